/*
 * On each start command, starts PushNotifyService if it is not found running, posts one
 * notification, and passes this context to s52.a and then s52.c. START_STICKY asks the system to
 * recreate the service after it is killed. Both onDestroy and onTaskRemoved send an explicit
 * broadcast to BootCompleteBroadcastReceiver.
 */
package net.veltenia.barcode;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import c.g.b.a.j.a.s52;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PushNotify2Service extends Service {

    public Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        try {

            // Matched by suffix. "PushNotify2Service" does not end with "PushNotifyService", so
            // this service never counts itself, but any running class whose name ends that way
            // does.
            if (!isServiceRunning("PushNotifyService")) {
                Intent push = new Intent(PushNotify2Service.this, PushNotifyService.class);
                startService(push);
            }

            showNotification();

            s52.a(context);
            s52.c(context);
        } catch (Exception ex) {
        }

        return START_STICKY;
    }

    public boolean isServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().endsWith(serviceName)) {
                return true;
            }
        }
        return false;
    }

    public void showNotification() {
        try {
            Notification.Builder b = new Notification.Builder(this);
            Intent push = new Intent(context, MainActivity.class);
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, push, 0);
            b.setContentIntent(pIntent);

            // hh is the 12-hour clock, so 15:04:05 and 03:04:05 both give 030405 as the time part.
            String currentDateandTime = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date(System.currentTimeMillis()));

            b.setSmallIcon(R.drawable.heart24_notify_pink);
            b.setContentTitle("My notification");
            b.setContentText("Hello World!" + currentDateandTime);
            Drawable vecdra = context.getResources().getDrawable(R.drawable.barcode);
            // The cast throws if the drawable is not a BitmapDrawable, and the catch then drops
            // the whole notification.
            Bitmap bm = ((BitmapDrawable) vecdra).getBitmap();
            b.setLargeIcon(bm);

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Every notification this app is showing is removed first, so only id 1 remains.
            mNotificationManager.cancelAll();
            mNotificationManager.notify(1, b.build());
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        sendBroadcast(new Intent(this, BootCompleteBroadcastReceiver.class));
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        sendBroadcast(new Intent(this, BootCompleteBroadcastReceiver.class));
        super.onTaskRemoved(rootIntent);
    }
}
