/* Stand-in for the runtime's notification: an ongoing notification on its own channel. */
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
    private int importance;
    private int icon;
    private boolean autoCancel;
    private boolean ongoing;
    private CharSequence title = "", body = "";
    private PendingIntent content;

    public void Initialize2(int importance) {
        this.importance = importance;
    }

    public void setIcon(String name) {
        Context c = BA.applicationContext;
        icon = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
    }

    public void setAutoCancel(boolean value) {
        autoCancel = value;
    }

    public void setOnGoingEvent(boolean value) {
        ongoing = value;
    }

    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        this.title = title;
        this.body = body;
        if (activity instanceof Class) {
            Intent i = new Intent(BA.applicationContext, (Class<?>) activity).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            content = PendingIntent.getActivity(BA.applicationContext, 0, i,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    public Notification getObject() {
        Context c = BA.applicationContext;
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            String channel = "channel_" + importance;
            ((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(new NotificationChannel(channel, "Notifications", importance));
            b = new Notification.Builder(c, channel);
        } else {
            b = new Notification.Builder(c);
        }
        return b.setSmallIcon(icon).setContentTitle(title).setContentText(body).setAutoCancel(autoCancel)
                .setOngoing(ongoing).setContentIntent(content).build();
    }

    public void Notify(int id) {
        ((NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, getObject());
    }
}
