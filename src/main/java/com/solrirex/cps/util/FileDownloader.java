/*
 * Blocks the calling thread while it copies one HTTP 200 response body into dir/fileName, then
 * reports success or failure once through the callback on that same thread.
 */
package com.solrirex.cps.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves one URL into a file on the calling thread; callers run it on a thread of their own.
 */
public class FileDownloader {

    public interface DownloadCallback {
        void onResult(boolean success);
    }

    public static void download(String url, String dir, String fileName, DownloadCallback callback) {
        File file = new File(dir, fileName);
        boolean success = false;
        HttpURLConnection conn = null;
        try {
            // When dir is null and fileName has no folder part, getParentFile is null and the
            // exception lands in the catch, giving a false result.
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any other status skips the copy and leaves success false.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    // Set only after the whole body has been written.
                    success = true;
                } finally {
                    out.close();
                    in.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Runs after the connection is closed and removes whatever is at the path on any failure,
        // including a partly written file.
        if (!success) {
            file.delete();
        }
        // Reached on every path out of the try, so the callback fires once per call.
        callback.onResult(success);
    }
}
