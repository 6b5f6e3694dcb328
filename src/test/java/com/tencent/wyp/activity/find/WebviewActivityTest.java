package com.tencent.wyp.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.hitmovie.MovieDetailActivity;
import com.tencent.wyp.activity.postcomment.FilmScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A discover web page: it loads with the app version, and its yg:// links reach the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    /**
     * The one application used both to address the intents and to look up the clipboard.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("deprecation")
    @Test
    public void pageLoadsAndItsAppLinksOpenFilmScoringAndCopy() {
        Intent intent = new Intent(app, WebviewActivity.class)
                .putExtra("WebUrl", "http://static.app.example/pages/winter.html?a=1")
                .putExtra("WebTitle", "Five films for winter");
        WebviewActivity screen = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView web = (WebView) ((RelativeLayout) screen.findViewById(R.id.rl_content)).getChildAt(0);
        // The app version is added as yg_v after an &, because the page URL already has a query.
        // 1.0.0 is the manifest versionName.
        assertEquals("http://static.app.example/pages/winter.html?a=1&yg_v=1.0.0", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calling shouldOverrideUrlLoading by hand does what the page following a link would do.
        client.shouldOverrideUrlLoading(web, "yg://showFilmDetailInfo?id=f1");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("f1", detail.getStringExtra("film_id"));

        client.shouldOverrideUrlLoading(web, "yg://publicComment?id=f2&name=Iron%20Orbit");
        Intent scoring = shadowOf(screen).getNextStartedActivity();
        assertEquals(FilmScoreActivity.class.getName(), scoring.getComponent().getClassName());
        assertEquals("f2", scoring.getStringExtra("film_id"));
        // The encoded name is decoded ("Iron%20Orbit" to "Iron Orbit") and wrapped in # marks for
        // the scoring screen's title.
        assertEquals("#Iron Orbit#", scoring.getStringExtra("comment_title"));

        client.shouldOverrideUrlLoading(web, "yg://copy?content=CDK%2042");
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The content parameter is decoded too, so "%20" becomes a space on the clipboard.
        assertEquals("CDK 42", clip.getText().toString());
    }

    @SuppressWarnings("deprecation")
    @Test
    public void appLinksAreHandledWithoutNameOrWithATextCount() {
        // Here the intent has no title extra, and the URL has no query.
        Intent intent = new Intent(app, WebviewActivity.class).putExtra("WebUrl", "http://static.app.example/pages/winter.html");
        WebviewActivity screen = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView web = (WebView) ((RelativeLayout) screen.findViewById(R.id.rl_content)).getChildAt(0);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A return of true means the client handled the link itself instead of letting the WebView
        // load it.
        assertTrue(client.shouldOverrideUrlLoading(web, "yg://publicComment?id=f2"));
        Intent scoring = shadowOf(screen).getNextStartedActivity();
        assertEquals(FilmScoreActivity.class.getName(), scoring.getComponent().getClassName());
        assertEquals("f2", scoring.getStringExtra("film_id"));
        // Without a name, the scoring intent gets no title extra at all rather than an empty one.
        assertFalse(scoring.hasExtra("comment_title"));

        assertTrue(client.shouldOverrideUrlLoading(web, "yg://copy?content=CDK%2042"));
        // filmNum is not a number here. The test still expects true from the call, with no
        // exception.
        assertTrue(client.shouldOverrideUrlLoading(web, "yg://homePage?actionId=a2&name=Chen&filmNum=x"));
    }
}
