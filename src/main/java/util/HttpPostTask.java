/*
 * Runs form-encoded POST requests off the main thread and hands each outcome to an ApiCallback on
 * the main looper. execute() captures a main-looper Handler and queues work on the shared worker.
 * post() builds the body, resolves the target with resolve() and reads the reply. The result or
 * exception then goes back through the Handler. All instances share the one worker, so a slow
 * request delays every later one.
 */
package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import api.ApiCallback;
import app.engine.HttpException;

/**
 * Posts form parameters to the backend on one worker thread, one request at a time in the order of
 * {@code execute()}, and hands the body, or the error, to the
 * callback on the main thread. The system property "easyearn.backend" (for instance
 * http://127.0.0.1:8080), when set, replaces the scheme and host of every URL.
 */
public class HttpPostTask {

    public static final String BACKEND_PROPERTY = "easyearn.backend";

    /**
     * Daemon thread, so a queued or running request never keeps the JVM from exiting.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpPostTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context context;
    private final String url;
    /**
     * May be null; post() then sends an empty body.
     */
    private final HashMap<String, String> params;
    private final ApiCallback callback;

    public HttpPostTask(Context context, String url, HashMap<String, String> params, ApiCallback callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    /**
     * Each call queues one request, so calling it twice on one instance sends the same form twice.
     */
    public void execute() {
        // Bound to the main looper rather than to the calling thread's looper, so callbacks run on
        // the main thread whichever thread called execute().
        final Handler handler = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = post();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    static String resolve(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        // With no "://", indexOf gives -1 and the search starts at index 2. With no '/' after the
        // host, path is -1 and only the backend is returned.
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return backend + (path < 0 ? "" : url.substring(path));
    }

    private String post() throws Exception {
        // Fields are joined in HashMap iteration order, so their order in the body is not fixed.
        // Keys and values are UTF-8 form-encoded, so a space becomes +.
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // 15 s to connect and 15 s for each read; going over either throws, which ends in
            // onError.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Sending the request and waiting for the status line both happen here.
            int status = connection.getResponseCode();
            // Only exactly 200 succeeds; 201, 204 or a redirect that is not followed throws
            // HttpException carrying the status.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpException(status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // Decodes the whole body as UTF-8, whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            // Runs on success and after every exception, so a thrown HttpException still releases
            // the connection.
            connection.disconnect();
        }
    }
}
