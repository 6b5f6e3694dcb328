/*
 * Checks the file logger's level filter and rollover. With level ERROR and a max size of 100, a
 * debug call writes nothing and an error call writes one formatted line. Two more fatal lines
 * leave a .bak copy beside the log, while the log itself ends with the newest line.
 */
package com.tencent.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void writesOnlyAtOrAboveItsLevelAndRollsOverAtMaxSize() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "yk.log");
        Logger logger = new Logger(file.getPath(), LogLevel.LOG_LV_ERROR, 100);

        logger.debug("hidden %d", 1);
        logger.error("Load config fail:%d,%s", 404, "Not Found");
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.endsWith("[ERROR] Load config fail:404,Not Found\n"));
        // A single line in the file shows the debug call was dropped.
        assertEquals(1, text.split("\n").length);

        logger.fatal("second %s", "line");
        logger.fatal("third %s", "line");
        assertTrue(new File(file.getPath() + ".bak").exists());
        text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.endsWith("[FATAL] third line\n"));
    }
}
