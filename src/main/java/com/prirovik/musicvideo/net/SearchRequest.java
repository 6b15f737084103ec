/*
 * Each execute performs one HTTP call on a new thread and delivers the result through
 * MainHandler.post. It passes itself to the callback so the receiver can tell which request
 * answered. fetch never throws: non-2xx codes and I/O errors become a response that carries an
 * exception, and a 2xx body is read in full as UTF-8. The connection is disconnected in finally on
 * every path.
 */
package com.prirovik.musicvideo.net;

import com.prirovik.musicvideo.utils.MainHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request to the app's server, run off the main thread; the callback gets the answer
 * on the main thread.
 */
public class SearchRequest {

    public interface SearchCallback {
        void onResponse(SearchRequest request, SearchResponse response);
    }

    private final String url;
    private final String body;
    private final SearchCallback callback;

    /**
     * Package-private so requests come from SearchApi; a null body means nothing is written.
     */
    SearchRequest(String url, String body, SearchCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    public SearchRequest execute() {
        // Every call starts a new thread, so executing the same request twice sends it twice and
        // calls back twice.
        new Thread(() -> {
            SearchResponse response = fetch();
            MainHandler.post(() -> callback.onResponse(this, response));
        }).start();
        return this;
    }

    private SearchResponse fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Integer division keeps the hundreds digit, so 200 to 299 pass, while 404 gives 4 and
            // an error response without reading the body.
            if (code / 100 != 2) {
                return new SearchResponse(null, new IOException("HTTP " + code + " for " + url));
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; chunks of up to 4096 bytes
            // build up in memory.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new SearchResponse(bytes.toString("UTF-8"), null);
        } catch (IOException e) {
            return new SearchResponse(null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
