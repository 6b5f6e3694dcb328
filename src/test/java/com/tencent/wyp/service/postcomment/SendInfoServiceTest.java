package com.tencent.wyp.service.postcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.field.Comment;
import com.tencent.wyp.protocol.field.FriendTrends;
import com.tencent.wyp.protocol.msg.CommentListResp;
import com.tencent.wyp.protocol.msg.FriendTrendsResp;
import com.tencent.wyp.protocol.msg.IssueCommentResp;
import com.tencent.wyp.protocol.msg.LoginResp;
import com.tencent.wyp.service.LoginService;
import com.tencent.wyp.service.trends.TrendsServices;
import com.tencent.wyp.utils.data.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.WypServer;

@RunWith(RobolectricTestRunner.class)
public class SendInfoServiceTest {

    private WypServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = new WypServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        RecordingHandler login = new RecordingHandler();
        new LoginService().login("code-u1", login);
        UserInfoUtils.setSessionId(RuntimeEnvironment.getApplication(),
                ((LoginResp) login.await().resp).getSessionId().getValue());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void postedCommentShowsInFriendsFeedAndFilmCommentList() throws Exception {
        SendContentBean bean = new SendContentBean();
        bean.setIdentification("ident-1");
        bean.setFilmId("f2");
        bean.setName("Iron Orbit");
        bean.setContent("Loved the station scenes");
        bean.setScore(80);
        bean.setType(1);
        RecordingHandler posted = new RecordingHandler();
        new SendInfoService().postFilmComment(bean, posted);
        assertNull(posted.await().errCode);
        String commentId = ((IssueCommentResp) posted.resp).getCommentId().getValue();

        RecordingHandler feed = new RecordingHandler();
        new TrendsServices().getFriendTrends(0, 0, 10, feed);
        FriendTrends first = ((FriendTrendsResp) feed.await().resp).getList().getValue().get(0);
        assertEquals(commentId, first.getCommentId().getValue());
        assertEquals("Loved the station scenes", first.getComment().getValue());
        assertEquals(80, first.getScore().getValue());

        RecordingHandler list = new RecordingHandler();
        new TrendsServices().getFilmCommentList(0, 10, "f2", "", 1, list);
        boolean found = false;
        for (Comment c : ((CommentListResp) list.await().resp).getList().getValue()) {
            found |= commentId.equals(c.getCommentId().getValue());
        }
        assertTrue(found);
    }
}
