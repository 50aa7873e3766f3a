/*
 * Robolectric checks of MainActivity start-up. The first launch shows the three login buttons and
 * writes a non-empty UUID to AppUserData, which a second launch reuses as userUuid. Start-up also
 * enables BootCompleteBroadcastReceiver and schedules a repeating alarm aimed at
 * PushNotifyService. With release_mode "1", the activity finishes, before any login button is set
 * up, only when the build fingerprint looks like an emulator.
 */
package net.veltenia.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsLoginSavesUuidOnceAndSchedulesNotifications() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Button google = activity.findViewById(R.id.btn_login_google);
        assertEquals(activity.getString(R.string.ui_login_google), google.getText().toString());
        assertNotNull(activity.findViewById(R.id.btn_login_twitter));
        assertNotNull(activity.findViewById(R.id.btn_login_facebook));

        Context app = RuntimeEnvironment.getApplication();
        String uuid = app.getSharedPreferences("AppUserData", Context.MODE_PRIVATE).getString("UUID", "");
        assertFalse(uuid.isEmpty());
        // Both activities share the same prefs, so equal values show the UUID is read back rather
        // than made again.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(uuid, second.userUuid);

        // The receiver must be switched to enabled at launch, not left in its default state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, BootCompleteBroadcastReceiver.class)));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // getIntervalMs is in milliseconds, so 300000 is a repeat every five minutes.
        assertEquals(300000L, alarm.getIntervalMs());
        assertEquals(PushNotifyService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void releaseModeClosesOnAnEmulatorOnly() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AppUserData", Context.MODE_PRIVATE).edit()
                .putString("release_mode", "1").commit();
        // With Robolectric's default fingerprint the activity stays open, so release_mode alone
        // does not close it.
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
        // After the fingerprint is set to an emulator-style value, a new launch finishes, and the
        // missing Google button shows that the login layout was never set.
        ShadowBuild.setFingerprint("generic/sdk_phone/emu:15");
        MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(closed.isFinishing());
        assertNull(closed.findViewById(R.id.btn_login_google));
    }
}
