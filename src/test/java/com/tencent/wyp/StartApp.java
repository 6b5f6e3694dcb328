package com.tencent.wyp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.base.SplashActivity;
import com.tencent.wyp.bean.config.ConfigInfo;
import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.LoginResp;
import com.tencent.wyp.service.LoginService;
import com.tencent.wyp.service.postcomment.SendInfoService;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.wxapi.WXEntryActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.WypServer;

/**
 * Starts the app in its host (a runner, not a test):
 * {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 * The server stand-in on loopback, then SplashActivity with the manifest's WypApplication; prints
 * each screen it reaches, taps login on the login screen and opens each tab of MainActivity.
 * The static methods are the host's part (starting screens as the system would) for the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static ActivityController<? extends Activity> top;

    @Test
    public void start() throws Exception {
        WypServer server = serve(new WypServer());
        try {
            print(launch(null), "");
            Activity screen = next();
            print(screen, "");
            if (screen instanceof WXEntryActivity) {
                screen.findViewById(R.id.btn_login).performClick();
                screen = next();
                print(screen, "");
            }
            if (screen instanceof MainActivity) {
                ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.mainTabBar);
                for (int i : new int[] {0, 1, 3, 4}) {
                    tabs.getChildAt(i).performClick();
                    settle(3000);
                    print(screen, ((TextView) tabs.getChildAt(i).findViewById(R.id.tab_title)).getText() + " ");
                }
            }
        } finally {
            stop(server);
        }
    }

    /** Starts the server on a free loopback port; the app's HTTP goes there through the proxy settings. */
    public static WypServer serve(WypServer server) throws Exception {
        proxyTo(server.start(0));
        return server;
    }

    /** A change made to the seeded data (stubs/server/wyp-data.json) before the server starts on it. */
    public interface SeedChange {
        void apply(JSONObject data) throws Exception;
    }

    /** Starts the server, as serve(WypServer) does, on a temporary copy of the seeded data with the change made. */
    public static WypServer serve(SeedChange change) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/wyp-data.json")),
                StandardCharsets.UTF_8));
        change.apply(data);
        Path file = Files.createTempFile("wyp-data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        return serve(new WypServer(file));
    }

    /** Sends the app's HTTP to this loopback port through the proxy settings. */
    public static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Stops the server and drops the proxy settings. */
    public static void stop(WypServer server) {
        server.stop();
        dropProxy();
    }

    public static void dropProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Loads the config (discover address and others) from the server, as the app does at start. */
    public static void loadConfig() throws Exception {
        final boolean[] loaded = {false};
        ConfigInfo.loadConfigInfo(WypApplication.getConfigInfo(), new ConfigInfo.ConfigLoadHandler() {
            public void onSuccess(ConfigInfo config) {
                loaded[0] = true;
            }

            public void onFail(int errCode, String errInfo) {
            }
        });
        waitFor(() -> loaded[0]);
    }

    /** Signs in as the seeded user with this code and keeps the session, as the login screen does. */
    public static void signIn(String code) throws Exception {
        RecordingHandler h = new RecordingHandler();
        new LoginService().login(code, h);
        LoginResp login = (LoginResp) h.await().resp;
        Context app = RuntimeEnvironment.getApplication();
        UserInfoUtils.setSessionId(app, login.getSessionId().getValue());
        UserInfoUtils.setOpenId(app, login.getOpenid().getValue());
        UserInfoUtils.setUserName(app, login.getUserName().getValue());
        UserInfoUtils.setUnionId(app, login.getUnionid().getValue());
        WypApplication.initData(app);
    }

    /** Starts SplashActivity as the launcher does, or for a link when one is given. */
    public static Activity launch(String link) {
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        top = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return top.get();
    }

    /**
     * Runs the main looper (with its clock) and waits for the network until the app starts another
     * screen; brings it up as the system would and returns it. An intent for the screen on top
     * with single-top or single-task reaches its onNewIntent instead.
     */
    public static Activity next() throws Exception {
        while (true) {
            final Intent intent = waitFor(new Callable<Intent>() {
                public Intent call() {
                    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            });
            if (intent.getComponent() == null) {
                continue;
            }
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity old = top.get();
            int mode = old.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            if (old.getClass() == cls && !old.isFinishing() && ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                    || mode == ActivityInfo.LAUNCH_SINGLE_TOP || mode == ActivityInfo.LAUNCH_SINGLE_TASK)) {
                top.newIntent(intent);
                continue;
            }
            ActivityController<? extends Activity> prev = top.pause();
            top = Robolectric.buildActivity(cls, intent).setup();
            prev.stop();
            if (prev.get().isFinishing()) {
                prev.destroy();
            }
            return top.get();
        }
    }

    /** Runs the main looper until the condition gives a value other than null or false (15 s at most). */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Makes a request that answers through a callback (given here as a Consumer) and runs the main
     * looper until the answer (null included) has come; returns it.
     */
    public static <T> T answer(Consumer<Consumer<T>> request) throws Exception {
        final List<T> box = new ArrayList<T>();
        request.accept(box::add);
        waitFor(() -> !box.isEmpty());
        return box.get(0);
    }

    /** A comment on a film, as the scoring screen fills it in. */
    public static SendContentBean comment(String identification, String filmId, String filmName, String content,
            int score, int type) {
        SendContentBean bean = new SendContentBean();
        bean.setIdentification(identification);
        bean.setFilmId(filmId);
        bean.setName(filmName);
        bean.setContent(content);
        bean.setScore(score);
        bean.setType(type);
        return bean;
    }

    /** Publishes the comment as the signed-in user and waits for the server's answer. */
    public static RecordingHandler post(SendContentBean comment) throws Exception {
        RecordingHandler h = new RecordingHandler();
        new SendInfoService().postFilmComment(comment, h);
        return h.await();
    }

    /** Runs the main looper for the given wall time, so answers from the server arrive. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The texts shown on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    /** Runs the main looper until the latest dialog is showing the text; returns the dialog. */
    public static Dialog dialogWith(final String text) throws Exception {
        return waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && Screens.withText(d.getWindow().getDecorView(), text) != null ? d : null;
        });
    }

    /** Lays the list out on a tall screen and returns the row shown at the position. */
    public static View row(RecyclerView list, int position) {
        Screens.layout(list, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the app starts its WXEntryActivity (the WeChat stand-in's answer); returns that intent. */
    public static Intent toWeChat() throws Exception {
        return waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity") ? next : null;
        });
    }

    /** The first broadcast the app sent with the action, or null. */
    public static Intent broadcast(String action) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void print(Activity activity, String tab) {
        System.out.println("== " + activity.getClass().getSimpleName() + " " + tab + texts(activity));
    }
}
