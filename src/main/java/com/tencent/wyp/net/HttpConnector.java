/*
 * Performs an HTTP GET on a new background thread and reports the outcome through this class's
 * nested ResponseHandler, posting each callback with UiHelper.post. On status 200 the worker reads
 * the whole body into a ByteArray and posts onSuccess with it. Any other status posts onFail with
 * that code and message, and any exception posts onFail with -1 and the exception message. The
 * stream and connection are released in finally on every path.
 */
package com.tencent.wyp.net;

import com.tencent.utils.ByteArray;
import com.tencent.wyp.utils.base.UiHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnector {
	
	/**
	 * Inside HttpConnector this nested name shadows the package-level ResponseHandler, which
	 * receives a request and a decoded response instead of raw bytes.
	 */
	public interface ResponseHandler {

		void onSuccess(ByteArray ba);

		void onFail(int errCode, String errInfo);
	}

	/**
	 * Returns at once; a new thread is started for each call, and the handler is invoked later
	 * through UiHelper.post rather than on the calling thread.
	 */
	public static final void httpGet(final String url, final boolean useCache,
			final ResponseHandler handler) {

		Runnable r = new Runnable() {

			@Override
			public void run() {
				int reponseCode = -1;
				String responseMessage = null;
				InputStream is = null;
				HttpURLConnection con = null;
				try {
					URL reqUrl = new URL(url);
					con = (HttpURLConnection) reqUrl
							.openConnection();
					// Timeouts are in milliseconds: 5 s between reads and 10 s to connect.
					// Exceeding either throws, so the catch below reports onFail(-1, ...).
					con.setReadTimeout(5000);
					con.setConnectTimeout(10000);
					con.setRequestMethod("GET");
					con.setUseCaches(useCache);

					reponseCode = con.getResponseCode();
					responseMessage = con.getResponseMessage();

					// Only exactly 200 counts as success; another 2xx code such as 204 goes to
					// onFail with its code and message.
					if (reponseCode == 200) {

						is = con.getInputStream();
		
						  
						final ByteArray ba=new ByteArray(8192);
                        byte[] bytes=new byte[8192];  
                        int len;

                        // Reads until end of stream (-1) and appends only the len bytes actually
                        // filled in each chunk. A zero-length read adds nothing and loops again.
                        while ((len = is.read(bytes)) != -1) {  
                            if(len==0)
                            {
                            	
                            	continue;
                            }
                            ba.append(bytes, 0, len);
                            
                            
                        }  
                        // 把整个流的内容传给onSuccess，让其自己处理使用。
                        UiHelper.post(new Runnable() {

                			@Override
                			public void run() {
                				handler.onSuccess(ba);
                			}

                		});
                        

					} else {
						// Copied into final locals because the posted Runnable captures them and
						// reponseCode is reassigned above.
						final int responseCode=reponseCode;
						final String resopnseInfo=responseMessage;
						UiHelper.post(new Runnable() {

							@Override
							public void run() {
								handler.onFail(responseCode, resopnseInfo);
							}

						});
					}

				} catch (final Exception ex) {
					// Malformed URLs, timeouts and read errors all end here with code -1; the
					// message passed on may be null.
					UiHelper.post(new Runnable() {

						@Override
						public void run() {
							handler.onFail(-1, ex.getMessage());
						}

					});
					// The finally block still runs after this return, so the stream and connection
					// are released on the failure path too.
					return;

				} finally {
					// Close errors are swallowed so that disconnect below still runs.
					try {
						if (is != null) {
							is.close();
						}

					} catch (IOException ex) {

					}
					if (con != null) {
						con.disconnect();
					}
				}

			}
		};
		
		Thread th=new Thread(r);
		th.start();

	}

}
