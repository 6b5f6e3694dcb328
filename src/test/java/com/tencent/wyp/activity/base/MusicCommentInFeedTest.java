package com.tencent.wyp.activity.base;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.emoji.view.XhsEmoticonsKeyBoardBar;
import com.tencent.wyp.fragment.base.BaseTrendsFragment;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A comment written in the music player shows at the top of the 首页 friends feed (u1). */
@RunWith(RobolectricTestRunner.class)
public class MusicCommentInFeedTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    @Test
    public void musicCommentShowsAtTheTopOfTheFriendsFeed() throws Exception {
        StartApp.launch(null);
        MainActivity main = (MainActivity) StartApp.next();
        RecyclerView rv = (RecyclerView) StartApp.fragment(main, BaseTrendsFragment.class).getView()
                .findViewById(R.id.rv_hit_movie);
        @SuppressWarnings("unchecked")
        final List<TrendsBean>[] feed = new List[1];
        StartApp.waitFor(() -> rv.getAdapter() != null
                && (feed[0] = ((BaseRecyclerViewAdapter<?, TrendsBean>) rv.getAdapter()).getData()).size() == 2);

        // the player for f1's "Slow Water", as a row of the film's music list opens it
        MusicInfoBean song = new MusicInfoBean();
        song.setmMusicid("m1");
        song.setmFilmid("f1");
        song.setmMusicName("Slow Water");
        song.setmMusicurl("http://static.app.example/media/m1.mp3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerActivity.class)
                .putExtra("mMusicInfoBean", song).putExtra("mFilmName", "River Town");
        final MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup().get();
        ((XhsEmoticonsKeyBoardBar) player.findViewById(R.id.kv_bar)).et_chat.setText("Strings at dawn");
        player.findViewById(R.id.btn_send).performClick();
        StartApp.waitFor(() -> player.isFinishing() && feed[0].size() == 3);

        TrendsBean top = feed[0].get(0);
        assertEquals("Strings at dawn", top.getComment());
        assertEquals("m1", top.getMusicId());
        assertEquals("River Town", top.getFilmName());
        assertEquals("Lin", top.getNickname());
    }
}
