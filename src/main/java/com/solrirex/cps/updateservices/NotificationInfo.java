/*
 * Holds a Notification with an int id and a String tag through plain getters and setters, with no
 * logic of its own; id is 0 and the other two are null until set.
 */
package com.solrirex.cps.updateservices;

import android.app.Notification;

public class NotificationInfo {
    private Notification notification;

    private int id;
    private String tag;

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
