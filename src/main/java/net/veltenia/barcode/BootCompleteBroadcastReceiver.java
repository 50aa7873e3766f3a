/*
 * Receives a broadcast and registers a repeating alarm that starts PushNotifyService once a
 * minute. The receiver keeps no state, and any failure while scheduling is caught and dropped, so
 * the broadcast is still handled without an error.
 */
package net.veltenia.barcode;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class BootCompleteBroadcastReceiver extends BroadcastReceiver {

    public BootCompleteBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Schedules PushNotifyService to run every minute after boot
        PendingIntent pendingIntentPushMessage;
        AlarmManager alarmManagerPushMessage;

        try {
            // Request code 0 and flags 0 give the same PendingIntent on every broadcast, so a
            // later setRepeating replaces the earlier alarm instead of adding a second one.
            pendingIntentPushMessage = PendingIntent.getService(context,
                    0, new Intent(context, PushNotifyService.class),
                    0);
            alarmManagerPushMessage = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME counts time since boot but does not wake a sleeping device; the
            // first run is 60,000 ms after this call, then every 60,000 ms.
            alarmManagerPushMessage.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 60 * 1000, 1 * 60 * 1000,
                    pendingIntentPushMessage);
        }
        catch (Exception ex)
        {
            String exValue = ex.getMessage();
        }
    }

}
