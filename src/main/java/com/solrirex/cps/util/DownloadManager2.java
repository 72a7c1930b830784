/*
 * Runs URL-to-file downloads on a pool of three worker threads and reports each one's start, byte
 * progress, completion or failure to a listener on the main thread. download reads the current
 * folder and listener, submits a job that calls save, and stores its Future in a map keyed by URL.
 * cancel and removeTask cancel those Futures, which interrupts the worker. save streams the
 * response to disk and ends through finish, which removes the map entry and decides whether a
 * failure is reported, so a job stopped by cancellation stays silent. Every listener call goes
 * through post, which moves it to the main looper.
 */
package com.solrirex.cps.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's one download helper: each download saves a URL into the folder set last, on a
 * background thread, and tells the listener set when it started about it on the main thread.
 */
public class DownloadManager2 {

    public interface DownloadListener {
        void onStart(String fileName, int totalSize);

        void onProgress(String fileName, int progress, int totalSize);

        /** fileFullName is the saved file's path. */
        void onComplete(String fileFullName);

        void onError(String fileName);
    }

    /**
     * At most three downloads run at once; later submissions wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Accessed under this object's lock; one entry per URL, so a later download of the same URL
     * replaces the stored Future.
     */
    private final Map<String, Future<?>> tasks = new HashMap<>();
    private DownloadListener listener;
    private String saveDir;

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    /** Saves the URL under its last path segment. */
    public void download(String url) {
        String[] parts = url.split("/");
        download(url, parts[parts.length - 1]);
    }

    public synchronized void download(final String url, final String fileName) {
        // Folder and listener are read now, so later setSaveDir or setDownloadListener calls do
        // not affect jobs already submitted; with no folder set, the file name alone becomes the
        // path.
        final File file = new File(saveDir, fileName);
        final DownloadListener listener = this.listener;
        tasks.put(url, executor.submit(new Runnable() {
            @Override
            public void run() {
                save(url, file, listener);
            }
        }));
    }

    /** Stops every download. */
    public synchronized void cancel() {
        for (Future<?> task : tasks.values()) {
            // Passing true interrupts a running worker, which save notices between buffer reads
            // and which finish uses to stay silent.
            task.cancel(true);
        }
        tasks.clear();
    }

    public void cancelAll() {
        cancel();
    }

    public synchronized void removeTask(String url) {
        Future<?> task = tasks.remove(url);
        if (task != null) {
            task.cancel(true);
        }
    }

    private void save(String url, final File file, final DownloadListener listener) {
        // Every callback, onStart included, receives this absolute path rather than the bare file
        // name.
        final String path = file.getAbsolutePath();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength gives -1 when the server sends no length, and that -1 reaches
            // onStart and onProgress as the total.
            final int total = conn.getContentLength();
            post(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onStart(path, total);
                }
            });
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            int done = 0;
            try {
                // Each pass writes up to 8192 bytes and posts the running count; a 20000-byte body
                // read in full buffers posts 8192, 16384, then 20000.
                while ((read = in.read(buffer)) != -1) {
                    // isInterrupted leaves the flag set, so finish can still see it after this
                    // exception reaches the catch.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new java.io.InterruptedIOException();
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    final int progress = done;
                    post(listener, new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(path, progress, total);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
            // Removes the map entry before onComplete is posted.
            finish(url);
            post(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(path);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partly written file, so a failed or cancelled download leaves nothing at
            // that path.
            file.delete();
            // A cancelled download reports nothing.
            if (finish(url)) {
                post(listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(path);
                    }
                });
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** False when the task was cancelled meanwhile. */
    private synchronized boolean finish(String url) {
        // A job still in the map was not cancelled, so this is true; cancel or removeTask has
        // already removed it and interrupted the worker, so remove gives null and the set flag
        // gives false.
        return tasks.remove(url) != null || !Thread.currentThread().isInterrupted();
    }

    private void post(final DownloadListener listener, final Runnable callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener captured at download time may be null, and then each callback is
                // dropped here; posting through one handler keeps callbacks in the order they were
                // sent.
                if (listener != null) {
                    callback.run();
                }
            }
        });
    }
}
