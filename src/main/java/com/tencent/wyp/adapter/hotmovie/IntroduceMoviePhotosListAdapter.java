/*
 * Supplies a classic adapter view with one image cell per movie photo, read straight from the list
 * passed in. getView reuses a recycled cell through the ViewHolder kept in its tag and loads the
 * photo URL into the SimpleDraweeView.
 */
package com.tencent.wyp.adapter.hotmovie;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.wyp.R;
import com.tencent.wyp.bean.hitmovies.MoviePhotoBean;

import java.util.List;

public class IntroduceMoviePhotosListAdapter extends BaseAdapter {
    private List<MoviePhotoBean> mMoviePhotos;
    private LayoutInflater mInflate;

    public IntroduceMoviePhotosListAdapter(Context context, List<MoviePhotoBean> photos) {
        this.mMoviePhotos = photos;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count follows the list reference stored by the constructor. Changes made to that
        // list show once the view refreshes.
        return mMoviePhotos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoviePhotoBean photo = mMoviePhotos.get(position);
        ViewHolder viewholder;
        // A new cell is inflated and its image view is looked up once. A recycled cell returns its
        // holder from the tag. Either way, the URI of the photo at this position is set
        // afterwards.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = mInflate.inflate(R.layout.item_activity_movie_detail_photos_list, null);
            viewholder.iv_photo = (SimpleDraweeView) convertView.findViewById(R.id.iv_movie_photo);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        viewholder.iv_photo.setImageURI(Uri.parse(photo.getPhotoUrl()));
        return convertView;
    }

    public static class ViewHolder{
        SimpleDraweeView iv_photo;
    }
}
