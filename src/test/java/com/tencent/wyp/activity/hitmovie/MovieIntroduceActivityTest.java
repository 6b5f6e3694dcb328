/*
 * Builds the intro screen's input as a caller would: it fetches the movie_introduce answer through
 * MovieService and wraps it in MovieIntroduceBean. It then starts MovieIntroduceActivity with that
 * bean and checks the film name, the actor count and the score. The score is filled in after
 * start, so it is awaited.
 */
package com.tencent.wyp.activity.hitmovie;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.hitmovies.MovieIntroduceBean;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.MovieIntroduceResp;
import com.tencent.wyp.service.MovieService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Film detail → intro block: name, actors and the score of all comments. */
@RunWith(RobolectricTestRunner.class)
public class MovieIntroduceActivityTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    @Test
    public void showsFilmActorsAndScore() throws Exception {
        // the detail page passes the bean it built from movie_introduce
        RecordingHandler h = new RecordingHandler();
        new MovieService().getMovieDetailInfo("f1", h);
        MovieIntroduceBean bean = new MovieIntroduceBean((MovieIntroduceResp) h.await().resp);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieIntroduceActivity.class)
                .putExtra("movie_introduce", bean);
        MovieIntroduceActivity activity = Robolectric.buildActivity(MovieIntroduceActivity.class, intent).setup().get();

        assertEquals("River Town", ((TextView) activity.findViewById(R.id.tv_film_name_activity_introduce)).getText().toString());
        // Checked straight after setup with no wait, so the 3 actor rows come from the bean, not
        // from a later request.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_actors_list_activity_introduce)).getAdapter().getItemCount());
        TextView score = (TextView) activity.findViewById(R.id.tv_score_activity_introduce);
        // Comment scores are on a 100-point scale, so their average of 85 is shown as 8.5.
        StartApp.waitFor(() -> "8.5".equals(score.getText().toString()));
        // (90 + 80) / 2 over the two comments on f1
        assertEquals("8.5", score.getText().toString());
    }
}
