/*
 * Robolectric tests of the data work of MainActivity and MainShori: loading settings and the user,
 * history and coin updates, the red button, liking and deleting a funimage record, saving a
 * granted location, and the Online flag. setUp passes an empty BsonDocument with true for each
 * name in COLLECTIONS through s52 and stores "me" as UUID, which every test uses as the current
 * user. find reads records back by one field, so tests can poll until the expected values appear.
 */
package net.veltenia.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.model.FunItem;

import c.g.b.a.j.a.s52;
import c.k.d0;


import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import com.mongodb.client.model.Filters;
import org.bson.BsonDocument;
import org.bson.Document;

@RunWith(RobolectricTestRunner.class)
public class MainDataTest {
    /**
     * Every collection these tests write or read; setUp goes through all of them before each test.
     */
    private static final String[] COLLECTIONS = {"user", "setting", "history", "user_date_history",
            "all_user_date_history", "redbutton", "funimage"};
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        for (String name : COLLECTIONS) {
            s52.c().a(name).a(new BsonDocument(), true);
        }
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AppUserData", Context.MODE_PRIVATE);
        prefs.edit().putString("UUID", "me").commit();
    }

    private static List<Document> find(String collection, String key, Object value) {
        return ((d0<Document>) s52.c().a(collection)).a(Filters.eq(key, value)).a(new ArrayList<>());
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Of the two setting Documents only the one with VersionApp "Android" is used: daoxu_reward
     * comes out "7", not the iOS 99. Numbers are stored in prefs as text, so 0.3 becomes "0.3" and
     * 20 becomes "20". versionOnApp "1.0" does not come from either setting Document.
     */
    @Test
    public void loadSettingsSavesTheAndroidSettingRecord() {
        s52.c().a("setting").a(new Document("VersionApp", "Android").append("AndroidVersionName_barcode", "2.5")
                .append("Update_barcode", "1").append("daoxu_reward", 7).append("khoangcachhienthi", 0.3).append("Waiting_Scan_Barcode", 20));
        s52.c().a("setting").a(new Document("VersionApp", "iOS").append("daoxu_reward", 99));
        main().loadSettings();
        Wait.until(() -> "20".equals(prefs.getString("Waiting_Scan_Barcode", null)));
        assertEquals("2.5", prefs.getString("AndroidVersionNameOnGooglePlay", null));
        assertEquals("1.0", prefs.getString("versionOnApp", null));
        assertEquals("1", prefs.getString("IsUpdate", null));
        assertEquals("7", prefs.getString("daoxu_reward", null));
        assertEquals("0.3", prefs.getString("khoangcachhienthi", null));
    }

    /**
     * Three launches of MainShori. An update that is due (AndroidVersionNameOnGooglePlay "2.0"
     * above versionOnApp "1.0", IsUpdate "1") shows a dialog that contains capnhat. IsUpdate "0"
     * with Clicks "3" still shows a dialog, held in updateDialog, but without capnhat. IsUpdate
     * "0" with Clicks "0" shows none.
     */
    @Test
    public void mainMenuShowsUpdateAndLockDialogsOnlyWhenDue() {
        prefs.edit().putString("AndroidVersionNameOnGooglePlay", "2.0").putString("versionOnApp", "1.0")
                .putString("IsUpdate", "1").putString("Clicks", "0").commit();
        MainShori shori = Robolectric.buildActivity(MainShori.class).setup().get();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertTrue(update.findViewById(R.id.capnhat) != null);

        // reset clears the latest dialog, so each launch's check starts from none.
        ShadowAlertDialog.reset();
        prefs.edit().putString("IsUpdate", "0").putString("Clicks", "3").commit();
        shori = Robolectric.buildActivity(MainShori.class).setup().get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(shori.updateDialog.findViewById(R.id.capnhat) != null);

        ShadowAlertDialog.reset();
        prefs.edit().putString("Clicks", "0").commit();
        Robolectric.buildActivity(MainShori.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * loadUserWithProgress writes Coin 42 into the given view as "42 " followed by the Coin
     * string, and copies IsShowAd, Clicks, ErrorAuthCount and AiteReferral to prefs as text, with
     * IsShowAd stored under IsShowAdOneUser. With the ReadNewsCurrentDate set here, ReadNewsIdList
     * ends up empty.
     */
    @Test
    public void coinsAndFlagsLoadIntoTheScreenAndPrefs() {
        s52.c().a("user").a(new Document("UUID", "me").append("Coin", 42).append("IsShowAd", "0").append("Clicks", 2)
                .append("ErrorAuthCount", 1).append("AiteReferral", "R1").append("IsClick", "0"));
        prefs.edit().putString("ReadNewsCurrentDate", "20000101").putString("ReadNewsIdList", "1,2").commit();
        MainActivity activity = main();
        TextView coins = new TextView(activity);
        ProgressBar bar = new ProgressBar(activity);
        activity.loadUserWithProgress(coins, bar);
        Wait.until(() -> coins.getText().length() > 0);
        assertEquals("42 " + activity.getString(R.string.Coin), coins.getText().toString());
        assertEquals("0", prefs.getString("IsShowAdOneUser", null));
        assertEquals("2", prefs.getString("Clicks", null));
        assertEquals("1", prefs.getString("ErrorAuthCount", null));
        assertEquals("R1", prefs.getString("AiteReferral", null));
        assertEquals("", prefs.getString("ReadNewsIdList", null));

        // Blanking AiteReferral shows that loadUser alone fills it again from the user record.
        prefs.edit().putString("AiteReferral", "").commit();
        activity.loadUser();
        Wait.until(() -> "R1".equals(prefs.getString("AiteReferral", null)));

        // With a redbutton Document of ImageSuu 0 and Status "0", loadUserAndRedButton changes
        // IsClick from "0" to "1" in both the user record and prefs.
        s52.c().a("redbutton").a(new Document("UUID", "me").append("ImageSuu", 0).append("Status", "0"));
        activity.loadUserAndRedButton();
        Wait.until(() -> "1".equals(find("user", "UUID", "me").get(0).get("IsClick")));
        assertEquals("1", prefs.getString("IsClick", null));
    }

    /**
     * Two addHistory("barcode", 5) calls on a user with Coin 10 give two history records with
     * WorkShuurui "107" and Naiyou "barcode", and raise Coin to 10 + 5 + 5 = 20. The same day
     * keeps a single user_date_history record, with ViewAds 2 and Coin 10, and
     * all_user_date_history also gets one record with ViewAds 2.
     */
    @Test
    public void addHistoryRaisesCoinsAndKeepsOneDailyRecord() {
        s52.c().a("user").a(new Document("UUID", "me").append("Coin", 10));
        MainActivity activity = main();
        activity.addHistory("barcode", 5);
        Wait.until(() -> find("history", "UUID", "me").size() == 1);
        activity.addHistory("barcode", 5);
        Wait.until(() -> find("history", "UUID", "me").size() == 2
                && find("user_date_history", "UUID", "me").get(0).get("ViewAds").equals(2));
        Document history = find("history", "UUID", "me").get(0);
        assertEquals("107", history.get("WorkShuurui"));
        assertEquals("barcode", history.get("Naiyou"));
        assertEquals(20, find("user", "UUID", "me").get(0).get("Coin"));
        assertEquals(1, find("user_date_history", "UUID", "me").size());
        assertEquals(10, find("user_date_history", "UUID", "me").get(0).get("Coin"));
        Wait.until(() -> find("all_user_date_history", "ViewAds", 2).size() == 1);
    }

    /**
     * addRedButton("barcode", 3) leaves one entry in redButtonList with TruXu 3, and
     * updateIsClick("1") writes IsClick "1". updateErrorAuthCount(true) writes the pref value plus
     * one, so 1 gives 2; false writes 0; with the pref at 4, a true call leaves the record at 0.
     */
    @Test
    public void redButtonAndUserFlagsChangeTheRecords() {
        s52.c().a("user").a(new Document("UUID", "me").append("ErrorAuthCount", 1));
        s52.c().a("redbutton").a(new Document("UUID", "me").append("ImageSuu", 5).append("Status", "1"));
        MainActivity activity = main();
        activity.addRedButton("barcode", 3);
        Wait.until(() -> activity.redButtonList.size() == 1);
        assertEquals(3, activity.redButtonList.get(0).get("TruXu"));

        activity.updateIsClick("1");
        Wait.until(() -> "1".equals(find("user", "UUID", "me").get(0).get("IsClick")));

        prefs.edit().putString("ErrorAuthCount", "1").commit();
        activity.updateErrorAuthCount(true);
        Wait.until(() -> find("user", "UUID", "me").get(0).get("ErrorAuthCount").equals(2));
        activity.updateErrorAuthCount(false);
        Wait.until(() -> find("user", "UUID", "me").get(0).get("ErrorAuthCount").equals(0));
        prefs.edit().putString("ErrorAuthCount", "4").commit();
        activity.updateErrorAuthCount(true);
        Wait.settle();
        assertEquals(0, find("user", "UUID", "me").get(0).get("ErrorAuthCount"));
    }

    /**
     * likeFunImage(true) and then likeFunImage(false) on the same key leave Likes 1, DisLikes 1
     * and rate 0. deleteFunImage then removes the record found by its imageKey.
     */
    @Test
    public void likeAndDeleteChangeTheFunImageRecord() {
        s52.c().a("funimage").a(new Document("ImageKey", "k1").append("Likes", 0).append("DisLikes", 0).append("rate", 0));
        FunItem item = new FunItem();
        item.imageKey = "k1";
        MainActivity activity = main();
        activity.likeFunImage(true, item);
        activity.likeFunImage(false, item);
        Wait.until(() -> find("funimage", "ImageKey", "k1").get(0).get("DisLikes").equals(1));
        Document record = find("funimage", "ImageKey", "k1").get(0);
        assertEquals(1, record.get("Likes"));
        assertEquals(0, record.get("rate"));
        activity.deleteFunImage(item);
        Wait.until(() -> find("funimage", "ImageKey", "k1").isEmpty());
    }

    /**
     * MainShori asks for ACCESS_FINE_LOCATION with request code 1000 on start. After a simulated
     * GPS fix and a granted result, the latitude and longitude go to prefs as text and to the user
     * record, where LocationLong is stored as the double 139.25.
     */
    @Test
    public void grantedLocationIsSavedToPrefsAndUserRecord() {
        s52.c().a("user").a(new Document("UUID", "me"));
        MainShori shori = Robolectric.buildActivity(MainShori.class).setup().get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(shori).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1000, shadowOf(shori).getLastRequestedPermission().requestCode);

        Location location = new Location(LocationManager.GPS_PROVIDER);
        // 35.5 and 139.25 are exact in binary, so their text forms are exactly "35.5" and
        // "139.25".
        location.setLatitude(35.5);
        location.setLongitude(139.25);
        shadowOf((LocationManager) shori.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shori.onRequestPermissionsResult(1000, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Wait.until(() -> find("user", "UUID", "me").get(0).get("LocationLat") != null);
        assertEquals("35.5", prefs.getString("LocationLat", null));
        assertEquals("139.25", prefs.getString("LocationLong", null));
        assertEquals(139.25, find("user", "UUID", "me").get(0).get("LocationLong"));
    }

    @Test
    public void visibleActivitiesWriteTheOnlineFlag() {
        // The static counters are zeroed so that counts left by activities from earlier tests
        // cannot sway the flag. Online is "1" once the activity is set up and "0" after pause and
        // stop.
        app.listing.AppLifecycleTracker.startedCount = 0;
        app.listing.AppLifecycleTracker.stoppedCount = 0;
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("1", prefs.getString("Online", null));
        controller.pause().stop();
        assertEquals("0", prefs.getString("Online", null));
    }
}
