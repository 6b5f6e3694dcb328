/*
 * Plays a film's music track by loading its URL into a WebView, and lets the user post a comment
 * on that track through an emoticon keyboard bar. The WebView is the header view of a
 * RecyclerView. initView builds that header and the input bar, then reads the MusicInfoBean and
 * film name from the launching Intent. It then asks the server for the current comment count and
 * starts loading the page. The unsent comment text is saved per music id in onPause and restored
 * in onResume. The back key, the back button, opening the comment list and a successful post each
 * call stopMusic before finishing.
 */
package com.tencent.wyp.activity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.utils.NoDoubleClickUtils;
import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.trends.CommentListActivity;
import com.tencent.wyp.adapter.base.WebViewAdapter;
import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.emoji.bean.EmoticonBean;
import com.tencent.wyp.emoji.interf.IView;
import com.tencent.wyp.emoji.utils.AppBean;
import com.tencent.wyp.emoji.utils.AppsAdapter;
import com.tencent.wyp.emoji.utils.EmoticonsUtils;
import com.tencent.wyp.emoji.utils.ImMsgBean;
import com.tencent.wyp.emoji.utils.SoftKeyboardUtils;
import com.tencent.wyp.emoji.view.EmoticonsToolBarView;
import com.tencent.wyp.emoji.view.XhsEmoticonsKeyBoardBar;
import com.tencent.wyp.global.ErrorCodeConstants;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.msg.IssueCommentResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.MusicCommentResp;
import com.tencent.wyp.service.postcomment.SendInfoService;
import com.tencent.wyp.service.trends.MusicCommentService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.data.EditTextDataUtils;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.media.MusicClient;

import java.util.ArrayList;

/**
 * @ClassName MusicPlayerActivity.java
 * @Description 音乐播放界面
 */
public class MusicPlayerActivity extends BaseActivity {

    /**
     * Created in initView from an inflated header layout, so it is null until initView has run;
     * stopMusic checks for that.
     */
    public WebView mWebView;
    private XhsEmoticonsKeyBoardBar kv_bar;

    private TextView tv_commentcount;
    private SendInfoService sendInfoService;

    /**
     * Set from the bean's music URL in initView and loaded by initWebView.
     */
    public String mPlayingMusicUrl = "";
    /**
     * Read from the "mMusicInfoBean" Intent extra, and initView dereferences it at once, so the
     * launching Intent must carry it. getMusicCommentCount updates its comment count in place, so
     * the click handler's zero check uses the server value once it arrives.
     */
    public MusicInfoBean mPlayingMusicInfoBean;
    /**
     * Taken from the "mFilmName" extra; postComment refuses to send while it is empty, and both
     * outgoing TrendsBeans carry it.
     */
    public String mFilmName;

    /**
     * Fetched on the first successful send and reused after that.
     */
    private InputMethodManager imm;


    @Override
    public int setBodyLayout() {

        return R.layout.activity_music_player;
    }


    /**
     * The back key clears input focus, stops playback and finishes, returning true to consume the
     * event; every other key goes to the base class unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            kv_bar.et_chat.clearFocus();
            stopMusic();
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void initView() {

        sendInfoService = new SendInfoService();

        // 给 标题 返回键 设置 点击监听器
        findViewById(R.id.tv_back).setOnClickListener(this);

        // 获取 列表
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mrecyclerView);

        // The WebView sits in a header layout handed to WebViewAdapter, not in the activity layout
        // itself, so its container height is set by hand just below.
        View mWebViewhead = View.inflate(this, R.layout.webview, null);
        mWebView = (WebView) mWebViewhead.findViewById(R.id.webView_music_player);
        LinearLayout ll_iv_item1 = (LinearLayout) mWebViewhead.findViewById(R.id.ll_webview);
        //获取LinearLayout的布局
        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) ll_iv_item1.getLayoutParams();
        linearParams1.height = UiHelper.getScreenHeight() - UiHelper.dip2px(122);// 高度为屏幕高度减去122dp
        ll_iv_item1.setLayoutParams(linearParams1);

        WebViewAdapter adapter = new WebViewAdapter(this);
        adapter.setHeaderView(mWebViewhead);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Must run before the et_chat calls below, because kv_bar is only assigned inside
        // initInputView.
        initInputView();

        tv_commentcount = (TextView) findViewById(R.id.tv_commentcount);
        tv_commentcount.setOnClickListener(this);

        kv_bar.et_chat.setHint("发表下对这首电影音乐的感想吧");
        // Makes the input focusable again on touch, after back handling has cleared its focus;
        // returning false lets the EditText still process the touch itself.
        kv_bar.et_chat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                kv_bar.et_chat.setFocusable(true);
                kv_bar.et_chat.setFocusableInTouchMode(true);
                return false;
            }
        });

        mPlayingMusicInfoBean = (MusicInfoBean) getIntent().getSerializableExtra("mMusicInfoBean");
        mFilmName = getIntent().getStringExtra("mFilmName");
        mPlayingMusicUrl = mPlayingMusicInfoBean.getmMusicurl();
        // Shows the count carried in the bean first, for example 12 gives "12点评", until
        // getMusicCommentCount replaces it with the server total.
        tv_commentcount.setText(mPlayingMusicInfoBean.getCommentCount() + "点评");
        getMusicCommentCount(mPlayingMusicInfoBean);
        initWebView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(getApplicationContext(), "MusicPlayPage");
        // Restores the text saved for this music id in onPause and moves the cursor to its end;
        // the stored text is read once for the content and once more for its length.
        kv_bar.et_chat.setText(EditTextDataUtils.getMusicPlayerEditTextData(this, mPlayingMusicInfoBean.getmMusicid()));
        kv_bar.et_chat.setSelection(EditTextDataUtils.getMusicPlayerEditTextData(this, mPlayingMusicInfoBean.getmMusicid()).length());
        kv_bar.et_chat.requestFocus();
    }

    @Override
    protected void onPause() {
        StatService.trackEndPage(getApplicationContext(), "MusicPlayPage");
        super.onPause();
        // Stores the current input as the text for this music id, so unsent text survives leaving
        // and returning to this track.
        EditTextDataUtils.setMusicPlayerEditTextData(this, mPlayingMusicInfoBean.getmMusicid(), kv_bar.et_chat.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the base teardown; stopMusic may already have blanked and
        // paused it.
        mWebView.destroy();
    }

    /**
     * Stops playback by clearing the WebView's history and cache, replacing the page with
     * about:blank and pausing it. The null check covers calls made before initView has created the
     * view.
     */
    public void stopMusic() {
        if (mWebView != null) {
            mWebView.clearHistory();

            mWebView.clearCache(true);
            mWebView.loadUrl("about:blank");
            mWebView.freeMemory();
            mWebView.onPause();
        }
    }


    private void getMusicCommentCount(MusicInfoBean mMusicInfoBean) {
        MusicCommentService mMusicCommentService = new MusicCommentService();
        // Only the total count in the response is used. On failure nothing changes, so the count
        // that came with the bean stays on screen.
        mMusicCommentService.getMusicComment(mMusicInfoBean.getmFilmid(), mMusicInfoBean.getmMusicid(), 1, 0, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                MusicCommentResp mrespMsg = (MusicCommentResp) respMsg;
                // Writes the server total back into the shared bean and refreshes the label with
                // the same "点评" suffix.
                mPlayingMusicInfoBean.setCommentCount(mrespMsg.getTotalCount().getValue());
                tv_commentcount.setText(mPlayingMusicInfoBean.getCommentCount() + "点评");
            }

            @Override
            public void onFail(int errCode, String errInfo) {

            }
        });
    }


    private void initWebView() {

        // 禁用Javascript
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.setWebViewClient(new MusicClient());

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.setEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists from API 17, hence the check for greater than
        // 16; turning it off lets the track start without a tap.
        if (Build.VERSION.SDK_INT > 16) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // removeJavascriptInterface exists from API 11; these three named interfaces are removed
        // from the view.
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }


        // Each override only returns the base implementation's result.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                return super.getDefaultVideoPoster();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        });

        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Starts loading the music URL taken from the Intent's bean; this is the last step of
        // initView.
        mWebView.loadUrl(mPlayingMusicUrl);


    }

    @Override
    public void onClickEvent(View v) {

        switch (v.getId()) {
            // 标题 返回按钮
            case R.id.tv_back:
                // The soft keyboard and emoticon panel are closed before playback stops, so
                // neither is left open while the activity finishes.
                SoftKeyboardUtils.closeSoftKeyboard(mContext);
                kv_bar.hideAutoView();
                kv_bar.et_chat.clearFocus();
                stopMusic();
                // The back branch of onKeyDown never reads the event, so a null event is passed;
                // that branch also clears focus, stops playback and finishes.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
                finish();
                break;

            case R.id.tv_commentcount:
                // Ignores rapid repeat taps and a count of zero. Otherwise it stops playback and
                // builds a TrendsBean with the music, film name and ids. It opens
                // CommentListActivity with that bean under the "film_id" key and startType 1, then
                // closes this screen.
                if (!NoDoubleClickUtils.isDoubleClick() && mPlayingMusicInfoBean.getCommentCount() != 0) {
                    MtaHelper.traceEvent("Music_play_comment");
                    stopMusic();
                    Intent intent = new Intent(this, CommentListActivity.class);
                    TrendsBean mTrendsBean = new TrendsBean();
                    mTrendsBean.setMusicInfoBean(mPlayingMusicInfoBean);
                    mTrendsBean.setFilmName(mFilmName);
                    mTrendsBean.setMusicId(mPlayingMusicInfoBean.getmMusicid());
                    mTrendsBean.setFilmId(mPlayingMusicInfoBean.getmFilmid());
                    intent.putExtra("film_id", mTrendsBean);
                    intent.putExtra("startType", 1);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public void initInputView() {
        // Assigns kv_bar; everything in the activity that touches the input bar depends on this
        // having run.
        kv_bar = (XhsEmoticonsKeyBoardBar) findViewById(R.id.kv_bar);
        kv_bar.setBuilder(EmoticonsUtils.getBuilder(this));

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toolBtnView = inflater.inflate(R.layout.view_toolbtn_right_simple, null);
        // Tapping this tool button calls kv_bar.del().
        toolBtnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                kv_bar.del();
            }
        });

        /** 更多Item */
        final View view = inflater.inflate(R.layout.view_apps, null);
        // The apps panel is added to the bar before its grid is filled below.
        kv_bar.add(view);

        GridView gv_apps = (GridView) view.findViewById(R.id.gv_apps);
        ArrayList<AppBean> mAppBeanList = new ArrayList<AppBean>();
        String[] funcArray = this.getResources().getStringArray(R.array.apps_func);
        String[] funcIconArray = this.getResources().getStringArray(R.array.apps_func_icon);
        // Builds one AppBean per entry of two parallel string arrays, using the index as id.
        // apps_func_icon must have at least as many entries as apps_func, or the icon lookup
        // throws.
        for (int i = 0; i < funcArray.length; i++) {
            AppBean bean = new AppBean();
            bean.setId(i);
            bean.setIcon(funcIconArray[i]);
            bean.setFuncName(funcArray[i]);
            mAppBeanList.add(bean);
        }

        AppsAdapter adapter = new AppsAdapter(this, mAppBeanList);
        gv_apps.setAdapter(adapter);


        kv_bar.getEmoticonsToolBarView().addOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {
            @Override
            public void onToolBarItemClick(int position) {
                // Toolbar positions 3, 4 and 5 open the bar panel with the same index; the
                // listener does nothing for any other position.
                if (position == 3) {
                    kv_bar.show(3);
                } else if (position == 4) {
                    kv_bar.show(4);
                } else if (position == 5) {
                    kv_bar.show(5);
                }
            }
        });

        kv_bar.getEmoticonsPageView().addIViewListener(new IView() {
            @Override
            public void onItemClick(EmoticonBean bean) {
                if (bean.getEventType() == 2) {
                    ImMsgBean imMsgBean = new ImMsgBean();
                    imMsgBean.setContent(bean.getIconUri());
                    imMsgBean.setMsgType(12);
                }
            }

            @Override
            public void onPageChangeTo(int position) {

            }

            @Override
            public void onItemDisplay(EmoticonBean bean) {

            }
        });

        kv_bar.setOnKeyBoardBarViewListener(new XhsEmoticonsKeyBoardBar.KeyBoardBarViewListener() {
            @Override
            public void OnKeyBoardStateChange(int state, int height) {
            }

            @Override
            public void OnSendBtnClick(String msg) {
                // Empty messages are dropped. Otherwise the comment is posted and the soft
                // keyboard is hidden from the input's window, using the manager cached in imm.
                if (!TextUtils.isEmpty(msg)) {
                    postComment(msg);
                    if (imm == null) {
                        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    imm.hideSoftInputFromWindow(kv_bar.et_chat.getWindowToken(), 0);
                }
            }

            @Override
            public void OnVideoBtnClick() {
            }

            @Override
            public void OnMultimediaBtnClick() {
            }
        });
    }

    /**
     * Checks film name, film id and music id in that order, and shows a toast naming the first one
     * that is empty. Only when all three are present does it post the comment, with score 0 and
     * type 5.
     */
    private void postComment(final String comment) {
        if (!TextUtils.isEmpty(comment)) {
            if (TextUtils.isEmpty(mFilmName)) {
                Toast.makeText(MusicPlayerActivity.this, "电影名为空，评论失败", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mPlayingMusicInfoBean.getmFilmid())) {
                Toast.makeText(MusicPlayerActivity.this, "电影Id为空，评论失败", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mPlayingMusicInfoBean.getmMusicid())) {
                Toast.makeText(MusicPlayerActivity.this, "音乐Id为空，评论失败", Toast.LENGTH_SHORT).show();
            } else {
                MtaHelper.traceEvent("Music_play_send");

                SendContentBean sendContent = new SendContentBean();
                sendContent.setContent(comment);
                sendContent.setFilmId(mPlayingMusicInfoBean.getmFilmid());
                sendContent.setMusic(mPlayingMusicInfoBean.getmMusicid());
                sendContent.setName(mFilmName);
                sendContent.setScore(0);
                sendContent.setType(5);
                sendInfoService.postFilmComment(sendContent, new ResponseHandler() {
                    @Override
                    public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                        // Clears the input first, so onPause stores empty text for this track when
                        // the activity finishes below.
                        kv_bar.et_chat.setText("");

                        IssueCommentResp resp = (IssueCommentResp) respMsg;
                        // The new trend item is filled from the response's time, ids, count and
                        // score, plus the local user's name and avatar and the playing music. It
                        // is marked as the user's own.
                        TrendsBean bean = new TrendsBean(resp);
                        bean.setNickname(UserInfoUtils.getUserName(MusicPlayerActivity.this));
                        bean.setHeadimgurl(UserInfoUtils.getUserAvatarUrl(MusicPlayerActivity.this));
                        bean.setComment(comment);
                        bean.setMusicInfoBean(mPlayingMusicInfoBean);
                        bean.setFilmCover(mPlayingMusicInfoBean.getmImgurl());
                        bean.setMusicId(mPlayingMusicInfoBean.getmMusicid());
                        bean.setTime(resp.getCommentTime().getValue());
                        bean.setFilmId(resp.getFilmId().getValue());
                        bean.setFilmName(mFilmName);
                        bean.setCommentId(resp.getCommentId().getValue());
                        bean.setActionId(resp.getActionId().getValue());
                        bean.setMusicCommentCount(resp.getCommentCount().getValue());
                        bean.setScore((double) resp.getScore().getValue());
                        bean.setIsOwer(true);
                        stopMusic();
                        // The finished bean is broadcast under this action string in the
                        // "mTrendsBean" extra. Playback has already stopped, and the activity then
                        // closes.
                        final Intent intent = new Intent("com.tencent.wyp.fragment.ADD_TRENDS_ACTION");
                        intent.putExtra("mTrendsBean", bean);
                        sendBroadcast(intent);
                        MusicPlayerActivity.this.finish();
                    }

                    @Override
                    public void onFail(int errCode, String errInfo) {
                        // These two codes already get ErrorCodeDialog's own message.
                        if (errCode != ErrorCodeConstants.ERR_ILLICIT_SENSITIVE_WORDS && errCode != ErrorCodeConstants.ERR_PUBLISH) {
                            Toast.makeText(MusicPlayerActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }
}
