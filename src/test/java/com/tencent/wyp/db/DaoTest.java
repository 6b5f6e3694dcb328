/*
 * Checks the app's SQLite DAOs under Robolectric against per-user database files: interaction
 * messages, movie search history, history cities, tickets, and the shared connection's open and
 * close counting. setUp points the WypDbDao singleton at a WypDBHelper for "user1". DAOs are built
 * with no database argument, so re-initializing the singleton moves DAOs created afterwards to
 * another user's file, as the user2 check shows. Reads that report through a callback are captured
 * with StartApp.answer. Reads whose writes may land later are retried through StartApp.waitFor
 * until the expected count appears.
 */
package com.tencent.wyp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.hitmovies.MovieSearchHistoryBean;
import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.bean.ticket.CityCodeBean;
import com.tencent.wyp.bean.ticket.OrderInfoBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.WypDBHelper;
import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.db.movie.SearchHistoryDao;
import com.tencent.wyp.db.person.InteractionMessageDao;
import com.tencent.wyp.db.ticket.TicketDBController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before every test, so each test's DAOs start on the "user1" file unless the test
        // switches the singleton itself.
        WypDbDao.initializeInstance(new WypDBHelper(context, "user1"));
    }

    /**
     * Builds one row whose ctime string decides its place in newest-first reads. Message type is
     * fixed at 1, and the content "reply " + id lets a test tell rows apart by content as well as
     * by id.
     */
    private static InteractionMessageBean message(String id, String ctime, int readState) {
        InteractionMessageBean bean = new InteractionMessageBean();
        bean.setMsgId(id);
        bean.setCtime(ctime);
        bean.setMsgType(1);
        bean.setContent("reply " + id);
        bean.setReadState(readState);
        return bean;
    }

    @Test
    public void interactionMessagesReadBackNewestFirstPerUser() throws Exception {
        InteractionMessageDao dao = new InteractionMessageDao();
        // Rows go in out of time order (m1, m3, m2), so the order read back has to come from
        // ctime, not from insertion order.
        dao.insertInteractionMessageSingle(message("m1", "1500000100", 0));
        dao.insertInteractionMessageSingle(message("m3", "1500000300", 0));
        dao.insertInteractionMessageSingle(message("m2", "1500000200", 0));
        dao.insertInteractionMessageSingle(message("m4", "1500000400", 1));

        // With 0 as the last argument only messages with readState 0 come back, so m4 is left out.
        // The other three come newest first by ctime: m3 (…300), m2 (…200), m1 (…100).
        ArrayList<InteractionMessageBean> unread = dao.getScrollData(1, 10, null, 0);
        assertEquals(3, unread.size());
        assertEquals("m3", unread.get(0).getMsgId());
        assertEquals("m2", unread.get(1).getMsgId());
        assertEquals("reply m1", unread.get(2).getContent());
        // Only m4 was stored with readState 1, so the count for state 1 is one.
        assertEquals(1, dao.getCount(1));
        // Asks for two rows starting at 0 and takes the result from the callback. The rows hold
        // one page, while the result code reports all four stored messages.
        CallbackModel<ArrayList<InteractionMessageBean>> page =
                StartApp.answer(saved -> dao.getInteractionMessageListByColumn(0, 2, saved::accept));
        assertEquals(2, page.getResultData().size());
        assertEquals(4, page.getResultCode()); // the total, not the page

        // another user's database holds none of it
        WypDbDao.initializeInstance(new WypDBHelper(context, "user2"));
        // The DAO is built after the switch, so it reads the "user2" file, where nothing was
        // inserted.
        assertEquals(0, new InteractionMessageDao().getScrollData(1, 10, null, 0).size());
    }

    /** A database file of version 1 that has only one of the tables is rebuilt whole on upgrade. */
    @Test
    public void olderDatabaseMissingTablesIsRebuilt() {
        // Creates, by hand, the file the helper for user "old" opens, at version 1 and holding
        // only my_friends. This gives the helper an outdated database to upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("wyp_database.dbold"), null);
        old.execSQL("CREATE TABLE my_friends (action_id VARCHAR(36) PRIMARY KEY)");
        old.setVersion(1);
        old.close();

        // Opening through the helper runs the upgrade from version 1. A working insert and count
        // show that the interaction message table exists afterwards.
        WypDbDao.initializeInstance(new WypDBHelper(context, "old"));
        InteractionMessageDao dao = new InteractionMessageDao();
        dao.insertInteractionMessageSingle(message("m1", "1500000100", 0));
        assertEquals(1, dao.getCount(0));
    }

    @Test
    public void searchHistoryKeepsNewestThreeAndTotal() throws Exception {
        SearchHistoryDao dao = new SearchHistoryDao();
        CallbackModel<ArrayList<MovieSearchHistoryBean>> stored = null;
        // Four searches with times 1000, 2000, 3000 and 4000 ms, each saved with false as the
        // second argument.
        for (int i = 1; i <= 4; i++) {
            MovieSearchHistoryBean bean = new MovieSearchHistoryBean();
            bean.setFilmId("f" + i);
            bean.setFilmName("film " + i);
            bean.setSearchTime(1000L * i);
            dao.saveSearchHistory(bean, false);
            // The loop waits until the stored total reaches i before saving the next film. On the
            // last pass the total is 4, even though the list keeps fewer rows.
            stored = history(i); // searches come one at a time
        }
        ArrayList<MovieSearchHistoryBean> list = stored.getResultData();
        // Only the newest three survive, newest first: f4, f3, f2. Index 2 is therefore "film 2",
        // and f1 has been dropped.
        assertEquals(3, list.size());
        assertEquals("f4", list.get(0).getFilmId());
        assertEquals("film 2", list.get(2).getFilmName());
    }

    /**
     * Re-reads the history on each try and returns null until the result code equals the expected
     * total, so waitFor keeps trying until the save has landed.
     */
    private static CallbackModel<ArrayList<MovieSearchHistoryBean>> history(int total) throws Exception {
        return StartApp.waitFor(() -> {
            CallbackModel<ArrayList<MovieSearchHistoryBean>> history =
                    StartApp.answer(saved -> new SearchHistoryDao().getSearchHistoryList(saved::accept));
            return history.getResultCode() == total ? history : null;
        });
    }

    @Test
    public void historyCitiesNewestFirstAndTicketsJoinFilmCover() throws Exception {
        final TicketDBController controller = new TicketDBController();
        // 北京 is saved first and 上海 second. After each save the loop waits until that city heads
        // the list, then sleeps 5 ms so the two saves happen at different times.
        final String[] cities = {"北京", "上海"};
        for (final String name : cities) {
            CityCodeBean city = new CityCodeBean(name);
            city.setCityCode(name.equals("北京") ? "110000" : "310000");
            TicketDBController.saveHistoryCity(city);
            StartApp.waitFor(() -> {
                ArrayList<CityCodeBean> list = historyCities(controller);
                return !list.isEmpty() && list.get(0).getCityName().equals(name);
            });
            Thread.sleep(5);
        }
        ArrayList<CityCodeBean> history = historyCities(controller);
        assertEquals(2, history.size());
        // 上海, saved last, comes first, with its code 310000. Its first letter is the initial of
        // its pinyin, "S".
        assertEquals("310000", history.get(0).getCityCode());
        assertEquals("110000", history.get(1).getCityCode());
        assertEquals("S", history.get(0).getFirstChar());

        // Writes a film_relation row straight into the shared database. The ticket read can then
        // join film F1's cover onto the order by film_id. The connection is given back with
        // closeDatabase so the open count stays balanced.
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        ContentValues film = new ContentValues();
        film.put("film_id", "F1");
        film.put("film_cover", "http://cover/F1");
        db.replace("film_relation", "film_id", film);
        WypDbDao.getInstance().closeDatabase();

        OrderInfoBean order = new OrderInfoBean();
        order.setOrderid("o1");
        order.setFilmId("F1");
        order.setMoviename("film one");
        order.setSeatnum(2);
        ArrayList<OrderInfoBean> orders = new ArrayList<>();
        orders.add(order);
        TicketDBController.saveTicketList(orders);
        // Retries the ticket load until its result code reports one stored ticket.
        CallbackModel<ArrayList<OrderInfoBean>> tickets = StartApp.waitFor(() -> {
            CallbackModel<ArrayList<OrderInfoBean>> loaded = StartApp.answer(saved -> controller.loadTicketList(saved::accept));
            return loaded.getResultCode() == 1 ? loaded : null;
        });
        OrderInfoBean stored = tickets.getResultData().get(0);
        assertEquals("film one", stored.getMoviename());
        assertEquals(2, stored.getSeatnum());
        // The order never had a cover set, so this value can only come from the film_relation row
        // joined on F1.
        assertEquals("http://cover/F1", stored.getFilmCover());
    }

    private static ArrayList<CityCodeBean> historyCities(TicketDBController controller) throws Exception {
        CallbackModel<ArrayList<CityCodeBean>> loaded = StartApp.answer(saved -> controller.loadHistoryCity(saved::accept));
        return loaded.getResultData();
    }

    @Test
    public void sharedDatabaseClosesOnlyAfterLastUser() {
        // openDatabase twice, then closeDatabase twice. The first close only lowers the count, and
        // the second closes the connection. A later open then returns a usable connection again.
        WypDbDao dao = WypDbDao.getInstance();
        SQLiteDatabase first = dao.openDatabase();
        SQLiteDatabase second = dao.openDatabase();
        assertNotNull(first);
        dao.closeDatabase();
        assertTrue(second.isOpen());
        dao.closeDatabase();
        assertFalse(first.isOpen());
        assertTrue(dao.openDatabase().isOpen());
        dao.closeDatabase();
    }
}
