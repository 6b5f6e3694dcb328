/*
 * Displays actors in a recycler list, each row with a circular avatar, the actor name and a label
 * whose visibility depends on the actor's type. The base adapter inflates rows through
 * onCreateItemView and wraps them in onCreateItemViewHolder using its own Context. It then calls
 * onBindItemViewHolder with the item at each position.
 */
package com.tencent.wyp.adapter.hotmovie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.hitmovies.ActorBean;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

public class ActorsListAdapter extends BaseRecyclerViewAdapter<ActorsListAdapter.ViewHolder, ActorBean> {

    public ActorsListAdapter( Context context ) {
        super( context );
    }

    @Override
    public View onCreateItemView( LayoutInflater inflater, ViewGroup parent, int viewType ) {
        View view = inflater.inflate( R.layout.item_activity_movie_detail_actors_list, parent, false );
        return view;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder( View itemView, int viewType ) {
        return new ViewHolder(
            getContext(),
            itemView
        );
    }

    @Override
    public void onBindItemViewHolder( ViewHolder holder, int position, ActorBean itemData, int viewType ) {
        ImageLoaderUtils.loadCircleImage( itemData.getHeadimgUrl(), holder.iv_head );
        holder.tv_name.setText( itemData.getActorName() );
        // Only type 1 shows the label. Any other value hides it with INVISIBLE, which still
        // reserves its space in the layout.
        if ( itemData.getType() == 1 ) {
            holder.tv_type.setVisibility( View.VISIBLE );
        } else {
            holder.tv_type.setVisibility( View.INVISIBLE );
        }
    }

    public class ViewHolder extends BaseRecyclerViewHolder {

        ImageView iv_head;
        TextView tv_name, tv_type;

        /**
         * All three views are resolved once per holder. Binding then only sets values, because a
         * recycled holder keeps these references.
         */
        public ViewHolder( Context context, View itemView ) {
            super( context, itemView );
            iv_head = (ImageView)itemView.findViewById( R.id.iv_actor_avatar );
            tv_name = (TextView)itemView.findViewById( R.id.tv_actor_name );
            tv_type = (TextView)itemView.findViewById( R.id.tv_director_label );
        }
    }
}
