/*
 * Reacts to the system's download broadcasts. A notification click only logs the ids of the
 * clicked downloads. A completed download is looked up in DownloadManager by its id, and a toast
 * then shows either the local file path or a failure message. Other actions are ignored.
 */
package com.solrirex.cps.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import java.util.Arrays;

public class DownloadManagerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 已注册广播接收者监听的,由系统发来的广播,发来事件由intent存储
        String action = intent.getAction();

        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            // 通知被点击的广播
            System.out.println("用户点击了通知");

            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            System.out.println("ids: " + Arrays.toString(ids));

        } else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // 下载完成的广播
            System.out.println("下载完成");
            // This defaults to -1 when the intent lacks the extra.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            System.out.println("id: " + id);

            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
            try {
                // 再获取下载结果之前, 先移动到cursor
                if (!cursor.moveToFirst()) {
                    // With no matching row there is no toast; the finally block still closes the
                    // cursor.
                    return;
                }
                // 获取下载状态
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Statuses other than successful and failed, such as running or paused, produce no
                // toast.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {

                    String localFilename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    Toast.makeText(context, "下载完成,文件路径: " + localFilename, Toast.LENGTH_LONG).show();
                    System.out.println("下载成功, 打开文件, 文件路径: " + localFilename);

                } else if (status == DownloadManager.STATUS_FAILED) {

                    Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_LONG).show();
                }
            } finally {
                // This runs on every path, including the early return above.
                cursor.close();
            }
        }
    }
}
