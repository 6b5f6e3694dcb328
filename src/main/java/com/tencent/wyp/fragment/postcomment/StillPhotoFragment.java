/*
 * Shows a film's photos in a grid. It fills the grid from a local cache first, then from the
 * network in pages of five. The "startactivity" argument picks one of two modes: mode 1 uses
 * MoviedetailsGridAdapter, where every cell is a photo; mode 2 uses StillPhotoGridAdapter with
 * CheckPhotoActivity's selection list, and grid position 0 sends a broadcast instead.
 * getPhotoFromDB reads the cache and decides whether to fetch. getStillList or getMovieDetailList
 * then fetch page after page into dataList until the server's total is reached, and save the whole
 * list back to the cache. Both use the static CheckPhotoActivity.film_id.
 */
package com.tencent.wyp.fragment.postcomment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.common.utils.NetWorkUtil;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.hitmovie.MoviePhotosViewerActivity;
import com.tencent.wyp.activity.postcomment.CheckPhotoActivity;
import com.tencent.wyp.adapter.postcomment.MoviedetailsGridAdapter;
import com.tencent.wyp.adapter.postcomment.StillPhotoGridAdapter;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.db.postcomment.StillPhotoCacheDao;
import com.tencent.wyp.fragment.base.BaseFragment;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.MoviePhoto;
import com.tencent.wyp.protocol.msg.MoviePhotoResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.service.postcomment.StillPhotoService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.view.MyGridView;

import java.util.ArrayList;

public class StillPhotoFragment extends BaseFragment {

    /**
     * Created only in mode 2, so getSelectData and getStillList depend on that mode.
     */
    private StillPhotoGridAdapter adapter;
    /**
     * Collects every page fetched from the network across the recursive calls and is the list both
     * adapters display. Nothing here clears it, so each fetched page is appended.
     */
    private ArrayList<PublishMoviePhotoBean> dataList = new ArrayList<>();
    /**
     * Mode 2 copy of a cache that already held the full total; while set, a network reply whose
     * totalCount equals its size is ignored.
     */
    private ArrayList<PublishMoviePhotoBean> localPhoto;
    private MyGridView photo_gv;
    private TextView empty_tips;
    private ScrollView scrollView;
    private StillPhotoCacheDao stillPhotoDao;
    private LinearLayout mLoadingLayout;
    /**
     * Offset of the next page request; starts at 0 and after each page becomes dataList.size() +
     * 1.
     */
    private int mOffset = 0;
    /**
     * Page size sent with every request.
     */
    private int mCount = 5;
    private StillPhotoService stillPhotoService;
    private LinearLayout errview;
    /**
     * Mode 1 counterpart of localPhoto, used the same way to skip a network reply that matches the
     * cached count.
     */
    private ArrayList<PublishMoviePhotoBean> cachePhoto;
    private MoviedetailsGridAdapter mMoviedetailsGridAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BitmapFactory.decodeResource(getResources(), R.drawable.local_picture);
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_check_photo, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stillPhotoService = new StillPhotoService();
        photo_gv = (MyGridView) view.findViewById(R.id.photo_gv);
        photo_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        empty_tips = (TextView) view.findViewById(R.id.empty_tips);
        scrollView = (ScrollView) view.findViewById(R.id.sl_scrview);
        mLoadingLayout = (LinearLayout) view.findViewById(R.id.film_loading_ll);
        errview = (LinearLayout) view.findViewById(R.id.net_erro_view);
        // The arguments must hold an Integer under "startactivity"; a missing value fails on
        // unboxing. Any value other than 1 or 2 leaves the grid with no adapter and loads nothing.
        int staryBy = (Integer) getArguments().get("startactivity");
        stillPhotoDao = new StillPhotoCacheDao();
        if (staryBy == 1) {
            mMoviedetailsGridAdapter = new MoviedetailsGridAdapter(getContext(), dataList);
            photo_gv.setAdapter(mMoviedetailsGridAdapter);
            getPhotoFromDB(1);
        } else if (staryBy == 2) {
            // The third argument is CheckPhotoActivity's static selection list, shared state that
            // this fragment does not own.
            adapter = new StillPhotoGridAdapter(getContext(), dataList, CheckPhotoActivity.mSelectedMoviePhotoBeanList);
            photo_gv.setAdapter(adapter);
            getPhotoFromDB(2);
        }

    }

    /**
     * Delegates to the mode 2 adapter; in mode 1 adapter is never assigned, so call this only in
     * mode 2.
     */
    public ArrayList<PublishMoviePhotoBean> getSelectData() {
        return adapter.getSelectData();
    }

    /**
     * Description: 获取剧照列表
     */
    private void getStillList(final int offset, final int count) {
        // Requests one page for the current film; the success handler calls this method again
        // until all pages are in.
        stillPhotoService.getStillPhotoList(offset, count, CheckPhotoActivity.film_id, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                MoviePhotoResp resp = (MoviePhotoResp) respMsg;
                ArrayList<MoviePhoto> array = resp.getList().getValue();
                int totalCount = resp.getTotalCount().getValue();
                // With localPhoto holding 12 cached photos and totalCount also 12, the whole reply
                // is dropped and the grid keeps showing the cache. When localPhoto is null, every
                // reply is processed.
                if (localPhoto == null || localPhoto.size() != totalCount) {
                    for (MoviePhoto mMoviePhoto : array) {
                        PublishMoviePhotoBean publishMoviePhotoBean = new PublishMoviePhotoBean(mMoviePhoto);
                        publishMoviePhotoBean.setFilmId(CheckPhotoActivity.film_id);
                        publishMoviePhotoBean.setTotalCount(totalCount);
                        dataList.add(publishMoviePhotoBean);
                    }

                    if (mLoadingLayout != null) {
                        mLoadingLayout.setVisibility(View.GONE);
                    }


                    // A zero or negative total shows the empty tip and leaves the scroll view as
                    // it is.
                    if (totalCount <= 0) {
                        empty_tips.setVisibility(View.VISIBLE);
                    } else {
                        if (scrollView != null) {
                            scrollView.setVisibility(View.VISIBLE);
                            adapter.setList(dataList);
                            // Trace with totalCount 12: the first page brings 5 photos, so the
                            // next offset is 6; the second brings 5 more (10), offset 11; the
                            // third brings 2, giving 12, and paging stops. An empty page also
                            // stops it, so a short server list cannot recurse forever.
                            if (totalCount > dataList.size() && !array.isEmpty()) {
                                mOffset = dataList.size() + 1;
                                getStillList(mOffset, mCount);
                            } else {
                                // The cache is written only when paging ends, with everything
                                // gathered in dataList.
                                stillPhotoDao.saveStillPhotoList(dataList, true, CheckPhotoActivity.film_id);
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                }


            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // On failure the spinner hides and the error view shows; pages already in dataList
                // stay, and nothing here retries.
                if (mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(View.GONE);
                }
                errview.setVisibility(View.VISIBLE);
                Log.e("tsy", errInfo + errCode);
            }
        });
        // This listener is set again on every call, including each recursive page, and each time
        // it replaces the previous one.
        photo_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MtaHelper.traceEvent("Movie_photo_see");
                // Position 0 is not a photo: it sends the "showchoice" broadcast. Photos start at
                // grid position 1, so the viewer index below is position - 1.
                if (position == 0) {
                    Intent intent = new Intent();
                    intent.setAction("showchoice");
                    getActivity().sendBroadcast(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MoviePhotosViewerActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList<String> photoUrl = new ArrayList<>();
                    // The viewer gets URLs from dataList, so it only sees photos that came from
                    // the network.
                    for (int i = 0; i < dataList.size(); i++) {
                        photoUrl.add(dataList.get(i).getPhotoUrl());
                    }
                    bundle.putStringArrayList("movie_photo_list", photoUrl);
                    bundle.putInt("current_photo_position", position - 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Description: 获取剧照列表
     */
    private void getMovieDetailList(final int offset, final int count) {
        // Same paging and stopping rules as getStillList, but it updates MoviedetailsGridAdapter,
        // checks against cachePhoto, and treats every grid position as a photo.
        stillPhotoService.getStillPhotoList(offset, count, CheckPhotoActivity.film_id, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                MoviePhotoResp resp = (MoviePhotoResp) respMsg;
                int totalCount = resp.getTotalCount().getValue();
                if (cachePhoto == null || cachePhoto.size() != totalCount) {
                    for (int i = 0; i < resp.getList().getValue().size(); i++) {
                        PublishMoviePhotoBean mMoviePhoto = new PublishMoviePhotoBean(resp.getList().getValue().get(i));
                        mMoviePhoto.setFilmId(CheckPhotoActivity.film_id);
                        mMoviePhoto.setTotalCount(totalCount);
                        dataList.add(mMoviePhoto);
                    }
                    if (mLoadingLayout != null) {
                        mLoadingLayout.setVisibility(View.GONE);
                    }

                    if (totalCount <= 0) {
                        empty_tips.setVisibility(View.VISIBLE);
                        // Unlike getStillList, an empty total also hides the scroll view, here
                        // without a null check.
                        scrollView.setVisibility(View.GONE);

                    } else {
                        if (scrollView != null) {
                            scrollView.setVisibility(View.VISIBLE);
                            mMoviedetailsGridAdapter.setList(dataList);

                            // Stops on the same conditions: the total is reached or the server
                            // returned an empty page.
                            if (totalCount > dataList.size() && !resp.getList().getValue().isEmpty()) {
                                mOffset = dataList.size() + 1;
                                getMovieDetailList(mOffset, mCount);
                            } else {
                                stillPhotoDao.saveStillPhotoList(dataList, true, CheckPhotoActivity.film_id);
                            }
                            mMoviedetailsGridAdapter.notifyDataSetChanged();
                        }
                    }
                }


            }

            @Override
            public void onFail(int errCode, String errInfo) {
                if (mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(View.GONE);
                }
                errview.setVisibility(View.VISIBLE);
            }
        });
        photo_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MtaHelper.traceEvent("Movie_photo_see");
                Intent intent = new Intent(getActivity(), MoviePhotosViewerActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<String> photoUrl = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    photoUrl.add(dataList.get(i).getPhotoUrl());
                }
                bundle.putStringArrayList("movie_photo_list", photoUrl);
                // There is no reserved cell in this mode, so the grid position is the photo index.
                bundle.putInt("current_photo_position", position);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    /**
     * Loads the cached list for the film through a callback and picks the fetch method for the
     * mode: 1 uses getMovieDetailList, any other value uses getStillList.
     */
    private void getPhotoFromDB(int startBy) {
        if (startBy == 1) {
            stillPhotoDao.loadStillPhotoList(CheckPhotoActivity.film_id, new StillPhotoCacheDao.StillPhotoInfoDaoLoadHandler() {
                @Override
                public void onLoadData(final ArrayList<PublishMoviePhotoBean> photoList) {
                    // The cache counts as incomplete when it is empty or smaller than the total
                    // stored on its first item; the size check runs first, so get(0) never runs on
                    // an empty list. With 8 cached out of 12, the cache is not shown and fetching
                    // restarts at mOffset 0.
                    if (photoList.size() == 0 || photoList.size() < photoList.get(0).getTotalCount()) {
                        getMovieDetailList(mOffset, mCount);
                    } else {
                        if (mLoadingLayout != null) {
                            mLoadingLayout.setVisibility(View.GONE);
                        }
                        if (scrollView != null) {
                            scrollView.setVisibility(View.VISIBLE);
                        }
                        // The copy lets getMovieDetailList compare the cached count with the
                        // server total.
                        cachePhoto = new ArrayList<PublishMoviePhotoBean>();
                        cachePhoto.addAll(photoList);
                        mMoviedetailsGridAdapter.setList(photoList);
                        // A complete cache is shown at once; it is refreshed from the network only
                        // when connected, so offline it stays as loaded.
                        if (NetWorkUtil.isConnected(getContext())) {
                            getMovieDetailList(mOffset, mCount);
                        }

                    // This runs after getMovieDetailList has set its own listener, so it replaces
                    // that one. Taps then open URLs from dataList once the network has filled it,
                    // otherwise from this cached photoList.
                    photo_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            MtaHelper.traceEvent("Movie_photo_see");
                            Intent intent = new Intent(getActivity(), MoviePhotosViewerActivity.class);
                            Bundle bundle = new Bundle();
                            ArrayList<String> photoUrl = new ArrayList<>();
                            ArrayList<PublishMoviePhotoBean> shown = dataList.isEmpty() ? photoList : dataList;
                            for (int i = 0; i < shown.size(); i++) {
                                photoUrl.add(shown.get(i).getPhotoUrl());
                            }
                            bundle.putStringArrayList("movie_photo_list", photoUrl);
                            bundle.putInt("current_photo_position", position);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });
                    }

                }
            });
        } else {

            stillPhotoDao.loadStillPhotoList(CheckPhotoActivity.film_id, new StillPhotoCacheDao.StillPhotoInfoDaoLoadHandler() {
                @Override
                public void onLoadData(final ArrayList<PublishMoviePhotoBean> photoList) {
                    // Same completeness test as mode 1, driving getStillList instead.
                    if (photoList.size() == 0 || photoList.size() < photoList.get(0).getTotalCount()) {
                        getStillList(mOffset, mCount);
                    } else {
                        if (mLoadingLayout != null) {
                            mLoadingLayout.setVisibility(View.GONE);
                        }
                        if (scrollView != null) {
                            scrollView.setVisibility(View.VISIBLE);
                        }
                        // The copy lets getStillList skip a reply whose total equals the cached
                        // count.
                        localPhoto = new ArrayList<PublishMoviePhotoBean>();
                        localPhoto.addAll(photoList);
                        adapter.setList(photoList);
                        adapter.notifyDataSetChanged();
                        // The refresh runs only when connected; otherwise the cached list stays on
                        // screen.
                        if (NetWorkUtil.isConnected(getContext())) {
                            getStillList(mOffset, mCount);
                        }

                    // This replaces the listener set by getStillList. Position 0 still sends the
                    // broadcast, and the other positions map to index position - 1 in dataList, or
                    // in the cached photoList while dataList is empty.
                    photo_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            MtaHelper.traceEvent("Movie_photo_see");
                            if (position == 0) {
                                Intent intent = new Intent();
                                intent.setAction("showchoice");
                                getActivity().sendBroadcast(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), MoviePhotosViewerActivity.class);
                                Bundle bundle = new Bundle();
                                ArrayList<String> photoUrl = new ArrayList<>();
                                ArrayList<PublishMoviePhotoBean> shown = dataList.isEmpty() ? photoList : dataList;
                                for (int i = 0; i < shown.size(); i++) {
                                    photoUrl.add(shown.get(i).getPhotoUrl());
                                }
                                bundle.putStringArrayList("movie_photo_list", photoUrl);
                                bundle.putInt("current_photo_position", position - 1);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        }
                    });
                    }

                }
            });


        }
    }
}
