/*
 * Starts the app from SplashActivity against ServerRule's server, with nobody signed in by the
 * rule. It follows the screens that StartApp.next brings up as the system would. The tests cover a
 * first login through the WeChat screen, and a signed-in start where each main tab shows its page
 * with server data and the publish button works. They also cover start links that open main first
 * and then a comment or a discover article. Pages are found by the fragment tag each tab uses.
 */
package com.tencent.wyp.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.tencent.utils.SharedPreferencesUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.find.WebviewActivity;
import com.tencent.wyp.activity.postcomment.ChoiceFilmActivity;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.fragment.FindFragment;
import com.tencent.wyp.fragment.MineFragment;
import com.tencent.wyp.fragment.TrendsFragment;
import com.tencent.wyp.fragment.hitmovie.HitMoviesFragment;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start jobs, from SplashActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void notLoggedInSignsInThroughWeChatAndOpensHome() throws Exception {
        // With no session stored, the splash screen goes on to the login screen rather than to
        // main.
        StartApp.launch(null);
        Activity login = StartApp.next();
        assertTrue(login instanceof WXEntryActivity);

        login.findViewById(R.id.btn_login).performClick();
        Activity main = StartApp.next();

        assertTrue(main instanceof MainActivity);
        // The login screen is finishing once main is up, so next() also destroyed it after
        // stopping it.
        assertTrue(login.isFinishing());
        // the stand-in's code is unknown to the server, which signs in its first user
        assertTrue(UserInfoUtils.isLogin(main));
        assertEquals("o1", UserInfoUtils.getOpenId(main));
        assertEquals("Lin", UserInfoUtils.getUserName(main));
        assertTrue(page(main, "首页") instanceof TrendsFragment);
        assertTrue(page(main, "首页").isVisible());
    }

    @Test
    public void loggedInOpensMainWhereEachTabShowsItsPageAndPublishOpensChoiceFilm() throws Exception {
        final Activity main = Screens.start("code-u2");

        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mainTabBar);
        // Child 2 of the tab bar is left out. The four indexes line up one to one with the tags,
        // fragment types and texts below.
        int[] index = {0, 1, 3, 4};
        String[] tag = {"首页", "热门电影", "发现", "我"};
        Class<?>[] type = {TrendsFragment.class, HitMoviesFragment.class, FindFragment.class, MineFragment.class};
        // a text each page shows from the server: a friend's comment, an upcoming film, an article, u2's counts
        final String[] shown = {"Good effects, thin story.", "Paper Lanterns", "Five films for winter", "您评论了1部电影，发表了1条电影评论"};
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(index[i]).performClick();
            final String text = shown[i];
            // Each page's server text is awaited before the fragment checks, since its data
            // arrives after the click.
            StartApp.waitFor(() -> StartApp.texts(main).contains(text));
            assertTrue(type[i].isInstance(page(main, tag[i])));
            assertTrue(page(main, tag[i]).isVisible());
        }

        main.findViewById(R.id.tab_post_icon).performClick();
        assertEquals(ChoiceFilmActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentLinkOpensThatCommentAfterStart() throws Exception {
        // signIn runs before launch, so the splash screen finds a session and goes to main rather
        // than to login.
        StartApp.signIn("code-u1");
        StartApp.launch("YOUR_WECHAT_APP_ID://gotoComment?film_id=f1&comment_id=c1");
        assertTrue(StartApp.next() instanceof MainActivity);

        // The link's screen comes only after main, so next() is called a second time for it.
        final Activity detail = StartApp.next();
        assertTrue(detail instanceof TrendsDetailsActivity);
        // The comment's text comes from the server for the film and comment ids in the link's
        // query.
        StartApp.waitFor(() -> StartApp.texts(detail).contains("Quiet and warm."));
        // the link is used once
        assertEquals("", SharedPreferencesUtils.getString(detail, "comment_id"));
    }

    @Test
    public void commentLinkWithoutQueryStillOpensMain() throws Exception {
        StartApp.signIn("code-u1");
        // The link has no query at all, yet start must still end on main and not stop at the
        // splash screen.
        StartApp.launch("YOUR_WECHAT_APP_ID://gotoComment");
        assertTrue(StartApp.next() instanceof MainActivity);
    }

    @Test
    public void discoverLinkOpensTheDiscoverTabAndItsArticle() throws Exception {
        StartApp.signIn("code-u1");
        StartApp.launch("YOUR_WECHAT_APP_ID://discover?id=d1");
        Activity main = StartApp.next();
        assertTrue(main instanceof MainActivity);
        assertTrue(page(main, "发现").isVisible());

        Activity article = StartApp.next();
        assertTrue(article instanceof WebviewActivity);
        // The intent's URI doubles as the failure message, so a wrong article link shows up in the
        // failed assertion.
        assertTrue(article.getIntent().toUri(0), article.getIntent().toUri(0).contains("winter.html"));
    }

    private static Fragment page(Activity main, String tag) {
        // The tags are the tab names used in the tests above. findFragmentByTag gives null for a
        // page never shown, so page(...).isVisible() would throw there.
        return ((MainActivity) main).getSupportFragmentManager().findFragmentByTag(tag);
    }
}
