/*
 * Tests the background resend of a comment that sits in the local stores. store writes a comment
 * row, and optionally a photo row, through the DAOs and waits until they can be read back. Then
 * BackgStorePhotoService.getCommentContent runs. Each test checks the outcome three ways: the
 * ADD_TRENDS broadcast, the state the server reports for the comment's identification through
 * QueryUserOpService, and whether the local rows are gone. Content.COMMENTING is static state set
 * before every test.
 */
package com.tencent.wyp.service.postcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.postcomment.IssueCommentPhotoBean;
import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.db.postcomment.FilmScoreDao;
import com.tencent.wyp.db.postcomment.StorePhotoDao;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.QueryUserOpResp;
import com.tencent.wyp.utils.postcomment.Content;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A comment kept in post_comment / phto_upload after a failed publish is resent in the background. */
@RunWith(RobolectricTestRunner.class)
public class BackgStorePhotoServiceTest {

    /**
     * Broadcast action the service sends after a successful publish; the first test reads the
     * published TrendsBean from its "mTrendsBean" extra.
     */
    private static final String ADD_TRENDS = "com.tencent.wyp.fragment.ADD_TRENDS_ACTION";

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    @Before
    public void setUp() throws Exception {
        // Static flag shared across tests, so it is reset here; the drop test asserts it is still
        // true after the service has run.
        Content.COMMENTING = true;
    }

    /**
     * Every comment is for film f1, "River Town", with score 70; failCount is stored as the row's
     * count, and the drop test passes 4 to start with four failures already recorded.
     */
    private static SendContentBean comment(String identification, String content, int type, int failCount) {
        SendContentBean bean = StartApp.comment(identification, "f1", "River Town", content, 70, type);
        bean.setCount(failCount);
        return bean;
    }

    /**
     * The photo points at a local file path; after upload, the published TrendsBean carries a
     * server address instead, as the first test checks.
     */
    private static IssueCommentPhotoBean localPhoto(String identification, String path) {
        IssueCommentPhotoBean photo = new IssueCommentPhotoBean();
        photo.setIdentification(identification);
        photo.setPhotoUrl(path);
        photo.setState(0);
        photo.setSeqno(0);
        photo.setIsOpen(1);
        return photo;
    }

    /** Saves the rows the way FilmScoreActivity.storedInDatabase does and waits until they are readable. */
    private static void store(SendContentBean bean, IssueCommentPhotoBean photo) throws Exception {
        if (photo != null) {
            ArrayList<IssueCommentPhotoBean> photos = new ArrayList<>();
            photos.add(photo);
            new StorePhotoDao().saveStorePhotoList(photos, false);
        }
        ArrayList<SendContentBean> beans = new ArrayList<>();
        beans.add(bean);
        new FilmScoreDao().saveCommentContentList(beans, false);
        // Polls instead of reading once, because the saves only become readable after a short
        // delay; the photo condition is skipped when no photo was stored.
        StartApp.waitFor(() -> pendingComments().size() == 1
                && (photo == null || !new StorePhotoDao().getPhotoList(photo.getIdentification()).isEmpty()));
    }

    private static ArrayList<SendContentBean> pendingComments() throws Exception {
        // loadCommentContentList answers through a callback; StartApp.answer turns the delivered
        // list into a return value.
        return StartApp.answer(comments -> new FilmScoreDao().loadCommentContentList(comments::accept));
    }

    private int serverState(String identification) throws Exception {
        RecordingHandler h = new RecordingHandler();
        new QueryUserOpService().getQueryUserOp(identification, 1, h);
        // The tests expect 1 once the comment has been published and 0 when it never reached the
        // server.
        return ((QueryUserOpResp) h.await().resp).getState().getValue();
    }

    @Test
    public void storedCommentIsUploadedPublishedRemovedAndAnnounced() throws Exception {
        File file = new File(app.getCacheDir(), "offline.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A few bytes are enough to give the upload a real file to read.
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4});
        }
        store(comment("n1000001", "Saved while offline", 3, 0), localPhoto("n1000001", file.getPath()));

        new BackgStorePhotoService(app).getCommentContent();
        // The broadcast is the signal that the upload and publish finished; it is then fetched
        // again to read its extra.
        StartApp.waitFor(() -> StartApp.broadcast(ADD_TRENDS) != null);

        TrendsBean trends = (TrendsBean) StartApp.broadcast(ADD_TRENDS).getSerializableExtra("mTrendsBean");
        assertNotNull(trends);
        assertFalse(trends.getCommentId().isEmpty());
        assertEquals("River Town", trends.getFilmName());
        assertEquals("Saved while offline", trends.getComment());
        // Proves the photo was uploaded: the local path was replaced by an address from the
        // server's photo store.
        assertTrue(trends.getFriendPhotosList().get(0).getPhotoUrl().startsWith("http://static.app.example/photo/"));
        assertEquals(1, serverState("n1000001"));
        // Removing the local rows can finish after the broadcast, so this waits for both the
        // comment and its photo rows to disappear.
        StartApp.waitFor(() -> pendingComments().isEmpty() && new StorePhotoDao().getPhotoList("n1000001").isEmpty());
    }

    @Test
    public void textCommentIsResentWhilePhotosOfAnotherCommentWait() throws Exception {
        ArrayList<IssueCommentPhotoBean> other = new ArrayList<>();
        // A waiting photo row for another identification whose file does not exist; the text
        // comment must still go out despite it.
        other.add(localPhoto("n1000009", "/no/such/file.jpg"));
        new StorePhotoDao().saveStorePhotoList(other, false);
        store(comment("n1000002", "Only words this time", 1, 0), null);
        StartApp.waitFor(() -> !new StorePhotoDao().getPhotoList("n1000009").isEmpty());

        new BackgStorePhotoService(app).getCommentContent();
        StartApp.waitFor(() -> StartApp.broadcast(ADD_TRENDS) != null);

        assertEquals(1, serverState("n1000002"));
    }

    @Test
    public void commentIsDroppedAfterItsFourthFailure() throws Exception {
        // The row starts with four recorded failures.
        store(comment("n1000003", "Failed four times", 1, 4), null);

        new BackgStorePhotoService(app).getCommentContent();
        StartApp.waitFor(() -> pendingComments().isEmpty());

        // State 0 shows the comment was removed locally without being published.
        assertEquals(0, serverState("n1000003"));
        assertTrue(Content.COMMENTING);
    }
}
