/*
 * Tests the city picker from the ticket tab. It covers the city list loaded from the server, its
 * pinyin sort and its cache in the local database, plus the located city, the letter side bar,
 * search and returning a picked city. setUp fixes the located city through a system property and
 * opens the database for user1; tearDown clears the property. Each test starts the server itself,
 * sometimes with its own city list. Adapter data is read from index 3 on, since the counts (3 + 5,
 * 3 + 9) show three leading rows that are not cities.
 */
package com.tencent.wyp.activity.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.adapter.ticket.CityListAdapter;
import com.tencent.wyp.bean.ticket.CityCodeBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.WypDBHelper;
import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.db.ticket.TicketDBController;
import com.tencent.wyp.view.SideBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 热门电影 → city button: the city list from get_city_code, its cache, side bar, location and pick. */
@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

    /**
     * Passing null to onChangedSeed leaves each test to start the server through server.start.
     */
    @Rule
    public final ServerRule server = ServerRule.onChangedSeed(null);
    private Context context;

    @Before
    public void setUp() throws Exception {
        // TencentLocationManager reports the city named by this property, so the located city is
        // 深圳市.
        System.setProperty(TencentLocationManager.PROP_CITY, "深圳市");
        context = RuntimeEnvironment.getApplication();
        // The database is opened before any activity is built, because the city cache and pick
        // history are read and written through it.
        WypDbDao.initializeInstance(new WypDBHelper(context, "user1"));
    }

    @After
    public void tearDown() {
        System.clearProperty(TencentLocationManager.PROP_CITY);
    }

    /**
     * Collects city names from index from onward. Adapter data is read from 3 to skip its leading
     * rows; the cached list is read from 0 because it has no such rows.
     */
    private static List<String> names(List<CityCodeBean> cities, int from) {
        List<String> out = new ArrayList<>();
        for (int i = from; i < cities.size(); i++) {
            out.add(cities.get(i).getCityName());
        }
        return out;
    }

    @Test
    public void citiesSortedByPinyinCachedJumpedToAndPicked() throws Exception {
        server.start(data -> { });
        ActivityController<CityListActivity> controller = Robolectric.buildActivity(CityListActivity.class).setup();
        final CityListActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_city_list);
        final CityListAdapter adapter = (CityListAdapter) list.getAdapter();
        // 3 leading rows plus the 5 cities in the seed data.
        StartApp.waitFor(() -> adapter.getData().size() == 3 + 5);
        List<String> sorted = Arrays.asList("北京", "广州", "上海", "深圳", "武汉");
        // Sorted by pinyin: Beijing, Guangzhou, Shanghai, Shenzhen, Wuhan.
        assertEquals(sorted, names(adapter.getData(), 3));

        // the sorted list is cached in citylist
        CallbackModel<ArrayList<CityCodeBean>> cached =
                StartApp.answer(cities -> new TicketDBController().loadCityList(cities::accept));
        // The cache holds the same sorted order without the leading rows.
        assertEquals(sorted, names(cached.getResultData(), 0));

        // the located city shows in the first row
        StartApp.waitFor(() -> activity.findViewById(R.id.tv_gpscity) != null
                && "深圳市".equals(((TextView) activity.findViewById(R.id.tv_gpscity)).getText().toString()));

        // the side bar's "S" scrolls to the first S city (上海, row 5)
        final int[] scrolledTo = {-1};
        // Swaps in a layout manager that records the position the side bar scrolls to, then still
        // scrolls.
        list.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public void scrollToPosition(int position) {
                scrolledTo[0] = position;
                super.scrollToPosition(position);
            }
        });
        SideBar sideBar = (SideBar) activity.findViewById(R.id.sidebar);
        String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "O", "P", "Q",
                "R", "S", "T", "W", "X", "Y", "Z"};
        // Targets the vertical centre of the S band, taking each of the 23 letters as an equal
        // share of the padded height. S has index 17, so y = top padding + inner height × 17.5 /
        // 23.
        float y = sideBar.getPaddingTop() + (sideBar.getHeight() - sideBar.getPaddingTop() - sideBar.getPaddingBottom())
                * (Arrays.asList(letters).indexOf("S") + 0.5f) / letters.length;
        long t = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sideBar.getWidth() / 2f, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, sideBar.getWidth() / 2f, y, 0));
        // 上海 is the first S city and sits after 北京 and 广州, so its row is 3 + 2 = 5.
        assertEquals(5, scrolledTo[0]);

        // picking 上海 returns it and stores it in the history
        StartApp.waitFor(() -> list.findViewHolderForAdapterPosition(5) != null);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CityCodeBean picked = (CityCodeBean) shadowOf(activity).getResultIntent().getSerializableExtra("mCityBean");
        assertEquals("310000", picked.getCityCode());
        assertTrue(activity.isFinishing());
        // The history is written in the background, so the test polls until 上海 heads it.
        StartApp.waitFor(() -> {
            CallbackModel<ArrayList<CityCodeBean>> history =
                    StartApp.answer(cities -> new TicketDBController().loadHistoryCity(cities::accept));
            return history.getResultData() != null && !history.getResultData().isEmpty()
                    && "上海".equals(history.getResultData().get(0).getCityName());
        });
    }

    @Test
    public void searchFiltersCachedCitiesAndPickReturnsThroughList() throws Exception {
        server.start(data -> { });
        CityListActivity cityList = Robolectric.buildActivity(CityListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) cityList.findViewById(R.id.rv_city_list);
        final CityListAdapter adapter = (CityListAdapter) list.getAdapter();
        StartApp.waitFor(() -> adapter.getData().size() == 3 + 5);

        cityList.findViewById(R.id.tv_search).performClick();
        Intent search = shadowOf(cityList).getNextStartedActivityForResult().intent;
        assertEquals(CitySearchActivity.class.getName(), search.getComponent().getClassName());
        CitySearchActivity activity = Robolectric.buildActivity(CitySearchActivity.class, search).setup().get();
        // the cache is written in the background after the list shows
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.rv_searchcity_list);
        final EditText box = (EditText) activity.findViewById(R.id.et_search);
        // Retypes 深 on every retry, because the background cache write may not have finished when
        // the search first runs. Each try idles the main looper in 20 ms steps, up to 20 times,
        // until results appear.
        StartApp.waitFor(() -> {
            box.setText("深");
            for (int i = 0; i < 20 && results.getAdapter().getItemCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            return results.getAdapter().getItemCount() == 1;
        });
        StartApp.waitFor(() -> results.findViewHolderForAdapterPosition(0) != null);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent picked = shadowOf(activity).getResultIntent();
        assertEquals("深圳", ((CityCodeBean) picked.getSerializableExtra("mCityBean")).getCityName());

        // Handing the search result back makes the city list return the same city, 深圳 with code
        // 440300, as its own result and finish.
        shadowOf(cityList).receiveResult(search, Activity.RESULT_OK, picked);
        assertEquals(Activity.RESULT_OK, shadowOf(cityList).getResultCode());
        CityCodeBean forwarded = (CityCodeBean) shadowOf(cityList).getResultIntent().getSerializableExtra("mCityBean");
        assertEquals("440300", forwarded.getCityCode());
        assertTrue(cityList.isFinishing());
    }

    @Test
    public void citiesWithTwoReadingsSortByTheirPlaceNameReadings() throws Exception {
        // Each city's code and content are its own name. The list includes 长沙, 重庆 and 厦门, whose
        // first characters have more than one reading.
        server.start(data -> {
            JSONArray cities = new JSONArray();
            for (String name : Arrays.asList("北京", "成都", "哈尔滨", "杭州", "南京", "厦门", "西安", "长沙", "重庆")) {
                cities.put(new JSONObject().put("city_code", name).put("city_content", name).put("channel_id", 1));
            }
            data.put("cities", cities);
        });
        // Reaches the city list from the main screen's tab 1 and its city button.
        Activity main = Screens.start("code-u1");
        Screens.tab(main, 1);
        Activity screen = Screens.open(main.findViewById(R.id.tv_city));
        final CityListAdapter adapter = (CityListAdapter) ((RecyclerView) screen.findViewById(R.id.rv_city_list)).getAdapter();
        StartApp.waitFor(() -> adapter.getData().size() == 3 + 9);
        // 长 sorts as chang and 重 as chong, placing them among the C cities; 厦 sorts as xia, after
        // 南京.
        assertEquals(Arrays.asList("北京", "长沙", "成都", "重庆", "哈尔滨", "杭州", "南京", "厦门", "西安"),
                names(adapter.getData(), 3));
        // the side bar's C reaches 长沙 and its X reaches 厦门
        assertEquals(4, adapter.getFristCharPositon("C"));
        assertEquals(10, adapter.getFristCharPositon("X"));
    }
}
