/*
 * Checks the scoring screen when the server refuses a comment sent too soon after the previous
 * one. The test starts the server with a comment_interval of 60 and posts one comment directly
 * through StartApp, so the interval is running. It then sends a second comment from the screen. It
 * expects a refusal dialog, the screen still open with its text and a clickable send button, and
 * an empty comment list from FilmScoreDao.
 */
package com.tencent.wyp.activity.postcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.db.postcomment.FilmScoreDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The server asks u1 to try later (a comment a minute at most): the scoring screen stays open. */
@RunWith(RobolectricTestRunner.class)
public class PublishTooOftenTest {

    /**
     * With onChangedSeed, the test starts the server itself and passes in a change to the seed
     * data.
     */
    @Rule
    public final ServerRule server = ServerRule.onChangedSeed("code-u1");

    @Test
    public void commentRefusedAsTooOftenKeepsTheScreenOpenAndNothingIsKept() throws Exception {
        server.start(data -> data.put("comment_interval", 60));
        // A null errCode shows the first post was accepted.
        assertNull(StartApp.post(StartApp.comment("n1900001", "f2", "Iron Orbit", "Just posted one", 70, 1)).errCode);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilmScoreActivity.class)
                .putExtra("film_id", "f1").putExtra("film_name", "River Town").putExtra("from_choice_film", 1);
        FilmScoreActivity score = Robolectric.buildActivity(FilmScoreActivity.class, open).setup().get();
        EditText text = (EditText) score.findViewById(R.id.et_comment);
        text.setText("A second one too soon");
        score.findViewById(R.id.tv_comment_send).performClick();

        StartApp.dialogWith("评论太频繁了，请稍后再试");
        StartApp.settle(500);
        assertFalse(score.isFinishing());
        assertEquals("A second one too soon", text.getText().toString());
        // The send button must stay clickable so the user can retry later.
        assertTrue(score.findViewById(R.id.tv_comment_send).isClickable());
        // StartApp.answer turns the DAO's callback into a returned value.
        ArrayList<SendContentBean> kept = StartApp.answer(h -> new FilmScoreDao().loadCommentContentList(h::accept));
        assertTrue(kept.isEmpty());
    }
}
