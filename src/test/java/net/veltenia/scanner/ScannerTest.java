/*
 * Robolectric tests of ScannerActivity. A tap on the scanner button passes the camera permission,
 * extra-ad, wait-time and sum checks, then opens a result dialog with the decoded value. Closing
 * that dialog shows an ad and may grant a reward. setUp writes a QR image of "VB-4711" to a
 * temporary PNG and names it in the "scanner.frame" system property, and the tests expect that
 * value in the result dialog. start() waits for both interstitials, and scan() waits for a new
 * result dialog.
 */
package net.veltenia.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import c.g.b.a.j.a.s52;
import c.k.d0;

import com.google.android.gms.ads.MobileAds;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;


import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import net.veltenia.barcode.MainShori;
import net.veltenia.barcode.R;
import net.veltenia.barcode.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import com.mongodb.client.model.Filters;
import org.bson.BsonDocument;
import org.bson.Document;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        for (String name : new String[] {"user", "history", "redbutton"}) {
            s52.c().a(name).a(new BsonDocument(), true);
        }
        MobileAds.setNoFillCount(0);
        ((d0) s52.c().a("user")).a((Object) new Document("UUID", "scan-me").append("Coin", 5).append("ErrorAuthCount", 0));
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AppUserData", Context.MODE_PRIVATE);
        pref("UUID", "scan-me");
        pref("CheckRobotPercent", "1000000000");
        BitMatrix m = new QRCodeWriter().encode("VB-4711", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // The BitMatrix is true for dark cells, which become black (0), and every other cell
        // becomes white. There is one pixel per cell of the 200 by 200 matrix.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File f = tmp.newFile("frame.png");
        ImageIO.write(img, "png", f);
        System.setProperty("scanner.frame", f.getPath());
    }

    private void pref(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static ScannerActivity start() {
        ScannerActivity a = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // Tests tap only after both interstitials are loaded, so the steps that depend on ads do
        // not race the load.
        Wait.until(() -> a.interstitialAd1.isLoaded() && a.exInterstitialAd1.isLoaded());
        return a;
    }

    /** Taps Scanner and waits for a new result dialog. */
    private static AlertDialog scan(ScannerActivity a) {
        // Comparing against the previous dialog object keeps a dialog from an earlier scan from
        // satisfying the wait.
        AlertDialog before = a.updateDialog;
        a.findViewById(R.id.btn_scanner).performClick();
        Wait.until(() -> a.updateDialog != before && a.updateDialog.isShowing());
        return a.updateDialog;
    }

    private static List<Document> find(String collection) {
        return ((d0<Document>) s52.c().a(collection)).a(Filters.eq("UUID", "scan-me")).a(new ArrayList<>());
    }

    private static Object user(String key) {
        return find("user").get(0).get(key);
    }

    @Test
    public void scanShowsValueCopyToastsAndCloseShowsAd() {
        grantCamera();
        MainShori menu = Robolectric.buildActivity(MainShori.class).setup().get();
        // Map_barcode(null) is expected to start ScannerActivity, but the activity under test is
        // built by start() rather than from that intent.
        menu.Map_barcode(null);
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), opened.getComponent().getClassName());
        ScannerActivity a = start();
        AlertDialog d = scan(a);
        assertEquals("VB-4711", ((TextView) d.findViewById(R.id.barcode_scanner)).getText().toString());
        assertTrue(a.exInterstitialAd1.isLoaded());
        d.findViewById(R.id.copy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("VB-4711", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.dacopynoidung), ShadowToast.getTextOfLatestToast());
        // lastAdClosedDate stays null until the close has shown the ad, and the wait below relies
        // on that.
        assertNull(a.lastAdClosedDate);
        d.findViewById(R.id.close).performClick();
        Wait.until(() -> a.lastAdClosedDate != null);
        assertFalse(d.isShowing());
    }

    @Test
    public void tapWithinWaitingSecondsOfAdCloseIsRefusedLaterTapScans() throws Exception {
        grantCamera();
        pref("Waiting_Scan_Barcode", "2");
        ScannerActivity a = start();
        AlertDialog first = scan(a);
        first.findViewById(R.id.close).performClick();
        Wait.until(() -> a.lastAdClosedDate != null);
        a.findViewById(R.id.btn_scanner).performClick();
        // With Waiting_Scan_Barcode "2", a tap right after the ad closes is refused with
        // R.string.cho20s filled with "2", and the old dialog stays current.
        assertEquals(a.getString(R.string.cho20s, "2"), ShadowToast.getTextOfLatestToast());
        Wait.settle();
        assertSame(first, a.updateDialog);
        // Sleeping 2100 ms of real time passes the 2 s wait, so the next tap yields a different
        // dialog.
        Thread.sleep(2100);
        assertFalse(scan(a) == first);
    }

    @Test
    public void extraAdShowsFirstAndItsCloseStartsTheScan() {
        grantCamera();
        pref("Barcode_Show_Extra_Ad", "1");
        ScannerActivity a = start();
        a.findViewById(R.id.btn_scanner).performClick();
        // With Barcode_Show_Extra_Ad "1", the tap uses the extra ad first and leaves the main
        // interstitial loaded, and the result dialog follows.
        assertFalse(a.exInterstitialAd1.isLoaded());
        assertTrue(a.interstitialAd1.isLoaded());
        Wait.until(() -> a.updateDialog != null && a.updateDialog.isShowing());
        assertEquals("VB-4711", ((TextView) a.updateDialog.findViewById(R.id.barcode_scanner)).getText().toString());
    }

    @Test
    public void cameraPermissionRefusedStartsNoScan() {
        ScannerActivity a = start();
        a.findViewById(R.id.btn_scanner).performClick();
        // Without the camera grant, the tap asks with code 1001. A denied result must leave
        // updateDialog null, and a later granted result starts the scan.
        assertEquals(1001, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] perms = {Manifest.permission.CAMERA};
        a.onRequestPermissionsResult(1001, perms, new int[] {PackageManager.PERMISSION_DENIED});
        Wait.settle();
        assertNull(a.updateDialog);
        a.onRequestPermissionsResult(1001, perms, new int[] {PackageManager.PERMISSION_GRANTED});
        Wait.until(() -> a.updateDialog != null && a.updateDialog.isShowing());
    }

    @Test
    public void isClickRecoloursAdbtAndRecordsOneRedButton() {
        grantCamera();
        pref("IsClick", "1");
        ScannerActivity a = start();
        AlertDialog d = scan(a);
        // The test expects adbt to take the opaque ARGB colour 0xFFFF4081 when IsClick is "1".
        assertEquals(0xFFFF4081, ((TextView) d.findViewById(R.id.adbt)).getCurrentTextColor());
        Wait.until(() -> a.redButtonList.size() == 1);
        assertEquals("Barcode", find("redbutton").get(0).get("Source"));
        // Showing the dialog again must not add a second redbutton document.
        a.showResultDialog();
        Wait.settle();
        assertEquals(1, find("redbutton").size());
    }

    @Test
    public void robotCheckCountsWrongAndEmptyAnswersAndRightSumClears() {
        pref("ErrorAuthCount", "1");
        s52.c().a("user").a(new BsonDocument(), true);
        ((d0) s52.c().a("user")).a((Object) new Document("UUID", "scan-me").append("ErrorAuthCount", 1));
        ScannerActivity a = start();
        Wait.until(() -> prefs.contains("AiteReferral")); // the user load of onResume is done
        // Each empty or wrong answer adds 1 to ErrorAuthCount in both the preferences and the user
        // document, going from 1 to 2 and then from 2 to 3, each with its own toast. The right sum
        // sets both back to 0.
        answer(a, "");
        assertEquals("2", prefs.getString("ErrorAuthCount", null));
        assertEquals(a.getString(R.string.vuotsolanchungthucchophep, "2"), ShadowToast.getTextOfLatestToast());
        Wait.until(() -> Integer.valueOf(2).equals(user("ErrorAuthCount")));
        answer(a, "999");
        assertEquals(a.getString(R.string.xacthucloikhoataikhoan), ShadowToast.getTextOfLatestToast());
        Wait.until(() -> Integer.valueOf(3).equals(user("ErrorAuthCount")));
        answer(a, null);
        assertEquals("0", prefs.getString("ErrorAuthCount", null));
        Wait.until(() -> Integer.valueOf(0).equals(user("ErrorAuthCount")));
    }

    /** Taps Scanner and answers the sum check; null = the right sum. */
    private static void answer(ScannerActivity a, String text) {
        AlertDialog before = a.confirmDialog;
        a.findViewById(R.id.btn_scanner).performClick();
        AlertDialog d = a.confirmDialog;
        assertTrue(d != before && d.isShowing());
        // The regex takes the first two digit runs of the puzzle text. For "12 + 30 = ?" the
        // groups are 12 and 30, so a null text types 42.
        Matcher m = Pattern.compile("(\\d+)\\D+(\\d+)").matcher(
                ((TextView) d.findViewById(R.id.txtbaitoan)).getText());
        assertTrue(m.find());
        int sum = Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2));
        ((EditText) d.findViewById(R.id.edCheckrobot)).setText(text == null ? String.valueOf(sum) : text);
        d.findViewById(R.id.xacthuc).performClick();
        // Every answer, whether right, wrong or empty, must close the sum dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void lockDialogWhenAdsOffOrThreeClicksOrErrors() {
        s52.c().a("user").a(new BsonDocument(), true);
        // With no user document and no flags, start() opens no dialog.
        assertNull(start().updateDialog);
        for (String key : new String[] {"IsShowAdAllUser", "Clicks", "ErrorAuthCount"}) {
            // Each round keeps only the UUID and one flag: IsShowAdAllUser as "0", Clicks as "3"
            // or ErrorAuthCount as "3". Each flag alone must bring up the lock dialog, which
            // cannot be cancelled.
            prefs.edit().clear().putString("UUID", "scan-me").putString(key, key.startsWith("Is") ? "0" : "3")
                    .commit();
            AlertDialog d = start().updateDialog;
            assertTrue(key, d.isShowing());
            assertNotNull(d.findViewById(R.id.txt_locked_title));
            assertFalse(shadowOf(d).isCancelable());
        }
    }

    @Test
    public void updateDialogOpensStoreAndBackStays() {
        pref("AndroidVersionNameOnGooglePlay", "2.0");
        pref("versionOnApp", "1.0");
        pref("IsUpdate", "1");
        ScannerActivity a = start();
        AlertDialog d = a.updateDialog;
        d.findViewById(R.id.capnhat).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The dialog stays up after the store intent, and the back press does not finish the
        // activity.
        assertTrue(store.getDataString().endsWith("id=net.veltenia.barcode"));
        Wait.settle();
        assertTrue(d.isShowing());
        a.onBackPressed();
        assertFalse(a.isFinishing());
    }

    @Test
    public void scanThenAdCloseWritesBarcodeHistoryUnlessIsClick() {
        grantCamera();
        // "0" turns off the wait, so the second scan can follow the first ad close at once.
        pref("Waiting_Scan_Barcode", "0");
        ScannerActivity a = start();
        scan(a).findViewById(R.id.close).performClick();
        // One closed ad adds 1 coin to the seeded 5 and writes a history document.
        Wait.until(() -> Integer.valueOf(6).equals(user("Coin")));
        assertEquals("barcode", find("history").get(0).get("Naiyou"));
        assertEquals(0, a.pendingRewardCount);
        pref("IsClick", "1");
        AlertDialog second = scan(a);
        // With IsClick "1", the scan leaves one pending reward. Closing the dialog clears it
        // without writing a second history document.
        assertEquals(1, a.pendingRewardCount);
        second.findViewById(R.id.close).performClick();
        Wait.until(() -> a.pendingRewardCount == 0);
        Wait.settle();
        assertEquals(1, find("history").size());
    }
}
