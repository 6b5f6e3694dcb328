/*
 * Checks the hot-movies tab of MainActivity against the fake server, signed in with "code-u1".
 * openHotTab launches the activity and sends it a new intent that selects the tab. page turns
 * HitMoviesFragment's ViewPager to a position and finds that page's list fragment by its
 * categoryId argument. rows reads the adapter's data, and buyFirst presses the first row's button
 * and captures the activity it starts. The tests cover list contents, ticket URL parameters,
 * manual city picking, and how a located city is used, which is driven by system properties under
 * TencentLocationManager's keys.
 */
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
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.Screens;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.find.WebviewActivity;
import com.tencent.wyp.activity.ticket.CityListActivity;
import com.tencent.wyp.bean.ticket.CityCodeBean;
import com.tencent.wyp.protocol.field.MovieList;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The 热门电影 tab of MainActivity, signed in as u1 (friends u2, u3). */
@RunWith(RobolectricTestRunner.class)
public class HitMoviesFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    /**
     * System properties belong to the whole JVM and are not reset between Robolectric tests, so
     * the location values set by the located-city tests are cleared here to keep them out of later
     * tests.
     */
    @After
    public void tearDown() {
        System.clearProperty(TencentLocationManager.PROP_CITY);
        System.clearProperty(TencentLocationManager.PROP_CITY_CODE);
    }

    private MainActivity openHotTab() {
        // setup() takes the activity through create, start and resume before the new intent is
        // delivered.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.newIntent(new Intent().putExtra(MainActivity.INTENT_START_FOR, MainActivity.INTENT_BACK_TO_HOT_PAGE));
        // Idling the main looper runs the work the new intent posted, so the hot tab and its
        // fragment exist before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /**
     * Position 0 selects the "热映" page, and any other position looks for the "待映" page. Fails with
     * an AssertionError when no matching child fragment is attached.
     */
    private static RecyclerView page(HitMoviesFragment hit, int position) {
        ViewPager pager = (ViewPager) hit.getView().findViewById(R.id.viewpager_fragment_hit_movie);
        pager.setCurrentItem(position);
        // The pager builds the page's fragment through posted work, so the looper is idled before
        // the child fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : hit.getChildFragmentManager().getFragments()) {
            // Matching on the categoryId argument rather than the list index keeps a neighbouring
            // page that the pager holds from being returned.
            if (f instanceof HitMovieListFragment && f.getArguments().getString("categoryId").equals(position == 0 ? "热映" : "待映")) {
                return (RecyclerView) f.getView().findViewById(R.id.rv_fragment_hit_movie_list);
            }
        }
        throw new AssertionError("no page " + position);
    }

    @SuppressWarnings("unchecked")
    private static List<MovieList> rows(RecyclerView rv) {
        // Assumes the list's adapter is a BaseRecyclerViewAdapter of MovieList; any other adapter
        // fails with ClassCastException.
        return ((BaseRecyclerViewAdapter<?, MovieList>) rv.getAdapter()).getData();
    }

    /** Presses 购票 on the first 热映 row and returns the ticket page it opens. */
    private static Intent buyFirst(MainActivity activity, final RecyclerView onShow) throws Exception {
        StartApp.row(onShow, 0).findViewById(R.id.bt_comment).performClick();
        // The started activity is recorded by the click, and waitFor keeps polling until the
        // shadow reports it.
        Intent next = StartApp.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void hotAndUpcomingListsWithFriendCountsAndBuying() throws Exception {
        MainActivity activity = openHotTab();
        HitMoviesFragment hit = Screens.fragment(activity, HitMoviesFragment.class);
        final RecyclerView onShow = page(hit, 0);
        // Waits on the first row's friend-comment count as well as the row count, so the
        // assertions run only after the rows are fully filled in.
        StartApp.waitFor(() -> rows(onShow).size() == 2 && rows(onShow).get(0).getCommentFriendNum().getValue() == 1);
        // late replies (a repeated first page, load-more) may not add rows
        StartApp.settle(1000);
        assertEquals(2, rows(onShow).size());
        assertEquals("River Town", rows(onShow).get(0).getFilmName().getValue());
        assertEquals("Iron Orbit", rows(onShow).get(1).getFilmName().getValue());

        // No city is stored or located in this test, and the ticket URL carries citycode=110000
        // together with the first film's id g101.
        Intent ticket = buyFirst(activity, onShow);
        assertEquals("River Town 购票", ticket.getStringExtra("WebTitle"));
        assertTrue(ticket.getStringExtra("WebUrl").contains("filmid=g101"));
        assertTrue(ticket.getStringExtra("WebUrl").contains("citycode=110000"));

        // Turning to position 1 loads the upcoming list, which has one row for the test data.
        final RecyclerView upcoming = page(hit, 1);
        StartApp.waitFor(() -> rows(upcoming).size() == 1);
        StartApp.settle(1000);
        assertEquals(1, rows(upcoming).size());
        assertEquals("Paper Lanterns", rows(upcoming).get(0).getFilmName().getValue());
    }

    @Test
    public void chosenCityIsShownStoredAndUsedForTickets() throws Exception {
        MainActivity activity = openHotTab();
        HitMoviesFragment hit = Screens.fragment(activity, HitMoviesFragment.class);
        final RecyclerView onShow = page(hit, 0);
        StartApp.waitFor(() -> rows(onShow).size() == 2);

        TextView city = (TextView) hit.getView().findViewById(R.id.tv_city);
        city.performClick();
        // Clicking the city label starts CityListActivity for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CityListActivity.class.getName(), pick.getComponent().getClassName());
        // Robolectric records a for-result start in both started-activity queues. This call
        // removes the city-list entry from the plain queue, so the later buyFirst gets the
        // WebviewActivity intent instead.
        shadowOf(activity).getNextStartedActivity();
        CityCodeBean shanghai = new CityCodeBean("上海");
        shanghai.setCityCode("310000");
        // The picked city goes back as a CityCodeBean under "mCityBean" through the intent that
        // was captured.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("mCityBean", shanghai));

        // The label shows the city name followed by " v", and the code is stored through
        // UserInfoUtils.
        assertEquals("上海 v", city.getText().toString());
        assertEquals("310000", UserInfoUtils.getCityCode(activity));
        assertTrue(buyFirst(activity, onShow).getStringExtra("WebUrl").contains("citycode=310000"));
    }

    @Test
    public void locatedCityIsAdoptedWhenNoneIsStored() throws Exception {
        // The properties are set before launch so the located city is there when the fragment
        // starts. The test expects "深圳 v" and code 440300 rather than the raw "深圳市" and 440305.
        System.setProperty(TencentLocationManager.PROP_CITY, "深圳市");
        System.setProperty(TencentLocationManager.PROP_CITY_CODE, "440305");
        MainActivity activity = openHotTab();
        HitMoviesFragment hit = Screens.fragment(activity, HitMoviesFragment.class);
        final TextView city = (TextView) hit.getView().findViewById(R.id.tv_city);
        // The label changes some time after start, so the test waits for it before checking what
        // was stored.
        StartApp.waitFor(() -> city.getText().toString().equals("深圳 v"));
        assertEquals("440300", UserInfoUtils.getCityCode(activity));
        assertEquals("深圳", UserInfoUtils.getCityName(activity));
    }

    @Test
    public void locatedCityIsOfferedWhenAnotherIsStored() throws Exception {
        // With a different city already stored, the located city is offered in a dialog instead of
        // being adopted straight away.
        UserInfoUtils.setCityName(RuntimeEnvironment.getApplication(), "北京");
        UserInfoUtils.setCityCode(RuntimeEnvironment.getApplication(), "110000");
        System.setProperty(TencentLocationManager.PROP_CITY, "深圳市");
        System.setProperty(TencentLocationManager.PROP_CITY_CODE, "440305");
        MainActivity activity = openHotTab();
        TextView city = (TextView) Screens.fragment(activity, HitMoviesFragment.class).getView().findViewById(R.id.tv_city);
        // The label keeps the stored city until the user accepts the switch.
        assertEquals("北京 v", city.getText().toString());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.withText(dialog, "检测到您当前城市变更为“深圳”，是否切换？") != null);
        // Pressing "切换" replaces both the label and the stored code with the located city.
        Screens.withText(dialog, "切换").performClick();
        assertEquals("深圳 v", city.getText().toString());
        assertEquals("440300", UserInfoUtils.getCityCode(activity));
    }
}
