/*
 * Application entry point that, on each process start, sets up logging, the per-user local
 * database, the WNS channel, image loading, WeChat, Fresco, analytics, crash reporting, push
 * handling and event statistics, and exposes process-wide singletons through static getters.
 * Pushes from XG reach the registered callback, which parses their custom JSON, fetches the unread
 * list and, when the user's setting allows, shows the notification and fetches the message detail.
 * A detail is either stored through InteractionMessageDao on a new thread or, for the newest list
 * entry, sent as a broadcast. Service calls answer asynchronously through ResponseHandler, and
 * every onFail here is empty.
 */
package com.tencent.wyp.global;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.tencent.base.Global;
import com.tencent.base.util.ProcessUtils;
import com.tencent.beacon.event.UserAction;
import com.tencent.common.utils.AppInfo;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.log.LogManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.utils.SharedPreferencesUtils;
import com.tencent.wns.client.inte.WnsClientFactory;
import com.tencent.wns.client.inte.WnsService;
import com.tencent.wyp.bean.config.ConfigInfo;
import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.db.base.WypDBHelper;
import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.db.person.InteractionMessageDao;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.PushListInfo;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.PushListResp;
import com.tencent.wyp.protocol.msg.PushMsgResp;
import com.tencent.wyp.service.person.InteractionMessageService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WypApplication extends Application {

    /**
     * Set at the very start of onCreate, so getInstance returns null for code that runs before the
     * Application is created.
     */
    private static WypApplication    instance;

    private static IWXAPI            mWxApi;

    // 配置信息
    private static ConfigInfo        mConfigInfo       = new ConfigInfo();

    /**
     * Public and static, so it can be reassigned from outside; getWns returns whatever is stored
     * here.
     */
    public static WnsService         mWns;

    /**
     * Created last in onCreate; the push callbacks use it, so a push handled before that line
     * would hit a null field.
     */
    private InteractionMessageService mInteractionMsgService;
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init step so that code run during initialization can already reach
        // the context through getInstance.
        instance = this;
        // 初始化logger 单例
        initLogger();
        // 初始化本地数据库
        initData(this);
        // 初始化wns管线
        intWnsService();
        // 图片缓存加载框架UIL
        initImageCache(this);
        // 微信初始化
        initWeiXinService();

        // Fresco框架初始化
        Fresco.initialize(this);

        // 初始化tencent analysis
        UserAction.initUserAction(this);
        // 设置路由认证及腾讯分析log输出开关, 正式发布时要设置为false
        UserAction.setLogAble(true, false);

        // 初始化腾讯Bugly
        CrashReport.setUserId(getApplicationContext(),
                UserInfoUtils.getUserName(getApplicationContext()) + "(" + UserInfoUtils.getOpenId(getApplicationContext())
                        + ")");
        // The user id is set before init and has the form name(openId); for example, name N and
        // open id O give "N(O)".
        CrashReport.initCrashReport(WypApplication.this);

        // 注册信鸽消息推送的回调函数
        registerXGNotificationCallback();

        // mta 事件统计平台初始化
        MtaHelper.init(this);

        // 互动消息 Service
        mInteractionMsgService = new InteractionMessageService();
    }

    /**
     * Opens the database only when an open id is stored, naming it by that id so each user gets a
     * separate database; with no open id, WypDbDao is left uninitialized. It is public and static
     * so it can be called again later with a context.
     */
    public static void initData(Context mContext) {
        // 从本地数据库初始化数据
        if (!TextUtils.isEmpty(UserInfoUtils.getOpenId(mContext))) {
            WypDBHelper helper = new WypDBHelper(mContext, UserInfoUtils.getOpenId(mContext));
            WypDbDao.initializeInstance(helper);
        }
    }

    public static Context getInstance() {
        return instance;
    }

    public static IWXAPI getWxApi() {
        return mWxApi;
    }

    public static WnsService getWns() {
        return mWns;
    }

    public static ConfigInfo getConfigInfo() {
        return mConfigInfo;
    }

    private void intWnsService() {
        // Runs in every process, while the service setup below runs only in the main process.
        Global.init(this, null);
        mWns = WnsClientFactory.getThirdPartyWnsService();
        if (ProcessUtils.isMainProcess(this)) {
            // The app id, channel string and flags are fixed values; only the version name comes
            // from the package.
            mWns.initWnsWithAppInfo(202370, AppInfo.getAppVersionName(this),
                    "yyb", false, 1);
            mWns.setStatusCallback(new WnsService.WnsSDKStatusListener() {
                @Override
                public void onWnsStateUpdate(WnsService.WnsSDKStatus oldState, WnsService.WnsSDKStatus newState) {
                }
            });
            // Started only after the app info and the status callback are set.
            mWns.startWnsService();

        }
    }

    /**
     * Registered only in the main process, so pushes in other processes do not go through this
     * handler.
     */
    private void registerXGNotificationCallback() {
        if (ProcessUtils.isMainProcess(this)) {
            XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
                @Override
                public void handleNotify(XGNotifaction xGNotifaction) {
                    // Title and content are only logged; the decision to notify rests on the
                    // custom content alone.
                    String customContent = xGNotifaction.getCustomContent();
                    String title = xGNotifaction.getTitle();
                    String content = xGNotifaction.getContent();
                    
                    // 根据信鸽customContent自定义内容获取互动消息
                    getInteractionMessage(customContent,xGNotifaction);
                    
                    Log.d("XGNotification", "customContent: " + customContent );
                    Log.d("XGNotification", "title: " + title );
                    Log.d("XGNotification", "content: " + content );
                }
            });
        }
    }

    /**
     * Expects JSON with msg_id, ctime and msg_type. Types 1 (reply) and 2 (thumb) both refresh the
     * unread list, then show the notification and fetch the detail only if the matching user
     * setting is on. Any other type is dropped without notifying. A missing key or malformed JSON
     * throws JSONException, which is caught and logged.
     */
    private void getInteractionMessage(String customContent, XGNotifaction xGNotifaction) {
        try {
            JSONObject customContentJson = new JSONObject(customContent);
            String msgId = customContentJson.getString("msg_id");
            String ctime = customContentJson.getString("ctime");
            int  msgType = customContentJson.getInt("msg_type");
           
            // Both branches do the same work and differ only in which user setting they check.
            if (msgType == 1 ) {
                // 回复消息
                getNewUnReadMessage();
                if (UserInfoUtils.isOpenReplyNotity(getApplicationContext())) {
                    xGNotifaction.doNotify();

                    // 获取回复对应的详细消息
                    getInteractionMessageDetail(msgId,ctime,msgType);
                }
            } else if (msgType == 2  ) {
                // 赞消息
                getNewUnReadMessage();
                if (UserInfoUtils.isOpenThumbNotity(getApplicationContext())) {
                    xGNotifaction.doNotify();
                    
                    // 获取赞对应的详细消息
                    getInteractionMessageDetail(msgId,ctime,msgType);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("WypApplication", "解析互动消息异常");
        }
       
        
    }

    /**
     * On success the response is cast to PushMsgResp, so the service must answer this request with
     * that type.
     */
    private void getInteractionMessageDetail(String msgId,String ctime ,int msgType) {
        mInteractionMsgService.getInteractionMessageDetail(ctime,msgId,new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                PushMsgResp pushMsgResp = (PushMsgResp) respMsg;
                final InteractionMessageBean Bean = new InteractionMessageBean(pushMsgResp,-1,0);
                
                // The database insert runs on a new thread so that it stays off the thread running
                // the callback.
                new Thread(new Runnable() {
                    public void run() {
                       new InteractionMessageDao().insertInteractionMessageSingle(Bean);
                    }
                }).start();
            }

            @Override
            public void onFail(int errcode, String errmsg) {

            }
        });
        
    }

    private void initWeiXinService() {
        // The same id string is used both to create the API and to register the app.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Display defaults apply to every load: cached in memory and on disk, decoded as RGB_565 at 2
     * bytes per pixel, honouring EXIF orientation and downsampled by an integer factor.
     */
    private void initImageCache(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        // Priority is NORM_PRIORITY - 2 = 5 - 2 = 3. LIFO loads the most recently queued image
        // first. Memory size is 2 * 1024 * 1024 = 2,097,152 bytes, and disk cache size is 50 *
        // 1024 * 1024 = 52,428,800 bytes, capped at 100 files. The file name generator is set
        // twice, and the later HashCodeFileNameGenerator replaces Md5FileNameGenerator.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100)
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(options)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 获取互动消息列表信息
     */
    private void getNewUnReadMessage() {
        // The stored interaction ctime is sent as the lower bound of the query; it is passed on,
        // unchanged, to the detail request below.
        final String time = UserInfoUtils.getKeyInteractionMessageCtime(getApplicationContext());

        mInteractionMsgService.getPushListInfo(time, 0, 5, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                PushListResp pushListResp = (PushListResp) respMsg;
                // The total count from the server, which can exceed the number of list entries
                // returned, is what ends up in the broadcast.
                int newMessageCount = pushListResp.getTotalCount().getValue();
                ArrayList<PushListInfo> pushListInfos = pushListResp.getList().getValue();

                Log.d("TAG", "interactionMessage  totalCount:" + pushListResp.getTotalCount().getValue());
                Log.d("TAG", "pushListInfos" + pushListInfos.size());

                // An empty list sends no broadcast, even when the total count is non-zero.
                if (pushListInfos.size() > 0) {
                    // 获取最新互动信息
                    notifyUnReadInteractionMessage(newMessageCount, pushListInfos ,time);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
            }
        });
    }

    /**
     * Only the first list entry is used; its detail is fetched and broadcast together with the
     * total unread count.
     */
    private void notifyUnReadInteractionMessage(final int newMessageCount, ArrayList<PushListInfo> pushListInfos ,final String ctime) {

        String msgId = pushListInfos.get(0).getMsgId().getValue();
        mInteractionMsgService.getInteractionMessageDetail(ctime, msgId, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                PushMsgResp pushMsgResp = (PushMsgResp) respMsg;
                InteractionMessageBean interactionMessageBean 
                    = new InteractionMessageBean(pushMsgResp,newMessageCount);

                // 发广播给消息中心
                final Intent intent = new Intent("com.tencent.wyp.action.new.interaction_message");
                // The bean is put in as an extra, so InteractionMessageBean must be Serializable
                // or Parcelable for this overload to compile.
                intent.putExtra("interactionMessageBean", interactionMessageBean);
                Log.d("TAG", "send interactionBroadCast");
                // Sent as an ordinary broadcast, so any receiver registered for this action gets
                // it.
                sendBroadcast(intent);
            }

            @Override
            public void onFail(int errcode, String errmsg) {

            }
        });
    }

    /**
     * 初始化logger
     */
    private void initLogger() {
        // Each setting comes from SharedPreferences with a fallback. By default the file is yk.log
        // in the external cache dir and the level is 500.
        String fileName = SharedPreferencesUtils.getString(this, "LogFileName",
                getExternalCacheDir() + "/yk.log");
        int logLevel = SharedPreferencesUtils.getInt(this, "LogLevel",
                500);
        // The default is 1048576 bytes, which is 1024 * 1024, or 1 MiB.
        int maxLogSize = SharedPreferencesUtils.getInt(this, "MaxLogSize",
                1048576);
        LogManager.getInstance().initLogger(fileName, logLevel, maxLogSize);
    }

}
