/*
 * Drives the push-notification services and receivers under Robolectric against the store reached
 * through s52, then checks what NotificationManager ends up holding. Each test seeds user and
 * notice documents through insert and notice, writes the AppUserData preferences the services
 * read, and starts a service through a ServiceController. It then inspects the shadow notification
 * manager, the recorded broadcasts and the alarm manager. Checks on posted notices go through
 * Wait.until rather than asserting right after the start command.
 */
package net.veltenia.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import c.g.b.a.j.a.s52;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;
import org.bson.BsonDocument;
import org.bson.Document;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
    private Application app;
    private NotificationManager nm;
    /**
     * Shadow of nm, keyed by the ids the services post under, so getNotification(1) means id 1,
     * not the first notice posted.
     */
    private ShadowNotificationManager notes;

    @Before
    public void setUp() throws Exception {
        // The picture download goes to a fixed https address, which the build's proxy setting sends to a
        // closed local port: the "failed download" case.
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notes = shadowOf(nm);
        // Run on the two collections this class seeds, before every test.
        s52.c().a("user").a(new BsonDocument(), true);
        s52.c().a("notifycation").a(new BsonDocument(), true);
    }

    /**
     * Takes key and value in turn (key, value, key, value ...) and writes them into AppUserData;
     * an odd count throws ArrayIndexOutOfBoundsException at the last key. commit writes
     * synchronously, so the values are there before the service starts.
     */
    private void prefs(String... kv) {
        android.content.SharedPreferences.Editor e = app.getSharedPreferences("AppUserData", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < kv.length; i += 2) {
            e.putString(kv[i], kv[i + 1]);
        }
        e.commit();
    }

    /**
     * Adds doc to the collection named coll; notice builds on it.
     */
    private static void insert(String coll, Document doc) {
        ((c.k.d0) s52.c().a(coll)).a((Object) doc);
    }

    /**
     * Builds a notice addressed to "me", the UUID that prefs stores in each test. The date has a
     * fixed 14-digit shape, so a later time is also a larger string.
     */
    private static void notice(String from, String kind, String date) {
        insert("notifycation", new Document("AiteId", "me").append("UserId", from).append("NotifyShurui", kind).append("UpdateDate", date));
    }

    /**
     * String.valueOf turns a missing text into "null", so an equality check fails instead of
     * throwing.
     */
    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * Tells a freshly alerted notice, which asks for the default sound, from a silent repost of a
     * known one.
     */
    private static boolean sounds(Notification n) {
        return (n.defaults & Notification.DEFAULT_SOUND) != 0;
    }

    // Starts PushNotifyService as the host does: notices come from the start command's fetch alone.
    private ServiceController<PushNotifyService> startPushNotify() {
        // One start command with flags 0 and start id 1; later calls on the returned controller
        // use rising start ids, as in the second run below.
        return Robolectric.buildService(PushNotifyService.class, new Intent(app, PushNotifyService.class)).create()
                .startCommand(0, 1);
    }

    /**
     * Passes when at least one recorded broadcast targets BootCompleteBroadcastReceiver. It then
     * clears the record, so the next call sees only broadcasts sent after this point.
     */
    private void assertResendsAlarmBroadcast() {
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getComponent() != null
                && BootCompleteBroadcastReceiver.class.getName().equals(i.getComponent().getClassName())));
        shadowOf(app).clearBroadcastIntents();
    }

    // One notification per non-empty kind, newest sender, stable id per (aiteId, kind).
    @Test
    public void pushNotifyServicePostsOneNoticePerKindWithStableIds() {
        // Bob asks for his picture to be shown; Carol has no picture fields.
        insert("user", new Document("UUID", "bob").append("UserName", "Bob").append("IsShowImageUrl", "1").append("imageUrl", "pic"));
        insert("user", new Document("UUID", "carol").append("UserName", "Carol"));
        // There are two kind-1 notices and Carol's is newer (March against January), so the single
        // kind-1 notification names Carol. Kind 3 has only Bob's notice.
        notice("bob", "1", "20240101000000");
        notice("carol", "1", "20240301000000");
        notice("bob", "3", "20240201000000");
        // Addressed to "other", not "me", so it never shows: two notifications are expected, not
        // three.
        insert("notifycation", new Document("AiteId", "other").append("UserId", "bob").append("NotifyShurui", "4"));
        // Online "0" lets the service post; the next test shows that "1" posts nothing.
        prefs("UUID", "me", "Online", "0", "userName", "Me", "Nenrei", "30", "Tanjoubi", "19940101");

        ServiceController<PushNotifyService> service = startPushNotify();
        // Kind 1 ends up under id 1 and kind 3 under id 2.
        Wait.until(() -> notes.size() == 2);
        Notification message = notes.getNotification(1);
        assertEquals("Carol " + app.getString(R.string.mesagescreennotify), text(message));
        assertEquals("Bob " + app.getString(R.string.sukicreennotify), text(notes.getNotification(2)));
        // Bob asked for his picture, but with the download failing his notice goes out without a
        // large icon.
        assertNull(notes.getNotification(2).getLargeIcon());
        assertTrue(sounds(message));

        // Next run: a new pair (bob, matching) gets a fresh id; the known pairs keep theirs, silently.
        notice("bob", "2", "20240401000000");
        service.startCommand(0, 2);
        // Waiting until id 2 has lost its sound makes sure the repost of the known pairs has
        // happened, not just the new post under id 3.
        Wait.until(() -> notes.size() == 3 && !sounds(notes.getNotification(2)));
        assertEquals("Bob " + app.getString(R.string.matchingcreennotify), text(notes.getNotification(3)));
        assertTrue(sounds(notes.getNotification(3)));
        assertFalse(sounds(notes.getNotification(1)));
        // NotifySeq holds the last id handed out: ids 1 and 2 on the first run, then 3 for the new
        // pair.
        assertEquals("3", app.getSharedPreferences("AppUserData", Context.MODE_PRIVATE).getString("NotifySeq", ""));

        // Destroying the service sends the broadcast that re-arms the alarm.
        service.destroy();
        assertResendsAlarmBroadcast();
    }

    @Test
    public void onlinePostsNothingAndNoRecordsGiveTheGeneralNotice() {
        insert("user", new Document("UUID", "bob").append("UserName", "Bob"));
        notice("bob", "1", "20240101000000");
        // With Online "1" the service must post nothing, so there is nothing to wait for;
        // Wait.settle runs before the count of zero is checked.
        prefs("UUID", "me", "Online", "1", "userName", "Me", "Nenrei", "30", "Tanjoubi", "19940101");
        startPushNotify();
        Wait.settle();
        assertEquals(0, notes.size());

        // After the same call setUp makes on notifycation, Online is switched to "0" while the
        // other keys stay as written above. The service then posts exactly one general notice.
        s52.c().a("notifycation").a(new BsonDocument(), true);
        prefs("Online", "0");
        startPushNotify();
        Wait.until(() -> notes.size() == 1);
        Notification general = notes.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.tinnhantongquat), text(general));
        // Unlike Bob's notice in the first test, the general notice does carry a large icon.
        assertNotNull(general.getLargeIcon());
    }

    // PushNotify2Service, PushNotifyReceiver, BootCompleteBroadcastReceiver.
    @Test
    public void notify2StartsServiceAndPostsNoticeReceiversStartAndArm() {
        ShadowApplication host = shadowOf(app);
        // A notice already sits under id 7. After the PushNotify2Service start only one
        // notification is left, under id 1, so the id-7 notice is no longer held.
        nm.notify(7, new Notification.Builder(app).setSmallIcon(R.drawable.barcode).build());
        ServiceController<PushNotify2Service> two = Robolectric.buildService(PushNotify2Service.class).create()
                .startCommand(0, 1);
        // With no PushNotifyService among the running services, the start command starts it.
        assertEquals(PushNotifyService.class.getName(), host.getNextStartedService().getComponent().getClassName());
        assertEquals(1, notes.size());
        assertTrue(text(notes.getNotification(1)).startsWith("Hello World!"));

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PushNotifyService.class);
        // The activity manager now reports PushNotifyService as running, so the second start
        // command must not start it again.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        two.startCommand(0, 2);
        assertNull(host.getNextStartedService());

        // Removing the task and destroying the service each send the alarm broadcast. Each is
        // checked on its own because the helper clears the record.
        two.get().onTaskRemoved(new Intent());
        assertResendsAlarmBroadcast();
        two.destroy();
        assertResendsAlarmBroadcast();

        // The receiver starts PushNotifyService directly.
        new PushNotifyReceiver().onReceive(app, new Intent(app, PushNotifyReceiver.class));
        assertEquals(PushNotifyService.class.getName(), host.getNextStartedService().getComponent().getClassName());

        // The re-sent broadcast reaches BootCompleteBroadcastReceiver, which arms the alarm.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm repeats every 60000 ms on the elapsed-realtime clock, which does not wake the
        // device, and its PendingIntent targets PushNotifyService.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(60000L, alarm.getIntervalMs());
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(PushNotifyService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
