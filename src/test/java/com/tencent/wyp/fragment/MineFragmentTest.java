/*
 * Hosts the 我 fragment in a bare FragmentActivity against ServerRule's server, built with the code
 * for u2. It checks the name, the two counts line, and the user-type badge, and that user type 1
 * is stored.
 */
package com.tencent.wyp.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.utils.data.UserInfoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我: the user's name, the two counts (get_user_opnum) and the user-type badge (homepage). */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u2");

    @Test
    public void nameCountsAndBadgeComeFromTheServer() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();

        // The name is checked straight after the commit, without waiting for any server answer.
        assertEquals("Chen", ((TextView) mine.getView().findViewById(R.id.person_name)).getText().toString());
        final TextView degree = mine.getView().findViewById(R.id.person_degree);
        // The counts line is built from the server's answer, so the test waits until both numbers
        // have arrived.
        StartApp.waitFor(() -> degree.getText().toString().equals("您评论了1部电影，发表了1条电影评论"));
        StartApp.waitFor(() -> mine.getView().findViewById(R.id.mine_user_type).getVisibility() == View.VISIBLE);
        // Showing the badge goes together with storing user type 1 in UserInfoUtils.
        assertEquals(1, UserInfoUtils.getUserType(RuntimeEnvironment.getApplication()));
    }
}
