/*
 * Starts PushNotifyService for any broadcast it receives, without checking the intent's action,
 * and swallows any failure to start it.
 */
package net.veltenia.barcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushNotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent startIntent = new Intent(context, PushNotifyService.class);
            context.startService(startIntent);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
