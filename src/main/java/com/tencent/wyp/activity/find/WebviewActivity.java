package com.tencent.wyp.activity.find;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.utils.AppInfo;
import com.tencent.utils.SharedPreferencesUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.hitmovie.MovieDetailActivity;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.activity.postcomment.FilmScoreActivity;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.utils.base.LoadingDialog;
import com.tencent.wyp.utils.base.StringHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.base.WXApiUtil;
import com.tencent.wyp.utils.dialog.ActionSheetWithImageDialog;
import com.tencent.wyp.utils.dialog.HintDialog;
import com.tencent.wyp.utils.postcomment.FileUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class WebviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys; OriWebUrl is the address that gets shared, and the loaded url is shared
     * instead when it is absent.
     */
    public static final String INTENT_NAME_WEB_URL = "WebUrl";//url
    public static final String INTENT_NAME_WEB_TITLE = "WebTitle";//标题名
    public static final String INTENT_NAME_SHARE_IMAGE = "ShareImage";//分享图片
    public static final String INTENT_NAME_ORI_WEB_URL = "OriWebUrl"; //webUrl

    //OC js功能接口参数：
    //跳转电影详情
    private static final String OC_FUNC_NAME_SHOW_FILM_DETAIL = "yg://showFilmDetailInfo?";
    //跳转个人主页
    private static final String OC_FUNC_NAME_HOMEPAGE = "yg://homePage?";
    //匹配点评热片列表的“首页”
    private static final String OC_FUNC_NAME_HOTMOVIE = "yg://hotMovie?";

    //唤起公众号评论
    private static final String OC_FUNC_NAME_PUBLIC_COMMENT = "yg://publicComment?";

    //copy文本功能
    private static final String OC_FUNC_NAME_COPY_CDK = "yg://copy?";

    /**
     * Its query is URL-decoded as a whole before parsing and may carry H5, title, desc and img.
     */
    private static final String OC_FUNC_NAME_SHARE = "yg://share?";

    /**
     * Opens TrendsDetailsActivity with film_id and comment_id from the query.
     */
    private static final String OC_FUNC_NAME_GOCOMMENT = "yg://gotoComment?";

    //url中的应用版本号参数
    private static final String VERSION = "&yg_v=";

    /**
     * Static, so it is shared by every instance; showLoadingDialog replaces it and
     * dismissLoadingDialog clears it.
     */
    private static LoadingDialog loadingDialog;

    /**
     * Built in initView rather than taken from the layout, and destroyed in onDestroy.
     */
    private WebView webview;
    /**
     * 功能：返回本页时需要重新加载的地址
     */
    private String mRefreshUrl = "";
    //分享描述
    private String mShareDes;
    //分享图片的地址
    private String mShareImageUrl;
    //h5 url
    private String url;
    //标题
    private String titleName;
    /**
     * Title-bar share button; it stays unclickable until loading reaches 100%.
     */
    private TextView mShareTv;
    private String mOriWebUrl;
    //js分享参数
    private String h5;
    private String title;
    private String desc;
    private String img;

    @Override
    public int setBodyLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);

        TextView name = (TextView) findViewById(R.id.title_name);
        // The extras must be read before the page is loaded at the end of this method, since url
        // is extended and loaded there.
        url = getIntent().getStringExtra(INTENT_NAME_WEB_URL);
        titleName = getIntent().getStringExtra(INTENT_NAME_WEB_TITLE);
        this.mShareImageUrl = getIntent().getStringExtra(INTENT_NAME_SHARE_IMAGE);
        this.mOriWebUrl = getIntent().getStringExtra(INTENT_NAME_ORI_WEB_URL);

        name.setText(titleName);


        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        // 初始化webview
        webview = new WebView(this);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);

        webview.requestFocus(View.FOCUS_DOWN);
        // -1 is MATCH_PARENT; index 0 puts the WebView beneath the layout's other children, so
        // views such as the loading overlay are drawn over it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        rl_content.addView(webview, 0, lp);
        // 获取分享按钮，并设置分享监听
        mShareTv = (TextView) findViewById(R.id.title_right);
        mShareTv.setText("分享");
        mShareTv.setOnClickListener(this);

        // Enabled again in onProgressChanged once the page has fully loaded.
        mShareTv.setClickable(false);

        WebSettings settings = webview.getSettings();
        settings.setBuiltInZoomControls(false);

        settings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every load go to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSaveFormData(true);// 启动保留表单数据
        settings.setSavePassword(true);// 启动保存密码
        settings.setUseWideViewPort(false);// 是否使用宽视口
        settings.setSupportZoom(true);

        // removeJavascriptInterface exists from API 11, so older devices skip the removal.
        if (Build.VERSION.SDK_INT >= 11) {
            // 移除系统自带的JS接口
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
            webview.removeJavascriptInterface("accessibility");
            webview.removeJavascriptInterface("accessibilityTraversal");
        }
        // The name local_obj must match the script that onPageFinished runs.
        webview.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        //设置webview client
        webview.setWebViewClient(new MyWebviewClient());

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 100 hides the loading overlay and unlocks sharing; lower values change
                // nothing.
                if (newProgress == 100) {
                    findViewById(R.id.web_loading_ll).setVisibility(View.GONE);
                    mShareTv.setClickable(true);
                }
            }

        });

        // VERSION begins with '&', so it is appended as-is; e.g. a url ending in ?a=1 with version
        // 3.0 loads ...?a=1&yg_v=3.0.
        String versionName = VERSION;
        Context context = UiHelper.getContext();
        String currentVersion = AppInfo.getAppVersionName(context);
        versionName += currentVersion;

        url += versionName;

        webview.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mRefreshUrl comes from the url parameter of a film-detail or comment link; it is cleared
        // after use, so each one is reloaded once.
        if (null != mRefreshUrl && !mRefreshUrl.isEmpty()) {
            webview.loadUrl(mRefreshUrl);
            mRefreshUrl = "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.destroy();
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_right:
                // A missing original URL falls back to the loaded url, which by now includes the
                // yg_v parameter.
                if (TextUtils.isEmpty(mOriWebUrl))
                    mOriWebUrl = this.url;

                // The share uses the intent title and whatever page text the JavaScript bridge has
                // stored so far; mShareDes is null until the first page finishes.
                WebViewShare.showShareChoiceDialog(this, this.mShareDes, this.titleName, this.mOriWebUrl, this.mShareImageUrl);
                break;
            case R.id.title_back:
                finish();
                break;
            default: {
            }


        }
    }

    /**
     * 供Javascript回调，截取页面文本作为分享描述
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            // Takes at most the first 50 characters and then strips all whitespace, so "Hello
            // world" becomes "Helloworld" and the result may be shorter than 50.
            mShareDes = html.substring(0, Math.min(50, html.length()));
            mShareDes = mShareDes.replaceAll("[\\s]", "");

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first and only leaves the activity when there is
        // none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 控制url跳转的
     */
    class MyWebviewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every page finish, so the share description is refreshed from the body
            // text of each page.
            view.loadUrl("javascript:window.local_obj.showSource(document.body.innerText);");
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 交给主业务跳转
            if (url.startsWith(OC_FUNC_NAME_SHOW_FILM_DETAIL)) {
                Intent intent = new Intent(WebviewActivity.this, MovieDetailActivity.class);
                String realUrl = url.substring(OC_FUNC_NAME_SHOW_FILM_DETAIL.length());
                Map<String, String> map = StringHelper.getUrlParameters(realUrl);
                String id = map.get("id");
                // The return URL is stored before the id check, so it is reloaded on resume even
                // when the film is missing.
                mRefreshUrl = map.get("url");
                if (null == id || id.isEmpty()) {
                    HintDialog.showDialog(WebviewActivity.this, "您要查看的电影不存在哦");
                    return true;
                }
                intent.putExtra("film_id", id);
                startActivity(intent);
                return true;
            }
            else if (url.startsWith(OC_FUNC_NAME_PUBLIC_COMMENT)) {
                //评论页
                Intent intent = new Intent(WebviewActivity.this, FilmScoreActivity.class);
                String realUrl = url.substring(OC_FUNC_NAME_PUBLIC_COMMENT.length());
                Map<String, String> map = StringHelper.getUrlParameters(realUrl);
                String id = map.get("id");
                String name = map.get("name");
                mRefreshUrl = map.get("url");
                if (null == id || id.isEmpty()) {
                    HintDialog.showDialog(WebviewActivity.this, "您要评论的电影不存在哦");
                    return true;
                }

                String realName = null;
                try {
                    // Only the name is URL-decoded here; a missing name becomes an empty string.
                    realName = null == name ? "" : URLDecoder.decode(name, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                intent.putExtra("film_id", id);
                intent.putExtra("film_name", realName);

                // Without a name there is no topic, so no "##" is put in front of the comment.
                if (!realName.isEmpty()) {
                    String commentTitle = "#" + realName + "#";
                    intent.putExtra("comment_title", commentTitle);
                }
                startActivity(intent);
                return true;
            } else if (url.startsWith(OC_FUNC_NAME_COPY_CDK)) {
                String realUrl = url.substring(OC_FUNC_NAME_COPY_CDK.length());
                Map<String, String> map = StringHelper.getUrlParameters(realUrl);
                // The content parameter is URL-decoded and trimmed before it goes on the
                // clipboard; an empty or missing value is ignored.
                String id = map.get("content");
                if (null == id || id.isEmpty()) {
                    return true;
                }
                try {
                    String realName = URLDecoder.decode(id, "UTF-8");
                    //黏贴板内容
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(realName.trim()); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return true;
            }
            else if (url.startsWith(OC_FUNC_NAME_SHARE)) {
                String realUrl = url.substring(OC_FUNC_NAME_SHARE.length());
                try {
                    // The whole query is decoded before splitting, so encoded separators inside
                    // values are split as well.
                    String unEncodeUrl = URLDecoder.decode(realUrl, "UTF-8");
                    Map<String, String> map = StringHelper.getUrlParameters(unEncodeUrl);
                    if (null != map.get("H5") && !map.get("H5").isEmpty()) {
                        h5 = map.get("H5");
                    }
                    if (null != map.get("title") && !map.get("title").isEmpty()) {
                        title = map.get("title");
                    }
                    if (null != map.get("desc") && !map.get("desc").isEmpty()) {
                        desc = map.get("desc");
                    }
                    if (null != map.get("img") && !map.get("img").isEmpty()) {
                        img = map.get("img");
                    }

                    // Each choice calls share2Weixin with 0 or 1, using the fields just updated.
                    new ActionSheetWithImageDialog(mContext).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("微信好友",
                            ActionSheetWithImageDialog.SheetItemColor.C1, new ActionSheetWithImageDialog.OnSheetItemWithImageClickListener() {
                                @Override
                                public void onClick(int which) {
                                    share2Weixin(0);
                                }
                            }, R.drawable.content_icon_wechat_normal).addSheetItem("微信朋友圈",
                            ActionSheetWithImageDialog.SheetItemColor.C1, new ActionSheetWithImageDialog.OnSheetItemWithImageClickListener() {
                                @Override
                                public void onClick(int which) {
                                    share2Weixin(1);
                                }
                            }, R.drawable.content_icon_friend_normal).show();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } else if (url.startsWith(OC_FUNC_NAME_GOCOMMENT)) {
                String realUrl = url.substring(OC_FUNC_NAME_GOCOMMENT.length());
                String unEncodeUrl = null;
                try {
                    unEncodeUrl = URLDecoder.decode(realUrl, "UTF-8");
                    Map<String, String> map = StringHelper.getUrlParameters(unEncodeUrl);
                    // Missing ids default to empty strings; the stored film_id and comment_id
                    // preferences are removed before the details screen opens.
                    String comment_id = "";
                    String film_id = "";

                    if (null != map.get("comment_id") && !map.get("comment_id").isEmpty()) {
                        comment_id = map.get("comment_id");
                    }
                    if (null != map.get("film_id") && !map.get("film_id").isEmpty()) {
                        film_id = map.get("film_id");
                    }

                    Intent mDetialIntent = new Intent(WebviewActivity.this, TrendsDetailsActivity.class);
                    mDetialIntent.putExtra("film_id", film_id);
                    mDetialIntent.putExtra("comment_id", comment_id);
                    SharedPreferencesUtils.removeData(mContext, "film_id");
                    SharedPreferencesUtils.removeData(mContext, "comment_id");
                    startActivity(mDetialIntent);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            } else if (url.startsWith(OC_FUNC_NAME_HOMEPAGE)) {
                String realUrl = url.substring(OC_FUNC_NAME_HOMEPAGE.length());
                String unEncodeUrl = null;
                try {
                    unEncodeUrl = URLDecoder.decode(realUrl, "UTF-8");
                    Map<String, String> map = StringHelper.getUrlParameters(unEncodeUrl);
                    //按照获取数据类型的默认值进行初始化
                    int mScenetype = 0;
                    String mActionId = "";
                    String mName = "";
                    int mUserType = 0;
                    String mImageUrl = "";
                    int mWatchMovieNum = 0;
                    int mCommentNum = 0;
                    int mLikeNum = 0;
                    //scenetype默认值为0
                    if (null != map.get("scenetype") && !map.get("scenetype").isEmpty()) {
                        mScenetype = Integer.valueOf(map.get("scenetype"));
                    }
                    //actionId默认值为空字符串
                    if (null != map.get("actionId") && !map.get("actionId").isEmpty()) {
                        mActionId = map.get("actionId");
                    }
                    //name默认值为空字符串
                    if (null != map.get("name") && !map.get("name").isEmpty()) {
                        mName = map.get("name");
                    }
                    //默认值为0
                    if (null != map.get("userType") && !map.get("userType").isEmpty()) {
                        mUserType = Integer.valueOf(map.get("userType"));
                    }
                    //默认值为空字符串
                    if (null != map.get("imgUrl") && !map.get("imgUrl").isEmpty()) {
                        mImageUrl = map.get("imgUrl");
                    }
                    //默认值为0
                    if (null != map.get("filmNum") && !map.get("filmNum").isEmpty()) {
                        mWatchMovieNum = Integer.valueOf(map.get("filmNum"));
                    }
                    //默认值为0
                    if (null != map.get("commentNum") && !map.get("commentNum").isEmpty()) {
                        mCommentNum = Integer.valueOf(map.get("commentNum"));
                    }
                    //默认值为0
                    if (null != map.get("likeNum") && !map.get("likeNum").isEmpty()) {
                        mLikeNum = Integer.valueOf(map.get("likeNum"));
                    }

                    Intent mDetailsIntent = new Intent(WebviewActivity.this, MyHomepageActivity.class);
                    //ImageUrl，actionId，name
                    PersonBean mPersonBean = new PersonBean(mImageUrl, mActionId, mName);
                    mDetailsIntent.putExtra("mScene", mScenetype);
                    mDetailsIntent.putExtra("mPersonBean", mPersonBean);

                    startActivity(mDetailsIntent);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
            } else if (url.startsWith(OC_FUNC_NAME_HOTMOVIE)) {
                //点评热片首页
                String realUrl = url.substring(OC_FUNC_NAME_HOTMOVIE.length());
                Intent mMainIntent = new Intent(WebviewActivity.this.mContext, MainActivity.class);
                // MainActivity receives start_for set to 10002.
                mMainIntent.putExtra("start_for", 10002);
                startActivity(mMainIntent);
            }

            return url.startsWith("yg://") || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        private void share2Weixin(final int flag) {
            // Sharing needs h5 and at least one of title or desc; the missing one becomes "". With
            // neither, nothing is shown.
            if ((null != h5) && ((null != title) || (null != desc))) {
                if ((null == title) && (null != desc))
                    title = "";
                if ((null == desc) && (null != title))
                    desc = "";

                // The loading dialog appears before the image fetch, and each path dismisses it
                // after calling share2weixin.
                showLoadingDialog(mContext, R.string.going);

                if (null != img) {
                    FileUtils fileUtils = new FileUtils();
                    fileUtils.asyncGetBitmap(img, new FileUtils.GetBitmapLoadHandler() {
                        @Override
                        public void onLoadData(final Bitmap bmp) {
                            // A failed fetch delivers null, and the comment_share_icon drawable is
                            // used in its place.
                            Bitmap bitmap = bmp;
                            if (null == bitmap) {
                                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.comment_share_icon);
                            }
                            WXApiUtil.share2weixin(flag, h5, title, desc, bitmap);
                            dismissLoadingDialog();
                        }
                    });
                } else {
                    // 分享后带图片
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.comment_share_icon);
                    WXApiUtil.share2weixin(flag, h5, title, desc, bitmap);
                    dismissLoadingDialog();
                }
            }
        }

        //展示加载中dialog
        public void showLoadingDialog(Context context, int tips) {

            LoadingDialog.Builder builder = new LoadingDialog.Builder(context, context.getResources().getString(tips));
            loadingDialog = builder.create();
            loadingDialog.show();
        }

        //消除加载中dialog
        public void dismissLoadingDialog() {
            // The guard lets repeated dismiss calls do nothing; clearing the static field drops
            // the reference to the dismissed dialog.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }
}
