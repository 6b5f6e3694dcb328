/*
 * ResponseHandler that counts callbacks and keeps the last success response or failure code. await
 * runs the main looper until any callback has arrived or 15 seconds have passed.
 */
package com.tencent.wyp.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;

/** Records the outcome of one request; await() runs the main looper until it arrives. */
public class RecordingHandler implements ResponseHandler {

    /**
     * These fields are volatile because a callback may be delivered on another thread than the one
     * that polls them in await.
     */
    public volatile MsgResponse resp;
    public volatile Integer errCode;
    public volatile int calls;

    @Override
    public void onSuccess(MsgRequest msgReq, MsgResponse msgResp) {
        calls++;
        resp = msgResp;
    }

    @Override
    public void onFail(int code, String errInfo) {
        calls++;
        errCode = code;
    }

    public RecordingHandler await() throws InterruptedException {
        // When the deadline passes, await returns anyway, so the caller sees a null resp or
        // errCode rather than waiting forever.
        long end = System.currentTimeMillis() + 15000;
        while (calls == 0 && System.currentTimeMillis() < end) {
            // Idling runs callbacks posted to the main looper, and the short sleep gives
            // background network work time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return this;
    }
}
