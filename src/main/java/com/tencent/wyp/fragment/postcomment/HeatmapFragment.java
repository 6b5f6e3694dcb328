/*
 * Shows a film's heat photos in one grid, in one of two modes chosen by the "startactivity"
 * argument. Mode 2 shows a flat grid of photos whose selection state is the list shared with
 * CheckPhotoActivity; it shows a complete cached list first, then pages photos from PhotoService
 * into dataList and caches the result. Mode 1 groups photos under the comment they belong to: it
 * rebuilds groups from cached photos and comments, pages photos from the network, gathers their
 * distinct comment IDs and then fetches each comment in turn, chaining requests through callbacks
 * and caching the built CommentBean list at the end. Both modes share dataList, mOffset and
 * mCount, and several load steps replace the grid's click listener, so the last one registered
 * decides which list a tap reads.
 */
package com.tencent.wyp.fragment.postcomment;

import android.content.Intent;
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
import com.tencent.wyp.activity.trends.ShowImageActivity;
import com.tencent.wyp.adapter.postcomment.HeatMovieDetailsGridAdapter;
import com.tencent.wyp.adapter.postcomment.HeatPhotoGridAdapter;
import com.tencent.wyp.bean.postcomment.CommentBean;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.db.postcomment.HeatPhotoDao;
import com.tencent.wyp.fragment.base.BaseFragment;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.MoviePhoto;
import com.tencent.wyp.protocol.msg.CommentResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.PhotoResp;
import com.tencent.wyp.service.postcomment.PhotoService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.view.MyGridView;

import java.util.ArrayList;

public class HeatmapFragment extends BaseFragment {
    /**
     * Created only in mode 2; getHeatSelectData depends on it.
     */
    private HeatPhotoGridAdapter adapter;

    private PhotoService photoService;

    private MyGridView photo_gv;

    //无数据时的提示信息
    private TextView empty_tips;
    /**
     * Photos fetched from the network, accumulated page by page; nothing in this class clears it,
     * so a second paging run appends to it.
     */
    private ArrayList<PublishMoviePhotoBean> dataList = new ArrayList<>();
    /**
     * Distinct comment IDs of the fetched photos, in first-seen order; getComment walks it by
     * index.
     */
    private ArrayList<String> commentIdList = new ArrayList<>();
    private HeatMovieDetailsGridAdapter mHeatMovieDetailsGridAdapter;
    /**
     * CommentBeans built from network replies in mode 1, one per comment, in the order of
     * commentIdList.
     */
    private ArrayList<CommentBean> photoList = new ArrayList<>();
    /**
     * The most recently built comment; each getComment reply replaces it after adding the previous
     * one to photoList.
     */
    private CommentBean commentBean;

    /**
     * Copy of a complete cached photo list in mode 2, read by the click listener set in
     * getPhotoFromDB; assigned only when the cache is complete.
     */
    private ArrayList<PublishMoviePhotoBean> arrayList;

    //滚动条
    private ScrollView scrollView;
    /**
     * Offset of the next page request; set to dataList.size() before each follow-up request.
     */
    private int mOffset = 0;
    /**
     * Page size used for every photo request.
     */
    private int mCount = 10;

    // Common
    private LinearLayout mLoadingLayout;
    private LinearLayout errview;
    private HeatPhotoDao heatPhotoDao;
    /**
     * Comments read from the cache in mode 1; null until the content load callback has run.
     */
    private ArrayList<CommentBean> heatPhotoContentList;
    /**
     * Looked up only in mode 1; getHeatPhotoList does nothing on success while it is null.
     */
    private TextView tv_news;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_check_heat_photo,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoService =new PhotoService();
        photo_gv=(MyGridView)view.findViewById(R.id.photo_gv);
        empty_tips=(TextView)view.findViewById(R.id.empty_tips);
        scrollView=(ScrollView)view.findViewById(R.id.sl_scrview);
        mLoadingLayout = (LinearLayout) view.findViewById(R.id.film_loading_ll);
        errview=(LinearLayout)view.findViewById(R.id.net_erro_view);

        // The arguments must hold an int under "startactivity"; a missing entry fails on unboxing,
        // and values other than 1 and 2 leave the grid without an adapter and start no loading.
        int staryBy= (int) getArguments().get("startactivity");

        heatPhotoDao = new HeatPhotoDao();

        // Mode 1 shows comment groups, mode 2 shows single photos.
        if(staryBy==1){
            mHeatMovieDetailsGridAdapter=new HeatMovieDetailsGridAdapter(getActivity(),photoList);
            tv_news=(TextView)view.findViewById(R.id.tv_news);
            photo_gv.setAdapter(mHeatMovieDetailsGridAdapter);
            getHeatPhotoFromDB();
        }else if(staryBy==2){
            // The adapter is given the selection list owned by CheckPhotoActivity, so choices made
            // here are visible there.
            adapter=new HeatPhotoGridAdapter(getActivity(),dataList, CheckPhotoActivity.mSelectedMoviePhotoBeanList);
            photo_gv.setAdapter(adapter);
            getPhotoFromDB();
        }

    }

    /**
     * Valid only in mode 2, the only mode that creates adapter.
     */
    public ArrayList<PublishMoviePhotoBean> getHeatSelectData() {
        return adapter.getSelectData();
    }


    /**
     * Fetches heat photos one page at a time, calling itself until dataList holds totalCount
     * items or a page comes back empty. The list is written to the cache once paging stops.
     */
    public void getCommentList(final int offset, final int count) {

        photoService.getHeatPhoto(offset, count, CheckPhotoActivity.film_id, new ResponseHandler() {

            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {

                PhotoResp resp = (PhotoResp) respMsg;
                ArrayList<MoviePhoto> array = resp.getList().getValue();

                int totalCount = resp.getTotalCount().getValue();

                for (MoviePhoto mMoviePhoto : array) {
                    String photoUrl = mMoviePhoto.getPhotoUrl().getValue();
                    PublishMoviePhotoBean publishMoviePhotoBean = new PublishMoviePhotoBean(mMoviePhoto);
                    // Both URLs are built from the same base URL in the response with different
                    // path suffixes; the film ID comes from CheckPhotoActivity, not from the
                    // response.
                    publishMoviePhotoBean.setPhotoSmallUrl(photoUrl + "/226");
                    publishMoviePhotoBean.setPhotoUrl(photoUrl + "/0");
                    publishMoviePhotoBean.setFilmId(CheckPhotoActivity.film_id);
                    publishMoviePhotoBean.setTotalCount(totalCount);
                    dataList.add(publishMoviePhotoBean);
                }

                if (mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(View.GONE);
                }
                //判断是否有数据显示对应页面
                if (totalCount <= 0) {
                    empty_tips.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                } else {
                    if (scrollView != null) {
                        scrollView.setVisibility(View.VISIBLE);

                        // Rebinding dataList on each page replaces any cached list that
                        // getPhotoFromDB put on screen.
                        adapter.setList(dataList);

                        // The empty-page check stops the recursion when the server reports more
                        // items than it returns; with totalCount 25 and pages of 10, requests run
                        // at offsets 0, 10 and 20, then the list is saved.
                        if (totalCount > dataList.size() && !array.isEmpty()) {

                            // The next offset is the current size. With 10 items loaded,
                            // the next request asks for offset 10, count 10.
                            mOffset = dataList.size();
                            getCommentList(mOffset, mCount);

                        } else {
                            // The list is saved once paging stops; a list short of totalCount
                            // is treated as incomplete when read back.
                            heatPhotoDao.saveHeatPhotoList(dataList, true);
                        }

                        adapter.notifyDataSetChanged();

                        // Replaces the listener set in getPhotoFromDB so taps read dataList, which
                        // now matches the adapter; the viewer gets every full-size URL plus the
                        // tapped position.
                        photo_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                MtaHelper.traceEvent("Movie_hot_photo_see");
                                Intent intent = new Intent(getActivity(), MoviePhotosViewerActivity.class);
                                Bundle bundle = new Bundle();
                                ArrayList<String> photoUrl = new ArrayList<>();
                                for (int i = 0; i < dataList.size(); i++) {
                                    photoUrl.add(dataList.get(i).getPhotoUrl());
                                }
                                bundle.putStringArrayList("movie_photo_list", photoUrl);
                                bundle.putInt("current_photo_position", position);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // A failed page ends paging without saving; pages already received stay in
                // dataList and in the adapter.
                Log.e("tsy", "getHeatList" + errCode + errInfo);
                if (mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(View.GONE);
                }
                errview.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Mode 1 counterpart of getCommentList: pages photos the same way but shows nothing itself;
     * once paging ends it caches the photos, gathers their comment IDs and hands over to
     * getComment, which fills the grid. The film ID here is taken from the response.
     */
    private void getHeatPhotoList(final int offset, final int count) {

        photoService.getHeatPhoto(offset, count, CheckPhotoActivity.film_id, new ResponseHandler() {

            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {


                PhotoResp resp = (PhotoResp) respMsg;
                int totalCount = resp.getTotalCount().getValue();
                String filmId = resp.getFilmId().getValue();
                ArrayList<MoviePhoto> array = resp.getList().getValue();

                for (MoviePhoto mMoviePhoto : array) {
                    String photoUrl = mMoviePhoto.getPhotoUrl().getValue();
                    PublishMoviePhotoBean publishMoviePhotoBean = new PublishMoviePhotoBean(mMoviePhoto);
                    publishMoviePhotoBean.setPhotoSmallUrl(photoUrl + "/226");
                    publishMoviePhotoBean.setPhotoUrl(photoUrl + "/0");
                    publishMoviePhotoBean.setFilmId(filmId);
                    publishMoviePhotoBean.setTotalCount(totalCount);
                    dataList.add(publishMoviePhotoBean);
                }

                // 没有热照列表则提示
                if (totalCount <= 0) {
                    mLoadingLayout.setVisibility(View.GONE);
                    empty_tips.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                } else {
                    // Paging goes on only while scrollView and tv_news exist, and tv_news is
                    // looked up only in mode 1.
                    if (scrollView != null && tv_news != null) {
                        if (totalCount > dataList.size() && !array.isEmpty()) {
                            mOffset = dataList.size();
                            getHeatPhotoList(mOffset, mCount);
                        } else if (dataList.size() > 0) {
                            // 保存数据进数据库
                            heatPhotoDao.saveHeatPhotoList(dataList, true);

                            // Several photos can share one comment; photos with IDs A, B, A give
                            // [A, B], so each comment is fetched once. Because the list is a
                            // field, IDs kept from an earlier run are not added again.
                            for (int i = 0; i < dataList.size(); i++) {
                                if (!commentIdList.contains(dataList.get(i).getCommentId())) {
                                    commentIdList.add(dataList.get(i).getCommentId());
                                }
                            }


                            if (commentIdList != null && commentIdList.size() != 0) {
                                getComment(commentIdList, 0);
                            }
                        } else {
                            // Reached when the server reports photos but the first page came back
                            // empty.
                            empty_tips.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // Paging stops here; nothing is cached and getComment is never started.
                if (mLoadingLayout != null && errview != null) {
                    mLoadingLayout.setVisibility(View.GONE);
                    errview.setVisibility(View.VISIBLE);
                }
                Log.d("tsy", "getHeatPhotoList" + errCode + errInfo);
            }
        });
    }


    /**
     * Fetches the comment at index count of commentIdList, then calls itself with count + 1 from
     * the success callback, so requests run strictly one after another and photoList keeps the
     * order of the ID list. A failure ends the chain and the cache write at the end is skipped.
     */
    public void getComment(final ArrayList<String> commentIdList, final int count) {

        // With an empty ID list this saves photoList at once without any request.
        if (count >= commentIdList.size()) {
            // 读取完成一次保存在数据库中
            heatPhotoDao.saveHeatPhotoContentList(photoList, true);
        } else {
            final String commentId = commentIdList.get(count);

            photoService.getCommentInfo(CheckPhotoActivity.film_id, commentId, new ResponseHandler() {
                @Override
                public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {

                    if (mLoadingLayout != null) {
                        mLoadingLayout.setVisibility(View.GONE);
                    }
                    CommentResp resp = (CommentResp) respMsg;
                    String filmId = resp.getFilmId().getValue();
                    ArrayList<PublishMoviePhotoBean> publishMoviePhotoBeanList = new ArrayList<>();

                    // Attaches every fetched photo carrying this comment's ID; with photos p1(A),
                    // p2(B), p3(A), comment A gets [p1, p3].
                    for (PublishMoviePhotoBean publishMoviePhotoBean : dataList) {
                        if (commentId.equals(publishMoviePhotoBean.getCommentId())) {
                            publishMoviePhotoBeanList.add(publishMoviePhotoBean);
                        }
                    }

                    commentBean = new CommentBean();
                    commentBean.setmCommentId(commentId);
                    commentBean.setmFilmId(filmId);
                    commentBean.setList(publishMoviePhotoBeanList);
                    commentBean.setmComment(resp.getComment().getValue());
                    commentBean.setmSurpportCount(resp.getSurportCount().getValue());
                    commentBean.setmHeadimgUrl(resp.getHeadimgUrl().getValue());
                    commentBean.setmNickName(resp.getNickName().getValue());

                    // photoList grows by one per reply and the adapter is rebound each time, so
                    // comments appear one at a time.
                    photoList.add(commentBean);

                    if (mLoadingLayout != null && errview != null) {
                        mLoadingLayout.setVisibility(View.GONE);
                        tv_news.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                    }

                    mHeatMovieDetailsGridAdapter.setList(photoList);
                    mHeatMovieDetailsGridAdapter.notifyDataSetChanged();

                    //递归，请求下一条
                    getComment(commentIdList, count + 1);
                }

                @Override
                public void onFail(int errCode, String errInfo) {

                    // One specific error code shows the empty tip instead of the network error
                    // view; either way getComment is not called again.
                    if (errCode==-36411){
                        mLoadingLayout.setVisibility(View.GONE);
                        empty_tips.setVisibility(View.VISIBLE);
                    }else if(mLoadingLayout !=null && errview !=null) {
                        mLoadingLayout.setVisibility(View.GONE);
                        errview.setVisibility(View.VISIBLE);
                    }

                    Log.d("tsy", "getHeatList" + errCode + errInfo);

                }
            });

            // Re-registered on every step of the chain. The position indexes photoList once
            // comments arrive, and the cached comment list before that.
            photo_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    MtaHelper.traceEvent("Movie_hot_photo_see");
                    Intent mShowImagIntent = new Intent(getActivity(), ShowImageActivity.class);

                    TrendsBean trendsBean = new TrendsBean(position < photoList.size() ? photoList.get(position) : heatPhotoContentList.get(position));
                    mShowImagIntent.putExtra("mTrendsBean", trendsBean);
                    mShowImagIntent.putExtra("from", "moviedetail");
                    mShowImagIntent.putExtra("image_index", 0);
                    startActivity(mShowImagIntent);
                }
            });

        }

    }

    /**
     * The cache counts as complete when it holds at least the totalCount stored on its first item:
     * 25 cached with totalCount 25 is shown at once and refreshed from the network only when
     * connected, while 20 of 25 shows nothing from the cache and goes straight to the network.
     */
    private void getPhotoFromDB() {

        heatPhotoDao.loadHeatPhotoList(CheckPhotoActivity.film_id, new HeatPhotoDao.HeatPhotoInfoDaoLoadHandler() {
            @Override
            public void onLoadData(ArrayList<PublishMoviePhotoBean> cachePhotoList) {
                if (cachePhotoList.size() != 0 && cachePhotoList.size() >= cachePhotoList.get(0).getTotalCount()) {

                    if (mLoadingLayout != null) {
                        mLoadingLayout.setVisibility(View.GONE);
                    }

                    if (scrollView != null) {
                        scrollView.setVisibility(View.VISIBLE);
                    }
                    // Copied so the listener below reads its own list; getCommentList later swaps
                    // in a listener that reads dataList.
                    arrayList = new ArrayList<>();
                    arrayList.addAll(cachePhotoList);
                    adapter.setList(cachePhotoList);
                    adapter.notifyDataSetChanged();
                    if (NetWorkUtil.isConnected(getContext())) {
                        getCommentList(mOffset, mCount);
                    }
                } else {
                    getCommentList(mOffset, mCount);
                }
            }

        });

        photo_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MtaHelper.traceEvent("Movie_hot_photo_see");
                Intent intent = new Intent(getActivity(), MoviePhotosViewerActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<String> photoUrl = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    photoUrl.add(arrayList.get(i).getPhotoUrl());
                }
                bundle.putStringArrayList("movie_photo_list", photoUrl);
                bundle.putInt("current_photo_position", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Mode 1 cache path: loads the cached comments, then the cached photos, and shows the cache
     * only when the photos are complete and at least one comment exists; otherwise it goes
     * straight to getHeatPhotoList.
     */
    private void getHeatPhotoFromDB() {

        heatPhotoDao.loadHeatPhotoContentList(CheckPhotoActivity.film_id, new HeatPhotoDao.HeatPhotoContentInfoDaoLoadHandler() {
            @Override
            public void onLoadContentData(ArrayList<CommentBean> commentBeanList) {
                heatPhotoContentList = new ArrayList<>();
                heatPhotoContentList.addAll(commentBeanList);
            }
        });

        heatPhotoDao.loadHeatPhotoList(CheckPhotoActivity.film_id, new HeatPhotoDao.HeatPhotoInfoDaoLoadHandler() {
            @Override
            public void onLoadData(ArrayList<PublishMoviePhotoBean> photoList) {

                // This branch needs heatPhotoContentList to have been filled by the content load
                // above.
                if (photoList.size() != 0 && photoList.size() >= photoList.get(0).getTotalCount() && heatPhotoContentList != null && heatPhotoContentList.size() != 0) {

                    if (mLoadingLayout != null) {
                        mLoadingLayout.setVisibility(View.GONE);
                    }

                    if (scrollView != null) {
                        scrollView.setVisibility(View.VISIBLE);
                    }

                    if (tv_news != null) {
                        tv_news.setVisibility(View.VISIBLE);
                    }
                    // Photos are attached again to each cached comment by matching comment ID,
                    // since the two are cached apart; comment A with cached photos p1(A), p2(B)
                    // gets [p1]. Every photo is compared against every comment.
                    for (int i = 0; i < heatPhotoContentList.size(); i++) {
                        String commentId = heatPhotoContentList.get(i).getmCommentId();
                        ArrayList<PublishMoviePhotoBean> publishMoviePhotoBeans = new ArrayList<>();
                        for (int x = 0; x < photoList.size(); x++) {
                            if (photoList.get(x).getCommentId().equals(commentId)) {
                                publishMoviePhotoBeans.add(photoList.get(x));
                            }

                        }
                        heatPhotoContentList.get(i).setList(publishMoviePhotoBeans);
                    }
                    mHeatMovieDetailsGridAdapter.setList(heatPhotoContentList);
                    mHeatMovieDetailsGridAdapter.notifyDataSetChanged();
                    // mOffset is still 0 here, so the refresh starts from the first page.
                    if (NetWorkUtil.isConnected(getContext())) {
                        getHeatPhotoList(mOffset, mCount);
                    }
                } else {
                    getHeatPhotoList(mOffset, mCount);
                }
            }
        });

        // The position indexes heatPhotoContentList, matching the cached groups shown above;
        // getComment replaces this listener once it runs.
        photo_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MtaHelper.traceEvent("Movie_hot_photo_see");
                Intent mShowImagIntent = new Intent(getActivity(), ShowImageActivity.class);
                TrendsBean trendsBean = new TrendsBean(heatPhotoContentList.get(position));
                mShowImagIntent.putExtra("mTrendsBean", trendsBean);
                mShowImagIntent.putExtra("from", "moviedetail");
                mShowImagIntent.putExtra("image_index", 0);
                startActivity(mShowImagIntent);
            }
        });

    }


}
