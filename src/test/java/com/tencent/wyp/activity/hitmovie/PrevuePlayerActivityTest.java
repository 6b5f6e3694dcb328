/*
 * Starts PrevuePlayerActivity with a trailer URL and film name, without any server rule, and uses
 * Robolectric's ShadowVideoView to check that the URL reached the VideoView. It then calls the
 * registered error listener directly with MEDIA_ERROR_SERVER_DIED and checks that the error is
 * reported as handled, the toast text and that the activity did not finish.
 */
package com.tencent.wyp.activity.hitmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.tencent.wyp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The trailer: a VideoView on the trailer URL; a playback error is reported and the page stays. */
@RunWith(RobolectricTestRunner.class)
public class PrevuePlayerActivityTest {

    @Test
    public void playsTrailerUrlAndReportsErrors() {
        String url = "http://static.app.example/video/f1-trailer.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrevuePlayerActivity.class)
                .putExtra("video_path", url).putExtra("film_name", "River Town");
        PrevuePlayerActivity activity = Robolectric.buildActivity(PrevuePlayerActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView_prevue));
        // The URI string must equal video_path exactly, so the activity passes the URL through
        // unchanged.
        assertEquals(url, video.getVideoURIString());

        // The MediaPlayer argument is null, so the listener must not touch it; returning true
        // marks the error handled, which on Android keeps the completion listener from running.
        assertTrue(video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0));
        assertEquals("媒体服务终止", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
