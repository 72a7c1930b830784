/*
 * Builds a notification that shows the remote_view layout and opens SplashActivity when tapped,
 * with all setup done in the constructor.
 */
package com.solrirex.cps.updateservices;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.solrirex.cps.R;
import com.solrirex.cps.activity.SplashActivity;

public class NotificationBean extends Notification {

    private Context context;
    private DownloadServices downloadServices = new DownloadServices();

    public NotificationBean(Context context, int icon, CharSequence tickerText, long when) {
        super(icon, tickerText, when);
        this.context = context;
        this.flags = Notification.FLAG_AUTO_CANCEL;

        // This replaces the value set just above, so flags ends as FLAG_ONGOING_EVENT alone and
        // the notification is not auto-cancelled.
        this.flags = Notification.FLAG_ONGOING_EVENT;
        contentView = new RemoteViews(this.context.getPackageName(), R.layout.remote_view);
        Intent intent = new Intent(this.context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this activity and
        // updates its intent. SINGLE_TOP lets a SplashActivity already on top receive the intent
        // instead of a new copy starting.
        contentIntent = PendingIntent.getActivity(this.context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
