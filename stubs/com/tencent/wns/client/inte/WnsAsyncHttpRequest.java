// Stand-in for the WNS SDK's asynchronous HTTP request: execute() POSTs the bytes written to
// getOutputStream() to the URL with HttpURLConnection (which honours http.proxyHost/Port) on a
// background thread and hands the listener the HTTP code and content. A request that cannot
// be sent gets code -1 and the exception message.
package com.tencent.wns.client.inte;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class WnsAsyncHttpRequest {

    public interface Listener {
        void onResponse(WnsAsyncHttpResponse response);
    }

    private static final AtomicInteger SEQ = new AtomicInteger();

    private final String mUrl;
    private final ByteArrayOutputStream mBody = new ByteArrayOutputStream();
    private int mTimeout = 60000;

    WnsAsyncHttpRequest(String url) {
        mUrl = url;
    }

    public void setTimeout(int millis) {
        mTimeout = millis;
    }

    public OutputStream getOutputStream() {
        return mBody;
    }

    public int execute(final Listener listener) {
        final int seq = SEQ.incrementAndGet();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(post());
            }
        }, "wns-" + seq);
        t.start();
        return seq;
    }

    private WnsAsyncHttpResponse post() {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(mUrl).openConnection();
            con.setConnectTimeout(mTimeout);
            con.setReadTimeout(mTimeout);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream os = con.getOutputStream();
            os.write(mBody.toByteArray());
            os.close();
            int code = con.getResponseCode();
            InputStream is = code >= 400 ? con.getErrorStream() : con.getInputStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            if (is != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = is.read(buf)) != -1; ) {
                    content.write(buf, 0, n);
                }
                is.close();
            }
            return new WnsAsyncHttpResponse(code, content.toByteArray(), con.getResponseMessage());
        } catch (Exception e) {
            return new WnsAsyncHttpResponse(-1, new byte[0], String.valueOf(e.getMessage()));
        }
    }
}
