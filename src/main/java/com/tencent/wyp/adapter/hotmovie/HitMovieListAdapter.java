/*
 * Renders hit movies in a load-more recycler list: cover, name, release state, a score split
 * across an integer view and a decimal view, screen time and two comment counts. Two adapter-wide
 * settings affect every bind: btCommentVis shows or hides the comment button, and a listener set
 * through setOnCommentButtonClickListener receives that button's clicks. The holder looks up its
 * views once, and onBindItemViewHolder reads each wrapped MovieList field through getValue and
 * writes it into them.
 */
package com.tencent.wyp.adapter.hotmovie;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.wyp.R;
import com.tencent.wyp.protocol.field.MovieList;
import com.tencent.wyp.utils.base.TextUtils;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

public class HitMovieListAdapter extends BaseLoadMoreRecyclerViewAdapter<HitMovieListAdapter.ViewHolder, MovieList> {

    /**
     * Defaults to showing the button. Nothing is notified on change, so only rows bound afterwards
     * pick up a new value unless the caller refreshes the list.
     */
    private boolean btCommentVis = true;
    /**
     * May stay null; the click handler checks it before calling.
     */
    private OnCommentButtonClickListener mOnCommentButtonClickListener;

    public void setBtCommentVis( boolean btCommentVis ) {
        this.btCommentVis = btCommentVis;
    }

    public HitMovieListAdapter( Context context ) {
        super( context );
    }

    public void setOnCommentButtonClickListener( OnCommentButtonClickListener mOnCommentButtonClickListener ) {
        this.mOnCommentButtonClickListener = mOnCommentButtonClickListener;
    }

    @Override
    public View onCreateItemView( LayoutInflater inflater, ViewGroup parent, int viewType ) {
        View view = inflater.inflate( R.layout.item_hit_movie_list, parent, false );
        return view;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder( View itemView, int viewType ) {
        return new ViewHolder(
            getContext(),
            itemView,
            viewType
        );
    }

    @Override
    @TargetApi( 16 )
    public void onBindItemViewHolder( final ViewHolder holder, final int position, final MovieList itemData, final int viewType ) {
        holder.tvFilmName.setText( itemData.getFilmName().getValue() );
        holder.ivFilmCover.setImageURI( Uri.parse( itemData.getFilmCover().getValue() ) );
        holder.btComment.setVisibility( btCommentVis ? View.VISIBLE : View.GONE );
        // The selected state is set on every bind, so a recycled row never keeps the previous
        // movie's state.
        holder.btComment.setSelected( itemData.getIsBuyful().getValue() == 0 );
        holder.tvScreenState.setText( TextUtils.filmStateToString( itemData.getState().getValue() ) );
        // The score arrives as an integer in tenths. For example, 83 becomes 8.3F and is shown as
        // "8." in one view, with the decimal part from getDecimalPart plus a unit character in the
        // other.
        float score = (float)itemData.getScore().getValue() / 10F;
        int intScore = (int)score;
        holder.tvMovieScoreIntegerBit.setText( String.valueOf( intScore ) + "." );
        holder.tvMovieScoreDecimalPlace.setText( TextUtils.getDecimalPart( score ) + "分" );
        holder.tvScreenTime.setText( itemData.getFilmTime().getValue() );
        holder.tvCommentCount.setText( String.valueOf( itemData.getCommentNum().getValue() ) );
        holder.tvFriendCommentCount.setText( String.valueOf( itemData.getCommentFriendNum().getValue() ) );
        // A new listener replaces the recycled row's old one on each bind, so the captured
        // position and itemData belong to this bind. The listener field is read at click time, so
        // a listener set later still takes effect.
        holder.btComment.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if ( mOnCommentButtonClickListener != null ) {
                    mOnCommentButtonClickListener.onCommentButtonClick( holder, position, itemData, viewType );
                }
            }
        } );
    }

    /**
     * Defers wholly to the base adapter, so view types come from there.
     */
    @Override
    public int getItemViewType( int position ) {
        return super.getItemViewType( position );
    }

    public class ViewHolder extends BaseRecyclerViewHolder<MovieList> {

        SimpleDraweeView ivFilmCover;
        Button btComment;
        TextView tvFilmName;
        public TextView tvMovieScoreIntegerBit, tvMovieScoreDecimalPlace, tvCommentCount, tvFriendCommentCount;
        TextView tvScreenTime, tvScreenState;

        public ViewHolder( Context context, View itemView, int type ) {
            super( context, itemView, type );
            ivFilmCover = (SimpleDraweeView)itemView.findViewById( R.id.iv_film_cover_fragment_movie_list );
            btComment = (Button)itemView.findViewById( R.id.bt_comment );
            tvFilmName = (TextView)itemView.findViewById( R.id.tv_film_name );
            tvMovieScoreIntegerBit = (TextView)itemView.findViewById( R.id.tv_movie_score );
            tvMovieScoreDecimalPlace = (TextView)itemView.findViewById( R.id.tv_movie_score_decimal_place );
            tvScreenTime = (TextView)itemView.findViewById( R.id.tv_screen_time );
            tvScreenState = (TextView)itemView.findViewById( R.id.tv_screen_state );
            tvCommentCount = (TextView)itemView.findViewById( R.id.tv_comment_count );
            tvFriendCommentCount = (TextView)itemView.findViewById( R.id.tv_friend_comment_count );
        }
    }


    /**
     * Receives the holder, position, item and view type captured when the row was bound.
     */
    public interface OnCommentButtonClickListener {
        void onCommentButtonClick( ViewHolder holder, int position, MovieList itemData, int viewType );
    }
}
