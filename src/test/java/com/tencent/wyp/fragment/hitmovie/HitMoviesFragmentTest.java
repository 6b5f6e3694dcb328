package com.tencent.wyp.fragment.hitmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.find.WebviewActivity;
import com.tencent.wyp.activity.hitmovie.ReportActivityTest;
import com.tencent.wyp.activity.ticket.CityListActivity;
import com.tencent.wyp.bean.ticket.CityCodeBean;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.field.MovieList;
import com.tencent.wyp.protocol.msg.LoginResp;
import com.tencent.wyp.service.LoginService;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import server.WypServer;

/** The 热门电影 tab of MainActivity, signed in as u1 (friends u2, u3). */
@RunWith(RobolectricTestRunner.class)
public class HitMoviesFragmentTest {

    private WypServer server;

    @Before
    public void signIn() throws Exception {
        server = new WypServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        RecordingHandler h = new RecordingHandler();
        new LoginService().login("code-u1", h);
        LoginResp login = (LoginResp) h.await().resp;
        UserInfoUtils.setSessionId(RuntimeEnvironment.getApplication(), login.getSessionId().getValue());
        UserInfoUtils.setOpenId(RuntimeEnvironment.getApplication(), login.getOpenid().getValue());
        UserInfoUtils.setUnionId(RuntimeEnvironment.getApplication(), login.getUnionid().getValue());
        WypApplication.initData(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(TencentLocationManager.PROP_CITY);
        System.clearProperty(TencentLocationManager.PROP_CITY_CODE);
    }

    private MainActivity openHotTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.newIntent(new Intent().putExtra(MainActivity.INTENT_START_FOR, MainActivity.INTENT_BACK_TO_HOT_PAGE));
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static HitMoviesFragment hitMovies(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HitMoviesFragment) {
                return (HitMoviesFragment) f;
            }
        }
        throw new AssertionError("no 热门电影 page");
    }

    private static RecyclerView page(HitMoviesFragment hit, int position) {
        ViewPager pager = (ViewPager) hit.getView().findViewById(R.id.viewpager_fragment_hit_movie);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : hit.getChildFragmentManager().getFragments()) {
            if (f instanceof HitMovieListFragment && f.getArguments().getString("categoryId").equals(position == 0 ? "热映" : "待映")) {
                return (RecyclerView) f.getView().findViewById(R.id.rv_fragment_hit_movie_list);
            }
        }
        throw new AssertionError("no page " + position);
    }

    @SuppressWarnings("unchecked")
    private static List<MovieList> rows(RecyclerView rv) {
        return ((BaseRecyclerViewAdapter<?, MovieList>) rv.getAdapter()).getData();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Lets late replies (a repeated first page, load-more) arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static View boundRow(RecyclerView rv, int index) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Presses 购票 on the first 热映 row and returns the ticket page it opens. */
    private static Intent buyFirst(MainActivity activity, final RecyclerView onShow) throws Exception {
        boundRow(onShow, 0).findViewById(R.id.bt_comment).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(WebviewActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void hotAndUpcomingListsWithFriendCountsAndBuying() throws Exception {
        MainActivity activity = openHotTab();
        HitMoviesFragment hit = hitMovies(activity);
        final RecyclerView onShow = page(hit, 0);
        waitFor(() -> rows(onShow).size() == 2 && rows(onShow).get(0).getCommentFriendNum().getValue() == 1);
        settle();
        assertEquals(2, rows(onShow).size());
        assertEquals("River Town", rows(onShow).get(0).getFilmName().getValue());
        assertEquals("Iron Orbit", rows(onShow).get(1).getFilmName().getValue());

        Intent ticket = buyFirst(activity, onShow);
        assertEquals("River Town 购票", ticket.getStringExtra("WebTitle"));
        assertTrue(ticket.getStringExtra("WebUrl").contains("filmid=g101"));
        assertTrue(ticket.getStringExtra("WebUrl").contains("citycode=110000"));

        final RecyclerView upcoming = page(hit, 1);
        waitFor(() -> rows(upcoming).size() == 1);
        settle();
        assertEquals(1, rows(upcoming).size());
        assertEquals("Paper Lanterns", rows(upcoming).get(0).getFilmName().getValue());
    }

    @Test
    public void chosenCityIsShownStoredAndUsedForTickets() throws Exception {
        MainActivity activity = openHotTab();
        HitMoviesFragment hit = hitMovies(activity);
        final RecyclerView onShow = page(hit, 0);
        waitFor(() -> rows(onShow).size() == 2);

        TextView city = (TextView) hit.getView().findViewById(R.id.tv_city);
        city.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CityListActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).getNextStartedActivity();
        CityCodeBean shanghai = new CityCodeBean("上海");
        shanghai.setCityCode("310000");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("mCityBean", shanghai));

        assertEquals("上海 v", city.getText().toString());
        assertEquals("310000", UserInfoUtils.getCityCode(activity));
        assertTrue(buyFirst(activity, onShow).getStringExtra("WebUrl").contains("citycode=310000"));
    }

    @Test
    public void locatedCityIsAdoptedWhenNoneIsStored() throws Exception {
        System.setProperty(TencentLocationManager.PROP_CITY, "深圳市");
        System.setProperty(TencentLocationManager.PROP_CITY_CODE, "440305");
        MainActivity activity = openHotTab();
        HitMoviesFragment hit = hitMovies(activity);
        final TextView city = (TextView) hit.getView().findViewById(R.id.tv_city);
        waitFor(() -> city.getText().toString().equals("深圳 v"));
        assertEquals("440300", UserInfoUtils.getCityCode(activity));
        assertEquals("深圳", UserInfoUtils.getCityName(activity));
    }

    @Test
    public void locatedCityIsOfferedWhenAnotherIsStored() throws Exception {
        UserInfoUtils.setCityName(RuntimeEnvironment.getApplication(), "北京");
        UserInfoUtils.setCityCode(RuntimeEnvironment.getApplication(), "110000");
        System.setProperty(TencentLocationManager.PROP_CITY, "深圳市");
        System.setProperty(TencentLocationManager.PROP_CITY_CODE, "440305");
        MainActivity activity = openHotTab();
        TextView city = (TextView) hitMovies(activity).getView().findViewById(R.id.tv_city);
        assertEquals("北京 v", city.getText().toString());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ReportActivityTest.withText(dialog, "检测到您当前城市变更为“深圳”，是否切换？") != null);
        ReportActivityTest.withText(dialog, "切换").performClick();
        assertEquals("深圳 v", city.getText().toString());
        assertEquals("440300", UserInfoUtils.getCityCode(activity));
    }
}
