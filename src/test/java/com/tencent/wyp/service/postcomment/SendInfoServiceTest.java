/*
 * Posts one comment through StartApp.post and checks that it reaches two read paths: the
 * friend-trends feed and the film's comment list. The comment id that the server returns in
 * IssueCommentResp is what ties the post to the entries in both lists.
 */
package com.tencent.wyp.service.postcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.field.Comment;
import com.tencent.wyp.protocol.field.FriendTrends;
import com.tencent.wyp.protocol.msg.CommentListResp;
import com.tencent.wyp.protocol.msg.FriendTrendsResp;
import com.tencent.wyp.protocol.msg.IssueCommentResp;
import com.tencent.wyp.service.trends.TrendsServices;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendInfoServiceTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    @Test
    public void postedCommentShowsInFriendsFeedAndFilmCommentList() throws Exception {
        RecordingHandler posted = StartApp.post(StartApp.comment("ident-1", "f2", "Iron Orbit", "Loved the station scenes", 80, 1));
        assertNull(posted.errCode);
        // The server-assigned id; both lists below are matched against it, not against the text.
        String commentId = ((IssueCommentResp) posted.resp).getCommentId().getValue();

        RecordingHandler feed = new RecordingHandler();
        new TrendsServices().getFriendTrends(0, 0, 10, feed);
        // Only index 0 of the first page of 10 is checked, so the test relies on the newest post
        // coming first in the friends feed.
        FriendTrends first = ((FriendTrendsResp) feed.await().resp).getList().getValue().get(0);
        assertEquals(commentId, first.getCommentId().getValue());
        assertEquals("Loved the station scenes", first.getComment().getValue());
        assertEquals(80, first.getScore().getValue());

        RecordingHandler list = new RecordingHandler();
        new TrendsServices().getFilmCommentList(0, 10, "f2", "", 1, list);
        // The film list is searched in full, because the new comment's position there is not
        // pinned down.
        boolean found = false;
        for (Comment c : ((CommentListResp) list.await().resp).getList().getValue()) {
            found |= commentId.equals(c.getCommentId().getValue());
        }
        assertTrue(found);
    }
}
