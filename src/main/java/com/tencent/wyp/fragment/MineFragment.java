/*
 * Shows the signed-in user's profile page with name, avatar, a user-type badge and a sentence
 * giving film and comment counts, and opens related screens on tap. initView fills the views at
 * once from values cached in UserInfoUtils, and network requests then refresh them. getUserType,
 * started in onCreateView, updates the badge and the avatar. getUserInfo, called twice on each
 * onResume, updates the two counts. Each callback writes a changed value back to the cache and
 * redraws only the affected view, while page-view tracking begins and ends with resume, pause and
 * hidden changes.
 */
package com.tencent.wyp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.utils.NoDoubleClickUtils;
import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.person.FriendsRankActivity;
import com.tencent.wyp.activity.person.InteractionMessageActivity;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.activity.person.SettingActivity;
import com.tencent.wyp.activity.person.WXFriendsActivity;
import com.tencent.wyp.activity.ticket.FilmTicketListActivity;
import com.tencent.wyp.fragment.base.BaseFragment;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.msg.HomePageResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.UserCountResp;
import com.tencent.wyp.service.HomePageService;
import com.tencent.wyp.service.person.MineInfoService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.data.UserInfoUtils;

public class MineFragment extends BaseFragment {
    /**
     * Type codes sent with each count request and read back from the reply, to tell the film-count
     * reply from the comment-count reply.
     */
    private static final int TYPE_FILM = 11;
    private static final int TYPE_COMMENT = 1;
    
    private ImageView mIconIv;
    private ImageView mUserTypeIv;
    private TextView mNameTv;
    private TextView mDegreeTv;
    
    private MineInfoService mMineInfoService;
    private HomePageService mHomepageService;
    /**
     * Shared count sentence; it is built in initView, rebuilt by the count callbacks and passed as
     * text to MyHomepageActivity, so it must exist before any callback or click uses it.
     */
    private StringBuilder mDegreeTips;
    
    /**
     * Badge flag; 0 hides the type icon and any other value shows it.
     */
    private int userType;
    
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The request starts before the view exists, so its callback checks mUserTypeIv for null;
        // meanwhile initView shows the cached type.
        getUserType();
        View v = inflater.inflate(R.layout.fragment_personal, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Taps too close together are dropped by the double-click guard; otherwise each id logs
        // its event name and starts its screen.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            Intent intent;
            switch (v.getId()) {
                //账号设置
                case R.id.tv_setting_fragment_mine:
                    MtaHelper.traceEvent("Me_setting");
                    intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                
                //电影评论
                case R.id.person_my_comment:
                    MtaHelper.traceEvent("Me_my_comments");
                    intent = new Intent(getActivity(), MyHomepageActivity.class);
                    // Sends the sentence as currently shown, including any update made by the
                    // count callbacks.
                    intent.putExtra("degree_tips", mDegreeTips.toString());
                    startActivity(intent);
                    break;
                
                //微信好友
                case R.id.person_wx_friends:
                    MtaHelper.traceEvent("Me_my_friend");
                    intent = new Intent(getActivity(), WXFriendsActivity.class);
                    startActivity(intent);
                    break;
                
                //互动信息
                case R.id.rl_interaction_message:
                    MtaHelper.traceEvent("Me_interactionNews");
                    intent = new Intent(getActivity(), InteractionMessageActivity.class);
                    intent.putExtra("start_type", 1);
                    startActivity(intent);
                    break;

                //电影票
                case R.id.rl_myfilm_ticket:
                    MtaHelper.traceEvent("FilmTicketList");
                    intent = new Intent(getActivity(), FilmTicketListActivity.class);
                    startActivity(intent);
                    break;
                
                case R.id.rl_friends_rank:
                    MtaHelper.traceEvent("Me_friends_rank");
                    intent = new Intent(getActivity(), FriendsRankActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
    
    private void initView(View v) {
        mNameTv = (TextView) v.findViewById(R.id.person_name);
        mIconIv = (ImageView) v.findViewById(R.id.person_icon);
        mDegreeTv = (TextView) v.findViewById(R.id.person_degree);
        mUserTypeIv = ((ImageView) v.findViewById(R.id.mine_user_type));
        // Cached type; getUserType's callback may replace it later.
        userType = UserInfoUtils.getUserType(getActivity());
        mUserTypeIv.setVisibility((userType == 0 ? View.GONE : View.VISIBLE));

        v.findViewById(R.id.person_my_comment).setOnClickListener(this);
        v.findViewById(R.id.person_wx_friends).setOnClickListener(this);
        v.findViewById(R.id.tv_setting_fragment_mine).setOnClickListener(this);
        v.findViewById(R.id.rl_interaction_message).setOnClickListener(this);
        v.findViewById(R.id.rl_myfilm_ticket).setOnClickListener(this);
        v.findViewById(R.id.rl_friends_rank).setOnClickListener(this);
        
        mNameTv.setText(UserInfoUtils.getUserName(getActivity()));
        mDegreeTips = new StringBuilder();
        // Example: cached counts of 3 films and 7 comments produce the sentence with 3 first and 7
        // second.
        mDegreeTips.append("您评论了").append(UserInfoUtils.getCommentFilmCount(getActivity()))
                .append("部电影，发表了").append(UserInfoUtils.getCommentCount(getActivity()))
                .append("条电影评论");
        mDegreeTv.setText(mDegreeTips.toString());
        // With no cached avatar URL the default picture is shown; otherwise the URL is loaded as a
        // circular image.
        if (TextUtils.isEmpty(UserInfoUtils.getUserAvatarUrl(getActivity()))) {
            mIconIv.setImageResource(R.drawable.content_pic_photo_normal_big);
        } else {
            ImageLoaderUtils.loadCircleImage(UserInfoUtils.getUserAvatarUrl(getActivity()), mIconIv);
        }
    } 
    
    /**
     * Requests the count for one type; the reply carries its own type, which decides whether the
     * film count or the comment count is updated.
     */
    private void getUserInfo(int type) {
        if (mMineInfoService == null) {
            mMineInfoService = new MineInfoService();
        }
        mMineInfoService.getMyCommentInfo(type, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                UserCountResp uCount = (UserCountResp)respMsg;
                int type = uCount.getType().getValue();
                if (type == TYPE_FILM) {
                    int filmCommentNum = uCount.getTotalCount().getValue();
                    // Negative counts become 0; for example, a cached 3 and a reply of -1 give 0,
                    // which differs, so 0 is stored and the sentence rebuilt, while a reply equal
                    // to the cache changes nothing.
                    if (filmCommentNum < 0) filmCommentNum = 0;
                    if (UserInfoUtils.getCommentFilmCount(getActivity()) != filmCommentNum) {
                        UserInfoUtils.setCommentFilmCount(getActivity(), filmCommentNum);
                        // The shared builder is cleared before rebuilding so the text is not
                        // appended twice; the other count is taken from the cache.
                        mDegreeTips.setLength(0);
                        mDegreeTips.append("您评论了").append(String.valueOf(filmCommentNum))
                                .append("部电影，发表了")
                                .append(UserInfoUtils.getCommentCount(getActivity())).append("条电影评论");
                        mDegreeTv.setText(mDegreeTips.toString());
                    }
                } else if (type == TYPE_COMMENT) {
                    int postCommentNum = uCount.getTotalCount().getValue();
                    if (postCommentNum < 0) postCommentNum = 0;
                    if (UserInfoUtils.getCommentCount(getActivity()) != postCommentNum) {
                        UserInfoUtils.setCommentCount(getActivity(), postCommentNum);
                        mDegreeTips.setLength(0);
                        mDegreeTips.append("您评论了")
                                .append(UserInfoUtils.getCommentFilmCount(getActivity()))
                                .append("部电影，发表了").append(String.valueOf(postCommentNum))
                                .append("条电影评论");
                        mDegreeTv.setText(mDegreeTips.toString());
                    }
                }
                
            }

            // On failure the cached values and the shown text stay as they were.
            @Override
            public void onFail(int errCode, String errInfo) {

            }
        });
    }
    
    private void getUserType() {
        if (mHomepageService == null) {
            mHomepageService = new HomePageService();
        }
        // Only the user type and avatar URL are used from the home page reply.
        mHomepageService.getHomePage(1, "", 0, 1, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                HomePageResp resp = (HomePageResp) respMsg;
                userType = resp.getUserType().getValue();
                // The type is stored and the badge updated only when it differs from the cache;
                // the null check covers a reply that arrives before initView.
                if (UserInfoUtils.getUserType(getActivity()) != userType) {
                    UserInfoUtils.setUserType(getActivity(), userType);
                    if (mUserTypeIv != null) {
                        mUserTypeIv.setVisibility((userType == 0 ? View.GONE : View.VISIBLE));
                    }
                }

                String headUrl = resp.getHeadimgUrl().getValue();
                // The cached URL is compared with the reply's; on a difference the new avatar is
                // loaded and cached, and a matching URL leaves the image untouched.
                if (!UserInfoUtils.getUserAvatarUrl(getActivity()).equals(headUrl)) {
                    ImageLoaderUtils.loadCircleImage(headUrl, mIconIv);
                    UserInfoUtils.setUserAvatarUrl(getActivity(), headUrl);
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking starts only while attached to an activity, since the context comes from it.
        if (getActivity() != null)
            StatService.trackBeginPage(getActivity().getApplicationContext(), "MinePage");
        // Two separate requests, one per type; their replies may arrive in either order because
        // each updates only its own count, and repeating them on each resume shows fresh numbers
        // after returning from a child screen.
        getUserInfo(TYPE_FILM);
        getUserInfo(TYPE_COMMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null)
            StatService.trackEndPage(getActivity().getApplicationContext(), "MinePage");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (getActivity() != null)
                StatService.trackEndPage(getActivity().getApplicationContext(), "MinePage");
        } else {
            if (getActivity() != null)
                StatService.trackBeginPage(getActivity().getApplicationContext(), "MinePage");
        }
    }
}
