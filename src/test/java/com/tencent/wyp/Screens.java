package com.tencent.wyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wyp.activity.base.MainActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;

/** A user's steps from the program's start (sign-in, tabs, taps), for the tests that go through the screens. */
public final class Screens {

    private Screens() {
    }

    /** Signs in as the seeded user with this code, starts the app as the launcher does and returns MainActivity. */
    public static MainActivity start(String code) throws Exception {
        StartApp.signIn(code);
        StartApp.launch(null);
        Activity main = StartApp.next();
        assertTrue(main instanceof MainActivity);
        return (MainActivity) main;
    }

    /** Starts the app signed in with this code, opens 我 → 微信好友 and returns its list (invite + 3 friends) laid out. */
    public static RecyclerView wxFriends(String code) throws Exception {
        MainActivity main = start(code);
        tab(main, 4);
        Activity friends = open(main.findViewById(R.id.person_wx_friends));
        final RecyclerView rows = friends.findViewById(R.id.rv_wx_friends);
        StartApp.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        layout(rows, 1920);
        return rows;
    }

    /** Taps a tab of MainActivity: 0 首页, 1 热门电影, 3 发现, 4 我. */
    public static void tab(Activity main, int index) throws Exception {
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(index).performClick();
        StartApp.settle(300);
    }

    /** Taps after the 800 ms in which NoDoubleClickUtils ignores a second tap. */
    public static void tap(View v) throws InterruptedException {
        Thread.sleep(850);
        v.performClick();
    }

    /** Taps and returns the screen the tap opens. */
    public static Activity open(View v) throws Exception {
        tap(v);
        return StartApp.next();
    }

    /** The first fragment of the type in the screen. */
    public static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the list out at this height so its visible rows are bound. */
    public static void layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /** The view in the tree showing exactly this text, or null. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in on the server as another phone would and returns the session. */
    public static String session(String code) throws Exception {
        return call("user_basic_info/login", "", new JSONObject().put("code", code)).getString("session_id");
    }

    /** A request to the server as another phone would send it; returns the reply body. */
    public static JSONObject call(String path, String session, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://yk.movie.commoncmd/" + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(new JSONObject().put("head", new JSONObject().put("session_id", session)).put("body", body)
                .toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = c.getInputStream();
        JSONObject reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        assertEquals(0, reply.getJSONObject("head").getInt("result"));
        return reply.getJSONObject("body");
    }
}
