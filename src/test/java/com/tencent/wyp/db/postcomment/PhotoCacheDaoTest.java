/*
 * Tests the local caches behind the posting screens: a list of films, the stills of one film, and
 * its hot photos together with their comment text. Each test points the WypDbDao singleton at user
 * "o1", saves through a DAO, and reads back through a callback captured with StartApp.answer. The
 * saves finish later, so each test sleeps before reading. Reads are checked per film, so rows
 * saved for f1 must not show up for f2.
 */
package com.tencent.wyp.db.postcomment;

import static org.junit.Assert.assertEquals;

import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.postcomment.CommentBean;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.db.base.WypDBHelper;
import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.protocol.field.MovieList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The caches the posting screens read first: chosen films, a film's stills and its hot photos. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCacheDaoTest {

    @Before
    public void setUp() {
        // Every DAO in these tests reaches its tables through this singleton, so it is set before
        // any of them is built.
        WypDbDao.initializeInstance(new WypDBHelper(RuntimeEnvironment.getApplication(), "o1"));
    }

    /**
     * Derives both image addresses from one base: "/0" for the full photo and "/226" for the small
     * one. The read-back check can then tell which of the two a field carries.
     */
    private static PublishMoviePhotoBean photo(String film, String comment, String url, int total) {
        PublishMoviePhotoBean p = new PublishMoviePhotoBean();
        p.setFilmId(film);
        p.setCommentId(comment);
        p.setPhotoUrl(url + "/0");
        p.setPhotoSmallUrl(url + "/226");
        p.setTotalCount(total);
        return p;
    }

    /**
     * Builds one film entry with a fixed date and a cover address ending in its id.
     */
    private static MovieList film(String id, String name) {
        MovieList m = new MovieList();
        m.getFilmId().setValue(id);
        m.getFilmName().setValue(name);
        m.getFilmTime().setValue("2015-12-03");
        m.getFilmCover().setValue("http://static.app.example/img/cover-" + id);
        return m;
    }

    @Test
    public void firstPageOfFilmsReplacesTheCachedChoice() throws Exception {
        ArrayList<MovieList> old = new ArrayList<>();
        old.add(film("f8", "Gone Film"));
        // Saves a one-film list with true as the flag. The 200 ms sleep gives this save time to
        // complete before the next one starts.
        new ChoiceFilmListDao().saveChoiceFilmList(old, true);
        Thread.sleep(200);
        ArrayList<MovieList> page = new ArrayList<>();
        page.add(film("f1", "River Town"));
        page.add(film("f2", "Iron Orbit"));
        // A second save with true leaves only this page. The read below finds two films, not
        // three, and f8 is gone.
        new ChoiceFilmListDao().saveChoiceFilmList(page, true);
        Thread.sleep(200);

        ArrayList<MovieList> cached = StartApp.answer(films -> new ChoiceFilmListDao().loadChoiceFilmList(films::accept));
        assertEquals(2, cached.size());
        assertEquals("River Town", cached.get(0).getFilmName().getValue());
    }

    @Test
    public void stillsAndHotPhotosAreReadBackForTheirFilmOnly() throws Exception {
        ArrayList<PublishMoviePhotoBean> stills = new ArrayList<>();
        stills.add(photo("f1", null, "http://static.app.example/img/still-1", 2));
        stills.add(photo("f1", null, "http://static.app.example/img/still-2", 2));
        // Stills go in for f1 with two photos, each carrying a total of 2. Then the hot photo for
        // comment c1 is saved, followed by that comment's text.
        new StillPhotoCacheDao().saveStillPhotoList(stills, true, "f1");
        ArrayList<PublishMoviePhotoBean> hot = new ArrayList<>();
        hot.add(photo("f1", "c1", "http://static.app.example/photo/p1", 1));
        new HeatPhotoDao().saveHeatPhotoList(hot, true);
        CommentBean comment = new CommentBean();
        comment.setmCommentId("c1");
        comment.setmFilmId("f1");
        comment.setmComment("Lovely river shots");
        comment.setmNickName("Chen");
        ArrayList<CommentBean> comments = new ArrayList<>();
        comments.add(comment);
        new HeatPhotoDao().saveHeatPhotoContentList(comments, true);
        // The three saves may still be running, so the test waits 300 ms before reading anything
        // back.
        Thread.sleep(300);

        ArrayList<PublishMoviePhotoBean> f1Stills =
                StartApp.answer(photos -> new StillPhotoCacheDao().loadStillPhotoList("f1", photos::accept));
        assertEquals(2, f1Stills.size());
        assertEquals(2, f1Stills.get(0).getTotalCount());
        ArrayList<PublishMoviePhotoBean> f2Stills =
                StartApp.answer(photos -> new StillPhotoCacheDao().loadStillPhotoList("f2", photos::accept));
        // Nothing was saved for f2, so its read comes back empty rather than returning f1's
        // stills.
        assertEquals(0, f2Stills.size());

        ArrayList<PublishMoviePhotoBean> hotPhotos = StartApp.answer(photos -> new HeatPhotoDao().loadHeatPhotoList("f1", photos::accept));
        PublishMoviePhotoBean hotPhoto = hotPhotos.get(0);
        assertEquals("c1", hotPhoto.getCommentId());
        // The small address keeps its "/226" suffix through the save and load, so it was not
        // swapped with the full-size one.
        assertEquals("http://static.app.example/photo/p1/226", hotPhoto.getPhotoSmallUrl());
        ArrayList<CommentBean> contents = StartApp.answer(loaded -> new HeatPhotoDao().loadHeatPhotoContentList("f1", loaded::accept));
        CommentBean cached = contents.get(0);
        assertEquals("c1", cached.getmCommentId());
        assertEquals("Lovely river shots", cached.getmComment());
    }
}
