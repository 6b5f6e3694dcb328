/*
 * Base fragment for trend lists that fills in a page of TrendsBean items after they are shown:
 * like lists, reply lists, music info, music comment counts and film covers. Each lookup tries the
 * local store through DynamicDBController first, falls back to TrendsServices on a miss, writes
 * the result back to the store, copies it into the bean and refreshes only that bean's adapter
 * row. Calls are asynchronous and land in any order, so each callback captures its bean and row
 * position. onCreate must run before any loading method, and a subclass must set
 * mFriendsTrendAdapter before responses arrive. It also rolls back like and unlike taps whose
 * request fails, and shows error and first-review dialogs.
 */
package com.tencent.wyp.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.postcomment.ChoiceFilmActivity;
import com.tencent.wyp.adapter.trends.FriendsTrendAdapter;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.ReplyListBean;
import com.tencent.wyp.bean.trends.SurportListBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.DbCallback;
import com.tencent.wyp.db.trends.DynamicDBController;
import com.tencent.wyp.global.ErrorCodeConstants;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.msg.FilmCoverResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.MusicCommentResp;
import com.tencent.wyp.protocol.msg.MusicInfoResp;
import com.tencent.wyp.protocol.msg.ReplyListResp;
import com.tencent.wyp.protocol.msg.SurportListResp;
import com.tencent.wyp.service.trends.TrendsServices;
import com.tencent.wyp.utils.dialog.AlertDialog;

import java.util.List;

/**
 * 封装了公共获取动态信息
 */
public class BaseFriendsTrendsFragment extends BaseFragment {
    /**
     * Assigned by subclasses, never here; refreshAdapter(int) calls it directly, so it must be set
     * before any loading or like method is used.
     */
    public FriendsTrendAdapter mFriendsTrendAdapter;
    public DynamicDBController mDynamicDBController;
    public TrendsServices mTrendsServices;

    /**
     * Stays null when the layout has no R.id.loading_view, which hideLoadView tolerates.
     */
    private View loading_view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are created here, so every loading and like method relies on onCreate
        // having run first.
        mDynamicDBController = new DynamicDBController();
        mTrendsServices = new TrendsServices();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up after the view exists; getView() returns the same view passed in here.
        loading_view = getView().findViewById(R.id.loading_view);
    }


    public void hideLoadView() {
        if (loading_view != null) {
            loading_view.setVisibility(View.GONE);
        }
    }


    /**
     * 获取动态评论信息
     *
     * @param positionStart 请求开始位置
     * @param mTrendsBeanList 请求动态列表
     */
    public void getCommentData(final int positionStart, final List<TrendsBean> mTrendsBeanList) {
        // Music lookups are started first, one per item with a music id; they run independently of
        // the comment request and refresh their own rows.
        getMusicData(positionStart, mTrendsBeanList);

        // One handler receives both like-list and reply-list responses and tells them apart by
        // type; any other response type is ignored.
        mTrendsServices.getCommentData(mTrendsBeanList, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {

                //点赞列表请求结果
                if (respMsg instanceof SurportListResp) {
                    SurportListResp mrespMsg = (SurportListResp) respMsg;
                    //点赞总数
                    int count = (int) mrespMsg.getTotalCount().getValue();
                    SurportListBean mSurportListBean = new SurportListBean(mrespMsg);
                    mDynamicDBController.saveSurportList(mSurportListBean);
                    // The store is updated even when the total is 0, but the bean and the row
                    // change only when someone has liked it.
                    mDynamicDBController.updateLikeData(mrespMsg.getCommentId().getValue(), mrespMsg.getIsLike().getValue(), count);
                    if (count > 0) {
                        // Finds the bean by comment id; its row is positionStart + i, so with
                        // positionStart 20 and a match at i 3, row 23 is refreshed. Only the first
                        // match is updated.
                        for (int i = 0; i < mTrendsBeanList.size(); i++) {
                            TrendsBean mTrendsBean = mTrendsBeanList.get(i);
                            if (mTrendsBean.getCommentId().equals(mrespMsg.getCommentId().getValue())) {
                                mTrendsBean.setIsLike(mrespMsg.getIsLike().getValue());
                                mTrendsBean.setClickGoodCount(count);
                                mTrendsBean.setSurportListBean(mSurportListBean);
                                refreshAdapter(positionStart+i);
                                return;
                            }
                        }
                    }
                }
                //回复列表请求结果
                else if (respMsg instanceof ReplyListResp) {
                    ReplyListResp mrespMsg = (ReplyListResp) respMsg;
                    long count = mrespMsg.getTotalCount().getValue();
                    // An empty reply list is neither stored nor applied, so the bean keeps its
                    // previous reply data.
                    if(count!=0){
                        ReplyListBean mReplyListBean = new ReplyListBean(mrespMsg);
                        mDynamicDBController.saveReplyList(mReplyListBean);
                        mDynamicDBController.updateReplyData(mrespMsg.getCommentId().getValue(), count);

                        for (int i = 0; i < mTrendsBeanList.size(); i++) {
                            TrendsBean mTrendsBean = mTrendsBeanList.get(i);
                            if (mTrendsBean.getCommentId().equals(mrespMsg.getCommentId().getValue())) {
                                mTrendsBean.setReplyCount((int) count);
                                mTrendsBean.setReplyListBean(mReplyListBean);
                                refreshAdapter(positionStart+i);
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                Log.d("onFail", "errCode= " + errCode + " errInfo= " + errInfo);
            }
        });
    }


    /**
     * 获取动态音乐信息
     *
     * @param positionStart 请求开始位置
     * @param mTrendsBeanList 请求动态列表
     */
    private void getMusicData(final int positionStart, final List<TrendsBean> mTrendsBeanList) {
        // Position is fixed per iteration so each asynchronous callback refreshes the row of its
        // own item.
        for (int i = 0; i < mTrendsBeanList.size(); i++) {
            final TrendsBean mTrendsBean = mTrendsBeanList.get(i);
            final int position = positionStart + i;
            // 音乐id为空,则没有音乐评论
            if (TextUtils.isEmpty(mTrendsBean.getMusicId())) {
                continue;
            }
            mDynamicDBController.loadDynamicMusic(mTrendsBean.getMusicId(), mTrendsBean.getFilmId(), new DbCallback<MusicInfoBean>() {
                @Override
                public void onResult(CallbackModel<MusicInfoBean> callbackModel) {
                    // Cached music info is shown at once, then its comment count is refreshed from
                    // the server; the cover comes from the cached image url or, if that is empty,
                    // from getFilmCover.
                    if (callbackModel.getResultData() != null) {
                        MusicInfoBean mMusicInfoBean = callbackModel.getResultData();
                        refreshAdapter(position);
                        mTrendsBean.setMusicInfoBean(mMusicInfoBean);
                        mTrendsBean.setMusicCommentCount(mMusicInfoBean.getCommentCount());
                        getMusicCommentCount(mTrendsBean, position);
                        if(!TextUtils.isEmpty(mMusicInfoBean.getmImgurl())){
                            mTrendsBean.setFilmCover(mMusicInfoBean.getmImgurl());
                        }else{
                            getFilmCover(mTrendsBean, position);
                        }
                        return;
                    } else {
                        // On a cache miss the server reply is applied only if its music id still
                        // matches the bean's, then stored, and the comment count and cover are
                        // fetched.
                        mTrendsServices.getMovieInfo(mTrendsBean.getMusicId(), new ResponseHandler() {
                            @Override
                            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                                if (respMsg instanceof MusicInfoResp) {
                                    MusicInfoResp mrespMsg = (MusicInfoResp) respMsg;
                                    if (mTrendsBean.getMusicId() != null && mTrendsBean.getMusicId().equals(mrespMsg.getMusicid().getValue())) {
                                        MusicInfoBean mMusicInfoBean = new MusicInfoBean(mrespMsg);
                                        mDynamicDBController.saveDynamicMusic(mMusicInfoBean);
                                        mTrendsBean.setMusicInfoBean(mMusicInfoBean);
                                        getMusicCommentCount(mTrendsBean, position);
                                        getFilmCover(mTrendsBean, position);
                                        refreshAdapter(position);
                                    }
                                }
                            }

                            @Override
                            public void onFail(int errCode, String errInfo) {
                                Log.d("onFail", "errCode= " + errCode + " errInfo= " + errInfo);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 获取封面
     *
     * @param mTrendsBean   动态信息
     * @param position 当前刷新的位置
     */
    private void getFilmCover(final TrendsBean mTrendsBean, final int position) {
        // Tries the stored cover first and asks the server only when it is empty; both callers set
        // the bean's MusicInfoBean before calling, which this method dereferences.
        mDynamicDBController.loadFilmCover(mTrendsBean.getFilmId(), new DbCallback<String>() {
            @Override
            public void onResult(CallbackModel<String> callbackModel) {
                String mFilmCover = callbackModel.getResultData();
                if (!TextUtils.isEmpty(mFilmCover)) {
                    mTrendsBean.setFilmCover(mFilmCover);
                    MusicInfoBean mMusicInfoBean = mTrendsBean.getMusicInfoBean();
                    // The cover is also written into the music info so it is kept with that
                    // record.
                    mMusicInfoBean.setmImgurl(mFilmCover);
                    refreshAdapter(position);
                } else {
                    mTrendsServices.getFilmCover(mTrendsBean.getFilmId(), new ResponseHandler() {
                        @Override
                        public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                            // A server cover is stored via saveFilmData after the row is
                            // refreshed, so the next call finds it locally; failures are ignored
                            // and leave the cover unset.
                            FilmCoverResp mrespMsg = (FilmCoverResp) respMsg;
                            mTrendsBean.setFilmCover(mrespMsg.getCover().getValue());
                            MusicInfoBean mMusicInfoBean = mTrendsBean.getMusicInfoBean();
                            mMusicInfoBean.setmImgurl(mrespMsg.getCover().getValue());
                            refreshAdapter(position);
                            mDynamicDBController.saveFilmData(mTrendsBean);
                        }

                        @Override
                        public void onFail(int errCode, String errInfo) {

                        }
                    });

                }
            }
        });
    }

    /**
     * 请求音乐评论数量
     *
     * @param mTrendsBean 动态信息
     * @param position 当前刷新的位置
     */
    private void getMusicCommentCount(final TrendsBean mTrendsBean, final int position) {
        // Only the total count of the reply is used; it requires the bean's MusicInfoBean to be
        // set, which both callers do first.
        mTrendsServices.getMusicComment(mTrendsBean.getFilmId(), mTrendsBean.getMusicId(), 1, 0, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                MusicCommentResp mrespMsg = (MusicCommentResp) respMsg;
                mTrendsBean.setMusicCommentCount(mrespMsg.getTotalCount().getValue());
                mTrendsBean.getMusicInfoBean().setCommentCount(mrespMsg.getTotalCount().getValue());
                refreshAdapter(position);
                // The store is updated after the row refresh, so a later cache hit starts from
                // this count.
                mDynamicDBController.updateDynamicMusicCommentCount(mTrendsBean.getMusicId(), mrespMsg.getTotalCount().getValue());
            }

            @Override
            public void onFail(int errCode, String errInfo) {

            }
        });
    }

    /**
     * 更新指定位置的数据
     *
     * @param position 待更新位置
     */
    public void refreshAdapter(int position) {
        // A header view takes adapter slot 0, shifting each data row down by one: data index 5
        // becomes adapter position 6.
        if(mFriendsTrendAdapter.getHeaderView() != null){
            position = position + 1;
        }
        mFriendsTrendAdapter.notifyItemChanged(position);
    }


    /**
     * 更新数据
     *
     * @param newTrendsBean 待更新的数据
     */
    public void refreshAdapter(TrendsBean newTrendsBean) {
        // Replaces the adapter's item that has the same comment id with the given bean and
        // refreshes that row; does nothing if the adapter is unset, the bean is null or no item
        // matches.
        if (mFriendsTrendAdapter == null || newTrendsBean == null) {
            return;
        }
        for (int position = 0; position < mFriendsTrendAdapter.getData().size(); position++) {
            TrendsBean mTrendsBean = mFriendsTrendAdapter.getData().get(position);
            if (mTrendsBean.getCommentId().equals(newTrendsBean.getCommentId())) {
                mFriendsTrendAdapter.getData().set(position, newTrendsBean);
                refreshAdapter(position);
                return;
            }
        }
    }

    /**
     * 刷新数据
     */
    public void refreshAdapter() {
        // Rebinds every row; used when more than single items change.
        if (mFriendsTrendAdapter != null) {
            mFriendsTrendAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 点赞
     *
     * @param mTrendsBean 动态信息
     */
    public void clickGood(final TrendsBean mTrendsBean) {
        // The like was shown at the tap. A failed request takes it back, unless the server already
        // has it or the user has undone it since.
        mTrendsServices.clickGood(mTrendsBean.getCommentId(), mTrendsBean.getFilmId(), new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {

            }

            @Override
            public void onFail(int errCode, String errInfo) {
                if (errCode == ErrorCodeConstants.ERR_ZAN_DUPLICATE || mTrendsBean.getIsLike() == 0) {
                    return;
                }
                // Rollback lowers the like count by one, for example 6 back to 5, and takes the
                // like out of the support list before redrawing the row found by comment id.
                mTrendsBean.setIsLike(0);
                mTrendsBean.setClickGoodCount(mTrendsBean.getClickGoodCount() - 1);
                SurportListBean.cancelSurport(mTrendsBean.getSurportListBean());
                refreshAdapter(mTrendsBean);
            }
        });
    }

    /**
     * 取消点赞
     *
     * @param mTrendsBean 动态信息
     */
    public void cancelThumb(final TrendsBean mTrendsBean) {
        // Cancelling uses the action id, not the film id. A failed request shows the like again,
        // unless the user has liked it since.
        mTrendsServices.postCancelThumb(mTrendsBean.getCommentId(), mTrendsBean.getActionId(), new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {

            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // Restoring sets the like flag back to 1, raises the count by one and re-adds the
                // user to the support list via addSurport.
                if (mTrendsBean.getIsLike() != 0) {
                    return;
                }
                mTrendsBean.setIsLike(1);
                mTrendsBean.setClickGoodCount(mTrendsBean.getClickGoodCount() + 1);
                SurportListBean.addSurport(mTrendsBean.getSurportListBean(), mTrendsBean);
                refreshAdapter(mTrendsBean);
            }
        });
    }

    /**
     * 显示错误提示框
     */
    public void showDialog(int mResponseCode,String mContent) {
        // getActivity() is null while the fragment is detached, in which case no dialog is shown.
        if(getActivity() != null){
            AlertDialog dialog = new AlertDialog(getActivity());
            dialog.builder();
            dialog.setTitle("加载动态失败");
            // The response code and the server message are shown on separate lines.
            dialog.setMsg(mResponseCode+"\n"+mContent);
            dialog.setCancelable(false);
            dialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();
        }
    }

    public void showAddTrendsDialog() {
        if(getActivity() != null){
            // The activity is kept in a final local so the button listener can still start the
            // next screen with it.
            final Activity activity = getActivity();
            AlertDialog dialog = new AlertDialog(activity);
            dialog.builder();
            dialog.setTitle("提示");
            dialog.setMsg("您还没有发表过影评，发表第一篇，开启影评路吧！");
            dialog.setCancelable(false);
            // Confirming opens ChoiceFilmActivity to choose a film for a first review; the
            // negative button does nothing beyond the dialog's own handling.
            dialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, ChoiceFilmActivity.class);
                    activity.startActivity(intent);
                }
            });
            dialog.setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();
        }
    }
}
