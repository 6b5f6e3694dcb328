package com.tencent.wyp.activity.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.tencent.wyp.Screens;
import com.tencent.wyp.StartApp;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.WypServer;

/** The version check after start: the app is 1.0.0 (manifest versionName). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private WypServer server;

    @After
    public void stopServer() {
        StartApp.stop(server);
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        startWithServerVersion("1.0.1");
        Dialog dialog = StartApp.waitFor(ShadowDialog::getLatestDialog);
        assertTrue(dialog.isShowing());
        assertTrue(StartApp.texts(dialog.getWindow().getDecorView()).contains("更新"));
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        startWithServerVersion("1.0.0");
        StartApp.settle(2000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private void startWithServerVersion(String version) throws Exception {
        Path seed = Paths.get("stubs/server/wyp-data.json");
        JSONObject data = new JSONObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
        data.getJSONObject("version").put("version", version);
        Path file = Files.createTempFile("wyp-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server = StartApp.serve(new WypServer(file));
        Screens.start("code-u1");
    }
}
