/*
 * Each public entry point builds a request body or query, resolves the real address with target(),
 * and passes everything to send(). send() runs the connection on a pooled daemon thread and hands
 * the outcome to deliver(), which posts it to the main looper. The multipart helpers collect their
 * whole body in memory through Multipart. A file read error there is held back until
 * Multipart.send(), which then reports the failure without opening any connection. The callback
 * receives the caller's url string, not the rewritten or escaped address.
 */
package com.solrirex.cps.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.solrirex.cps.bean.UploadFile;
import com.solrirex.cps.bean.UploadText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends the app's requests on a background thread and answers on the main thread, handing back
 * the caller's own url object. With the system property cps.backend set, every request goes to
 * that base plus the url's path and query.
 */
public class HttpUtil {

    /**
     * Both methods run on the main thread. On failure, error is either "HTTP <code>" for a non-2xx
     * answer or the toString() of the exception that was thrown.
     */
    public interface ResponseCallback {
        void onSuccess(String url, String response);

        void onFailure(String url, String error);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String BOUNDARY = "----cpsFormBoundary7MA4YWxkTrZu0gW";

    /**
     * A cached pool reuses an idle thread or starts a new one for each request, so requests run
     * concurrently and may finish in any order. The daemon flag keeps these threads from holding
     * the process alive.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtil");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * POSTs params ("a=1&b=2") as a form body.
     */
    public static void postForm(final String url, final String params, final ResponseCallback callback) {
        // Null params still produce a POST, with an empty body and Content-Length 0, because
        // send() picks POST whenever the body is non-null.
        final byte[] body = params == null ? new byte[0] : params.getBytes(UTF8);
        send(url, target(url), "application/x-www-form-urlencoded; charset=UTF-8", body, callback);
    }

    /**
     * GETs the url with params ("a=1&b=2") added to its query.
     */
    public static void getRequest(final String url, final String params, final ResponseCallback callback) {
        String target = target(url);
        if (params != null && params.length() > 0) {
            // Appends with "&" when the address already has a query. For example, "…/a?x=1" with
            // "b=2" becomes "…/a?x=1&b=2", and "…/a" becomes "…/a?b=2".
            target = target + (target.contains("?") ? "&" : "?") + params;
        }
        // A null body makes send() skip the output stream, so the connection keeps its default GET
        // method.
        send(url, target, null, null, callback);
    }

    public static void postStoreInfo(String url, String key, String storeName, String description, File label, File titleImg, ResponseCallback callback) {
        Multipart form = new Multipart();
        form.text("key", key);
        form.text("store_name", storeName);
        form.text("app_description", description);
        form.file("store_label", label);
        form.file("mb_title_img", titleImg);
        form.send(url, callback);
    }

    public static void postVkStoreInfo(String url, String key, String storeName, String description, File label, File titleImg, ResponseCallback callback) {
        Multipart form = new Multipart();
        form.text("key", key);
        form.text("wk_store_name", storeName);
        form.text("wk_app_description", description);
        form.file("wk_store_label", label);
        form.file("wk_mb_title_img", titleImg);
        form.send(url, callback);
    }

    public static void postAvatar(String url, String key, File avatar, ResponseCallback callback) {
        Multipart form = new Multipart();
        form.text("key", key);
        form.file("member_avatar", avatar);
        form.send(url, callback);
    }

    /**
     * Each text answer goes under its condition id; each picture under its condition id too, as
     * "&lt;id&gt;_&lt;n&gt;.jpg".
     */
    public static void postTaskPictures(String url, String key, String taskId, List<UploadText> texts, List<UploadFile> files, ResponseCallback callback) {
        Multipart form = new Multipart();
        form.text("key", key);
        form.text("task_id", taskId);
        // Text parts are written before any picture, in list order. Each part is named by the
        // condition id from getI().
        for (UploadText text : texts) {
            form.text(text.getI(), text.getText());
        }
        for (UploadFile file : files) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Every bitmap is re-encoded as JPEG at quality 90 into memory, so the whole form is
            // held in memory at once.
            file.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // The file name combines the id and the picture's index. For example, id "7" with
            // index 2 becomes "7_2.jpg".
            form.part(file.getI(), file.getI() + "_" + file.getIndex() + ".jpg", "image/jpeg", jpeg.toByteArray());
        }
        form.send(url, callback);
    }

    /** The address actually asked: the url itself, or cps.backend + its path and query. */
    private static String target(String url) {
        String backend = System.getProperty("cps.backend");
        if (backend == null || backend.length() == 0) {
            return url;
        }
        try {
            // getFile() returns the path plus the query. With a backend of "B/" and a url ending
            // "/index.php?act=x", the result is "B/index.php?act=x", because the trailing slash of
            // the backend is dropped first.
            String file = new URL(url).getFile();
            return (backend.endsWith("/") ? backend.substring(0, backend.length() - 1) : backend) + file;
        } catch (IOException e) {
            return url;
        }
    }

    /** Percent-encodes the spaces and non-ASCII characters of an address, as Android's own connection does. */
    private static String escape(String address) {
        StringBuilder sb = new StringBuilder();
        for (byte b : address.getBytes(UTF8)) {
            // In the UTF-8 bytes, a negative byte belongs to a multi-byte character. "é" becomes
            // "%C3%A9" and a space becomes "%20". Every other ASCII byte, including "%" and "#",
            // is kept as it is.
            if (b == ' ' || b < 0) {
                sb.append('%').append(String.format("%02X", b & 0xff));
            } else {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }

    private static void send(final String url, final String target, final String contentType, final byte[] body, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // Only the connection uses the escaped form; the callback is still given the
                    // original url.
                    connection = (HttpURLConnection) new URL(escape(target)).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    if (body != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", contentType);
                        // Fixed-length mode sets Content-Length to the body size and streams the
                        // body without buffering it again.
                        connection.setFixedLengthStreamingMode(body.length);
                        OutputStream out = connection.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    // Any non-2xx status, for example 404, is reported as "HTTP 404" and the
                    // response body is not read.
                    if (code < 200 || code > 299) {
                        deliver(url, null, "HTTP " + code, callback);
                        return;
                    }
                    deliver(url, new String(read(connection.getInputStream()), UTF8), null, callback);
                } catch (Exception e) {
                    // Timeouts, connection errors and read errors all end here as a failure
                    // carrying the exception text.
                    deliver(url, null, String.valueOf(e), callback);
                } finally {
                    // Runs on success, on HTTP error and on exception alike, because it sits in
                    // finally.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static void deliver(final String url, final String response, final String error, final ResponseCallback callback) {
        // With a null callback the request is still sent; only its outcome is dropped.
        if (callback == null) {
            return;
        }
        // Each delivery posts to the main looper, so callbacks run on the UI thread after the
        // worker has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(url, response);
                } else {
                    callback.onFailure(url, error);
                }
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads in 8 KB chunks until end of stream, then returns the whole body as one array.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** A multipart/form-data body; a null file is left out. */
    private static class Multipart {
        /**
         * Parts are appended in the order they are added. send() writes the closing delimiter, so
         * it has to be the last call on a form.
         */
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        /**
         * Holds the most recent failure from file(). Later parts are still appended, but send()
         * checks this first.
         */
        private IOException error;

        void text(String name, String value) {
            // A null value is sent as an empty field. Names and values go into the header and body
            // without any escaping.
            write("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                    + (value == null ? "" : value) + "\r\n");
        }

        void file(String name, File file) {
            if (file == null) {
                return;
            }
            try {
                // The whole file is read into memory and sent as application/octet-stream under
                // the file's own name.
                part(name, file.getName(), "application/octet-stream", read(new FileInputStream(file)));
            } catch (IOException e) {
                // The error is recorded instead of thrown, so the caller can keep adding parts;
                // the failure surfaces in send().
                error = e;
            }
        }

        void part(String name, String fileName, String type, byte[] data) {
            write("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
                    + fileName + "\"\r\nContent-Type: " + type + "\r\n\r\n");
            // The raw bytes go directly between the part header and its closing CRLF.
            body.write(data, 0, data.length);
            write("\r\n");
        }

        void send(String url, ResponseCallback callback) {
            if (error != null) {
                // Reports the stored file error through the callback on the main thread, and no
                // connection is opened.
                deliver(url, null, String.valueOf(error), callback);
                return;
            }
            write("--" + BOUNDARY + "--\r\n");
            HttpUtil.send(url, target(url), "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray(), callback);
        }

        private void write(String s) {
            byte[] bytes = s.getBytes(UTF8);
            body.write(bytes, 0, bytes.length);
        }
    }
}
