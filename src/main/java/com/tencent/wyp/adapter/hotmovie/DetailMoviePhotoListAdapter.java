/*
 * Shows movie photos in a recycler list, with one Fresco SimpleDraweeView per row. Each holder
 * resolves its view once, and each bind passes the photo URL as a Uri to the drawee, which loads
 * and displays it.
 */
package com.tencent.wyp.adapter.hotmovie;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.wyp.R;
import com.tencent.wyp.bean.hitmovies.MoviePhotoBean;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

public class DetailMoviePhotoListAdapter extends BaseRecyclerViewAdapter<DetailMoviePhotoListAdapter.ViewHolder, MoviePhotoBean> {

    public DetailMoviePhotoListAdapter( Context context ) {
        super( context );
    }

    @Override
    public View onCreateItemView( LayoutInflater inflater, ViewGroup parent, int viewType ) {
        View view = inflater.inflate( R.layout.item_activity_movie_detail_photos_list, parent, false );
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
    public void onBindItemViewHolder( final ViewHolder holder, int position, final MoviePhotoBean itemData, int viewType ) {
        // The Uri is set on every bind, so a recycled row is given this item's photo in place of
        // its previous one.
        holder.iv_photo.setImageURI( Uri.parse( itemData.getPhotoUrl() ) );


    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        SimpleDraweeView iv_photo;

        /**
         * viewType is accepted here but not passed on to the base holder.
         */
        public ViewHolder( Context context, View itemView, int viewType ) {
            super( context, itemView );
            iv_photo = (SimpleDraweeView)itemView.findViewById( R.id.iv_movie_photo );

        }
    }

}
