package com.tencent.wyp.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.fragment.FindFragment;
import com.tencent.wyp.fragment.hitmovie.HitMoviesFragment;
import com.tencent.wyp.fragment.TrendsFragment;
import com.tencent.wyp.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A discover article opened from 发现: 分享 reaches WeChat; its comment, homepage and hot-tab links reach the app. */
@RunWith(RobolectricTestRunner.class)
public class WebviewLinksTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Set only by openArticle, so every test must call that first; the hot-movie check delivers
     * its Intent to this instance.
     */
    private MainActivity main;

    /**
     * The list is laid out with a size of 1920 before row 0 is tapped, because
     * findViewHolderForAdapterPosition returns null for rows that have not been laid out.
     */
    private WebviewActivity openArticle() throws Exception {
        main = Screens.start("code-u1");
        Screens.tab(main, 3);
        RecyclerView list = Screens.fragment(main, FindFragment.class).getView().findViewById(R.id.find_lv);
        StartApp.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        Screens.layout(list, 1920);
        Activity page = Screens.open(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(page instanceof WebviewActivity);
        return (WebviewActivity) page;
    }

    @Test
    public void shareButtonSendsThePageToAWeChatFriend() throws Exception {
        WebviewActivity page = openArticle();
        page.findViewById(R.id.title_right).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        Screens.withText(sheet.getWindow().getDecorView(), "微信好友").performClick();

        // the WeChat stand-in answers the share by starting WXEntryActivity, which closes on the answer
        Activity answer = StartApp.next();
        assertTrue(answer instanceof WXEntryActivity);
        // The default 0 makes a missing type extra fail here instead of passing by accident; the
        // expected type is 2.
        assertEquals(2, answer.getIntent().getIntExtra("wx_stand_in_type", 0));
        assertTrue(answer.isFinishing());
    }

    /**
     * The String overload of shouldOverrideUrlLoading used below is deprecated, hence the
     * suppression.
     */
    @SuppressWarnings("deprecation")
    @Test
    public void commentHomepageAndHotMovieLinksOpenTheirScreens() throws Exception {
        WebviewActivity page = openArticle();
        // The WebView is taken as child 0 of rl_content, so this test breaks if the page adds
        // anything before it in that layout.
        WebView web = (WebView) ((RelativeLayout) page.findViewById(R.id.rl_content)).getChildAt(0);
        // Calling the client directly routes each URL without loading a page; every call below
        // must start exactly one activity, and getNextStartedActivity takes them off the queue in
        // order.
        WebViewClient client = shadowOf(web).getWebViewClient();

        client.shouldOverrideUrlLoading(web, "yg://gotoComment?comment_id=c1&film_id=f1");
        Intent comment = shadowOf(page).getNextStartedActivity();
        assertEquals(TrendsDetailsActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("c1", comment.getStringExtra("comment_id"));
        assertEquals("f1", comment.getStringExtra("film_id"));

        client.shouldOverrideUrlLoading(web, "yg://homePage?actionId=a2&name=Chen&scenetype=1");
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MyHomepageActivity.class.getName(), home.getComponent().getClassName());
        // The homepage Intent carries a PersonBean built from the query: name becomes the bean's
        // name, actionId its user id, and scenetype the int extra mScene.
        PersonBean person = (PersonBean) home.getSerializableExtra("mPersonBean");
        assertEquals("Chen", person.getName());
        assertEquals("a2", person.getUserId());
        assertEquals(1, home.getIntExtra("mScene", 0));

        // A hotMovie link with an empty query still routes, here to MainActivity.
        client.shouldOverrideUrlLoading(web, "yg://hotMovie?");
        Intent hot = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), hot.getComponent().getClassName());
        // MainActivity is singleTask: the system hands the intent to the running one
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ClassParameter.from(Intent.class, hot));
        // Gives the tab switch started by onNewIntent time to finish before the fragments' hidden
        // flags are read.
        StartApp.settle(300);
        // The hot-movie fragment shown and the trends fragment hidden together prove the Intent
        // switched tabs, not only that it reached MainActivity.
        assertFalse(Screens.fragment(main, HitMoviesFragment.class).isHidden());
        assertTrue(Screens.fragment(main, TrendsFragment.class).isHidden());
    }
}
