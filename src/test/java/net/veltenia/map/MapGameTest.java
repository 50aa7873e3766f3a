/*
 * Robolectric tests of Map_barcodeActivity: the location permission flow, markers dropped as the
 * camera stops, marker clicks, the result dialog and its ad reward, and the dialogs chosen on
 * resume. Each test starts with the "UUID" preference set to ID. seedUser writes the user document
 * that the resume load reads, and find reads documents back by that UUID. start() waits for the
 * resume loads before a test touches the map.
 */
package net.veltenia.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import c.g.b.a.j.a.s52;
import c.g.b.a.l.h.b_2;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import net.veltenia.barcode.R;
import net.veltenia.barcode.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import util.permission.dialog.PermissionDeniedDialog;
import util.permission.dialog.RationaleDialog;
import com.mongodb.client.model.Filters;
import org.bson.BsonDocument;
import org.bson.Document;

@RunWith(RobolectricTestRunner.class)
public class MapGameTest {
    private static final String[] FINE = {Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String ID = "map-user";
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        for (String name : new String[]{"user", "history", "redbutton"}) {
            s52.c().a(name).a(new BsonDocument(), true);
        }
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AppUserData", Context.MODE_PRIVATE);
        // The marker tests move the camera in steps of about 1 km, which is more than this 0.5,
        // and about 0.3 km, which is less.
        prefs.edit().putString("UUID", ID).putString("khoangcachhienthi", "0.5").commit();
    }

    private void seedUser(String isShowAd, int clicks, String isClick) {
        ((c.k.d0) s52.c().a("user")).a((Object) new Document("UUID", ID).append("Coin", 5).append("IsShowAd", isShowAd)
                .append("Clicks", clicks).append("IsClick", isClick));
    }

    @SuppressWarnings("unchecked")
    private static List<Document> find(String collection) {
        return (List<Document>) ((c.k.d0) s52.c().a(collection)).a(Filters.eq("UUID", ID)).a(new ArrayList<>());
    }

    /** Starts the screen and lets the resume's user and ad loads finish (IsClick is written last). */
    private Map_barcodeActivity start() {
        // IsClick is removed first so that the wait passes only once this start's resume has
        // written it again. settle then lets the work queued after that write finish.
        prefs.edit().remove("IsClick").commit();
        Map_barcodeActivity activity = Robolectric.buildActivity(Map_barcodeActivity.class).setup().get();
        Wait.until(() -> prefs.contains("IsClick"));
        Wait.settle();
        return activity;
    }

    private static Fragment dialog(Map_barcodeActivity activity) {
        // settle lets the fragment transaction that adds the dialog run before the lookup by tag.
        // findFragmentByTag returns null when no dialog was added.
        Wait.settle();
        return activity.getFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void mapReadyAsksForLocationWithRationaleAndDeniedDialogs() {
        ActivityController<Map_barcodeActivity> controller = Robolectric.buildActivity(Map_barcodeActivity.class).setup();
        Map_barcodeActivity activity = controller.get();
        assertNotNull(activity.map);
        // Once the map is ready, a request is made with code 1, and my-location stays off until
        // the permission is granted.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(activity.map.isMyLocationEnabled());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE[0]);
        activity.onRequestPermissionsResult(1, FINE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.map.isMyLocationEnabled());

        // Second round: the permission is denied and the rationale flag is set, so a fresh
        // activity shows RationaleDialog. Its positive button asks again with code 1 and leaves
        // the activity open.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(FINE[0]);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(FINE[0], true);
        controller = Robolectric.buildActivity(Map_barcodeActivity.class).setup();
        activity = controller.get();
        Fragment rationale = dialog(activity);
        assertTrue(rationale instanceof RationaleDialog);
        ((AlertDialog) ((RationaleDialog) rationale).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.settle();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(activity.isFinishing());

        activity.onRequestPermissionsResult(1, FINE, new int[]{PackageManager.PERMISSION_DENIED});
        // The PermissionDeniedDialog is expected only after a pause and resume that follow the
        // denied result.
        controller.pause().resume();
        assertTrue(dialog(activity) instanceof PermissionDeniedDialog);
    }

    @Test
    public void cameraStopsAtZoom16DropAMarkerEachDistanceStep() {
        prefs.edit().putString("solanhienthicucda", "1").commit();
        Map_barcodeActivity activity = Robolectric.buildActivity(Map_barcodeActivity.class).setup().get();
        // One degree of latitude is about 111 km. So 10.1 to 10.1027 is about 0.3 km, and that
        // stop is at zoom 17. The map must still have no marker after these three stops.
        activity.map.moveCamera(new LatLng(10.0, 106.0), 15f);
        activity.map.moveCamera(new LatLng(10.1, 106.0), 16f);
        activity.map.moveCamera(new LatLng(10.1027, 106.0), 17f);
        assertTrue(activity.map.getMarkers().isEmpty());

        // This stop is about 1 km from the last zoom-16 stop, so it adds one marker at the camera
        // position with one of two titles and a 200 by 250 icon.
        activity.map.moveCamera(new LatLng(10.109, 106.0), 16f);
        assertEquals(1, activity.map.getMarkers().size());
        b_2 marker = activity.map.getMarkers().get(0);
        assertEquals(new LatLng(10.109, 106.0), marker.getPosition());
        assertTrue(marker.a().equals(activity.getString(R.string.luoicua))
                || marker.a().equals(activity.getString(R.string.caikhoan)));
        assertEquals(200, marker.getIcon().getWidth());
        assertEquals(250, marker.getIcon().getHeight());

        // 10.109 to 10.1117 is about 0.3 km, which is under 0.5, so no second marker appears.
        activity.map.moveCamera(new LatLng(10.1117, 106.0), 16f);
        assertEquals(1, activity.map.getMarkers().size());
    }

    /** Drops markers 1 km apart until at least `swords` special ones are on the map. */
    private static List<b_2> dropUntilSwords(Map_barcodeActivity activity, int swords) {
        String special = activity.getString(R.string.barcodeselect);
        List<b_2> found = new ArrayList<>();
        // Each 0.009 step is about 1 km. found is rebuilt from the current markers every round,
        // and the 500-step cap turns an endless search into a failed assertion.
        for (int i = 0; i < 500 && found.size() < swords; i++) {
            activity.map.moveCamera(new LatLng(10.0 + i * 0.009, 106.0), 16f);
            found.clear();
            for (b_2 marker : activity.map.getMarkers()) {
                if (special.equals(marker.a())) {
                    found.add(marker);
                }
            }
        }
        assertEquals(swords, found.size());
        return found;
    }

    @Test
    public void markerClicksCountRemoveAndShowTheResultDialog() {
        seedUser("1", 0, "0");
        prefs.edit().putString("solanhienthicucda", "11").commit();
        Map_barcodeActivity activity = start();
        b_2 sword = dropUntilSwords(activity, 1).get(0);

        // Clicking a barcodeselect marker adds it to barcodeCount, removes it and opens
        // updateDialog.
        activity.map.clickMarker(sword);
        assertEquals(1, activity.barcodeCount);
        assertFalse(activity.map.getMarkers().contains(sword));
        assertTrue(activity.updateDialog.isShowing());
        assertNotNull(activity.updateDialog.findViewById(R.id.close));

        // allMatch is true on an empty list, so the loop also keeps moving while no marker is
        // shown. It stops at the first marker with a different title.
        for (int i = 0; activity.map.getMarkers().stream().allMatch(m -> m.a().equals(sword.a())); i++) {
            activity.map.moveCamera(new LatLng(20.0 + i * 0.009, 106.0), 16f);
        }
        b_2 tool = activity.map.getMarkers().stream()
                .filter(m -> !m.a().equals(sword.a())).findFirst().get();
        // A marker with another title brings barcodeCount back to 0 and is removed as well.
        activity.map.clickMarker(tool);
        assertEquals(0, activity.barcodeCount);
        assertFalse(activity.map.getMarkers().contains(tool));
    }

    @Test
    public void closingTheResultDialogShowsTheAdThatGrantsTheReward() {
        seedUser("1", 0, "0");
        // With these preferences and IsClick "0", closing the dialog is expected to write one
        // history document with Xu 7.
        prefs.edit().putString("solanhienthicucda", "11").putString("click_percent", "1")
                .putString("daoxu_reward", "7").commit();
        Map_barcodeActivity activity = start();
        assertTrue(activity.interstitialAd1.isLoaded());
        List<b_2> swords = dropUntilSwords(activity, 2);

        activity.map.clickMarker(swords.get(0));
        activity.updateDialog.findViewById(R.id.close).performClick();
        assertFalse(activity.updateDialog.isShowing());
        assertEquals("0", prefs.getString("IsClick", ""));
        Wait.until(() -> find("history").size() == 1);
        Document history = find("history").get(0);
        assertEquals("barcode", history.get("Naiyou"));
        assertEquals(7, history.get("Xu"));
        // The 5 seeded coins plus the reward of 7 give 12.
        Wait.until(() -> Integer.valueOf(12).equals(find("user").get(0).get("Coin")));
        assertEquals(0, activity.barcodeCount);

        // IsClick "1": the ad still shows, but nothing is granted.
        prefs.edit().putString("IsClick", "1").commit();
        Wait.settle();
        activity.map.clickMarker(swords.get(1));
        assertTrue(activity.interstitialAd1.isLoaded());
        activity.updateDialog.findViewById(R.id.close).performClick();
        // isLoaded turning false shows that the close did show the ad. The single history document
        // shows that no second reward was written.
        assertFalse(activity.interstitialAd1.isLoaded());
        Wait.settle();
        assertEquals(1, find("history").size());
        assertEquals(0, activity.barcodeCount);
    }

    @Test
    public void resumeLoadsUserFlagsAdsAndShowsUpdateAndLockDialogs() {
        // On resume the seeded flags are copied into the preferences: IsShowAd into
        // IsShowAdOneUser, Clicks as "3" and IsClick as "1". Version 2.0 against 1.0 with IsUpdate
        // "1" brings up the capnhat dialog.
        seedUser("0", 3, "1");
        prefs.edit().putString("AndroidVersionNameOnGooglePlay", "2.0").putString("versionOnApp", "1.0")
                .putString("IsUpdate", "1").putString("IsShowAdOneUser", "1").putString("Clicks", "0").commit();
        Map_barcodeActivity activity = start();
        assertEquals("0", prefs.getString("IsShowAdOneUser", ""));
        assertEquals("3", prefs.getString("Clicks", ""));
        assertEquals("1", prefs.getString("IsClick", ""));
        assertTrue(activity.interstitialAd1.isLoaded());
        assertTrue(activity.rewardedVideoAd1.isLoaded());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.capnhat));

        // With IsUpdate "0", the same user instead gets the lock dialog and no loaded
        // interstitial.
        prefs.edit().putString("IsUpdate", "0").commit();
        Map_barcodeActivity next = start();
        assertFalse(next.interstitialAd1.isLoaded());
        AlertDialog lock = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(lock.isShowing());
        assertNotNull(lock.findViewById(R.id.txt_locked_title));
        assertNull(lock.findViewById(R.id.capnhat));
    }
}
