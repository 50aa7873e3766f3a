/*
 * Exercises sign-in and account handling under Robolectric: MainActivity's Google, Twitter and
 * Facebook logins, and MainShori's account insert, sign-out, account deletion and menu buttons. It
 * also covers the terms screen. Each test drives the activities by calling their handlers or
 * clicking views. It then checks the AppUserData preferences, the store documents returned by
 * find, and which activity was started next. The login mode saved in curentmodelogin ("1" Google,
 * "2" Twitter, "3" Facebook, "0" after sign-out) ties the login tests to the menu, sign-out and
 * deletion tests, which seed it directly.
 */
package net.veltenia.barcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import c.g.b.a.b.a.c.d.i;
import c.g.b.a.j.a.s52;
import c.k.d0;
import c.o.a.a.a.v;
import c.o.a.a.a.x;
import c.o.a.a.a.y.j;
import com.facebook.AccessToken;
import com.facebook.login.widget.LoginButton;

import app.listing.ProgressHidingWebViewClient;
import net.veltenia.map.Map_barcodeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.mongodb.client.model.Filters;
import org.bson.BsonDocument;
import org.bson.Document;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Every collection the tests touch: clearStore runs over all of them, and the deletion test
     * seeds and checks each one.
     */
    static final String[] COLLECTIONS = {"user", "userimage", "yameru", "suki", "oshirase", "miru", "message",
            "matching", "hokoku", "notifycation"};

    @Before
    public void clearStore() {
        // Run over every name in COLLECTIONS before each test; the exact document counts asserted
        // later depend on starting from this state.
        for (String name : COLLECTIONS) {
            s52.c().a(name).a(new BsonDocument(), true);
        }
    }

    /**
     * AppUserData is the preference file the activities read and write. The tests write with
     * commit so the values are there before the next activity is built.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AppUserData", Context.MODE_PRIVATE);
    }

    /**
     * Returns null, not an empty string, when the key was never written or was removed; the
     * deletion test relies on this to see that UUID is gone.
     */
    static String pref(String key) {
        return prefs().getString(key, null);
    }

    @SuppressWarnings("unchecked")
    static List<Document> find(String coll, String key, String value) {
        d0<Document> c = (d0<Document>) s52.c().a(coll);
        return c.a(Filters.eq(key, value)).a(new ArrayList<>());
    }

    /**
     * getNextStartedActivity also removes the intent it returns, so each call looks at the next
     * launch only; null means nothing more was started.
     */
    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Drops whatever launches setup made, so started(menu) reports only launches caused by the
     * test's own actions.
     */
    static MainShori menu() {
        MainShori menu = Robolectric.buildActivity(MainShori.class).setup().get();
        shadowOf(menu).clearNextStartedActivities();
        return menu;
    }

    @Test
    public void googleSignInSavesAccountOpensMenuAndSignsInSilentlyNextTime() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The handler is called directly with a null view instead of through a click.
        activity.login_google(null);
        Wait.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // 9001 is the request code a result must carry to be handled as the Google sign-in below.
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(activity).clearNextStartedActivities();
        // A progress dialog stays up while the sign-in screen is out.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing());

        // A cancelled result, with or without data, starts nothing and keeps the activity open.
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, new Intent());
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertNull(started(activity));
        assertFalse(activity.isFinishing());

        activity.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra(i.EXTRA_ID, "g-42")
                .putExtra(i.EXTRA_EMAIL, "ann@example.com").putExtra(i.EXTRA_DISPLAY_NAME, "Annabelle Longname-Smith")
                .putExtra(i.EXTRA_PHOTO_URL, "https://img.example/ann.png"));
        assertEquals("g-42", pref("UserIdGoogle"));
        // The display name is cut to its first 14 characters: "Annabelle Longname-Smith" becomes
        // "Annabelle Long" (9 letters, a space, 4 letters).
        assertEquals("Annabelle Long", pref("UserNameGoogle"));
        assertEquals("ann@example.com", pref("EmailGoogle"));
        assertEquals("https://img.example/ann.png", pref("ImageGoogle"));
        assertEquals("1", pref("curentmodelogin"));
        assertEquals(MainShori.class.getName(), started(activity));
        assertTrue(activity.isFinishing());

        // A fresh MainActivity with the Google login saved makes MainShori its first launch.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MainShori.class.getName(), started(again));
    }

    @Test
    public void twitterSignInLoadsProfileAndOpensMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.login_twitter(null);
        assertEquals(140, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The Twitter user id arrives as a long and is saved as its decimal string "777".
        activity.onActivityResult(140, Activity.RESULT_OK, new Intent().putExtra(j.EXTRA_USER_ID, 777L)
                .putExtra(j.EXTRA_NAME, "Bob").putExtra(j.EXTRA_EMAIL, "bob@example.com")
                .putExtra(j.EXTRA_PROFILE_IMAGE_URL, "https://img.example/bob_normal.png"));
        // The profile is loaded before MainShori opens, so the test waits for the finish.
        Wait.until(() -> activity.isFinishing());
        assertEquals("777", pref("UserIdTwitter"));
        assertEquals("Bob", pref("UserNameTwitter"));
        assertEquals("bob@example.com", pref("EmailTwitter"));
        assertEquals("https://img.example/bob_normal.png", pref("ImageTwitter"));
        assertEquals("2", pref("curentmodelogin"));
        assertEquals(MainShori.class.getName(), started(activity));
    }

    @Test
    public void facebookSignInAsksGraphMeAndOpensMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.login_facebook(null);
        // The request code comes from the login button, not a constant, and the result must carry
        // the same value to be handled.
        int code = activity.facebookLoginButton.getRequestCode();
        assertEquals(code, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onActivityResult(code, Activity.RESULT_OK, new Intent().putExtra(LoginButton.EXTRA_USER_ID, "f9")
                .putExtra(LoginButton.EXTRA_FIRST_NAME, "Cid").putExtra(LoginButton.EXTRA_LAST_NAME, "Moe")
                .putExtra(LoginButton.EXTRA_EMAIL, "cid@example.com"));
        Wait.until(() -> activity.isFinishing());
        assertEquals("f9", pref("UserIdFacebook"));
        // The saved name is first and last name joined by a space. The picture address is built
        // from the user id alone, since the result carries no image extra.
        assertEquals("Cid Moe", pref("UserNameFacebook"));
        assertEquals("cid@example.com", pref("EmailFacebook"));
        assertEquals("https://graph.facebook.com/f9/picture?type=normal", pref("ImageFacebook"));
        assertEquals("3", pref("curentmodelogin"));
        assertEquals(MainShori.class.getName(), started(activity));
    }

    @Test
    public void menuStartInsertsUserOnceAndAdoptsUuidOfKnownAccount() {
        // Seeds a Google login as MainActivity would leave it, with UUID u-1 and no user document
        // yet.
        prefs().edit().putString("UUID", "u-1").putString("curentmodelogin", "1").putString("UserIdGoogle", "g-1")
                .putString("UserNameGoogle", "Ann").putString("EmailGoogle", "ann@example.com").commit();
        Robolectric.buildActivity(MainShori.class).setup();
        // The insert and the referral key arrive after setup returns, so the test waits for both.
        Wait.until(() -> find("user", "UUID", "u-1").size() == 1 && pref("myReferralKey") != null);
        Document user = find("user", "UUID", "u-1").get(0);
        // The inserted document has exactly these keys, no more and no fewer, so adding or
        // dropping a field in the insert breaks this check.
        assertEquals(Set.of("_id", "UUID", "UserIdGoogle", "UserIdTwitter", "UserIdFacebook", "UserNameFacebook",
                "UserNameGoogle", "UserNameTwitter", "EmailFacebook", "EmailGoogle", "EmailTwitter", "ImageFacebook",
                "ImageGoogle", "ImageTwitter", "LoginMode", "DefaultImageLocal", "DefaultImageServer", "UserName",
                "RemainOkane", "PrimaryUserDateFrom", "PrimaryUserDateTo", "PrimaryLevel", "NinShouAcount",
                "ShoukaiTitle", "Nenrei", "Sex", "ChomSao", "Shinchou", "Tanjoubi", "Kuni", "Osumai", "Jika",
                "Gakureki", "Daigaku", "shuugyou", "Position", "Basho", "kyuryou", "kodomoiru", "kodomokipo",
                "hitoride", "shumi", "kekkonkipo", "osake", "tabako", "IsShowAd", "Source", "status",
                "myReferralKey", "InsertDate", "UpdateDate"), user.keySet());
        assertEquals("g-1", user.getString("UserIdGoogle"));
        // With LoginMode "1", UserName is filled from UserNameGoogle.
        assertEquals("Ann", user.getString("UserName"));
        assertEquals("1", user.getString("LoginMode"));
        // The referral key is eight characters long, and the same value is kept in preferences.
        assertEquals(8, user.getString("myReferralKey").length());
        assertEquals(user.getString("myReferralKey"), pref("myReferralKey"));

        // A second start with the same UUID must not insert again; the count of one below checks
        // this.
        Robolectric.buildActivity(MainShori.class).setup();
        // The saved UUID is then replaced and the email cleared, while UserIdGoogle stays g-1. The
        // start still finds the stored account, writes u-1 back to preferences and inserts nothing
        // for u-new.
        prefs().edit().putString("UUID", "u-new").putString("EmailGoogle", "").commit();
        Robolectric.buildActivity(MainShori.class).setup();
        Wait.until(() -> "u-1".equals(pref("UUID")));
        assertEquals(1, find("user", "UUID", "u-1").size());
        assertEquals(0, find("user", "UUID", "u-new").size());
    }

    @Test
    public void signOutOfEachProviderLogsOut() {
        // Writes an id into the google.signin preference file before the rounds; the final checks
        // expect each provider's state to read back null.
        RuntimeEnvironment.getApplication().getSharedPreferences("google.signin", Context.MODE_PRIVATE).edit()
                .putString(i.EXTRA_ID, "g-42").commit();
        for (String mode : new String[] {"1", "2", "3"}) {
            prefs().edit().putString("curentmodelogin", mode).commit();
            // The Facebook token is set before the menu is built, while the call for mode 2 comes
            // after it.
            if (mode.equals("3")) {
                AccessToken.setCurrentAccessToken(new AccessToken("f9", "Cid", "Moe", null, List.of("email")));
            }
            MainShori menu = menu();
            if (mode.equals("2")) {
                v.f().a.b(new x(777L, "bob", "t", "s", null));
            }
            // Whichever provider was active, every round must end with mode "0" and MainActivity
            // started.
            menu.signOut(null);
            Wait.until(() -> menu.isFinishing());
            assertEquals("0", pref("curentmodelogin"));
            assertEquals(MainActivity.class.getName(), started(menu));
        }
        assertNull(c.g.b.a.b.a.c.d.o.a(RuntimeEnvironment.getApplication()).b());
        assertNull(v.f().a.a());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void pendingDeleteRemovesUserDataOrCancelOnlyLogsOut() throws Exception {
        prefs().edit().putString("UUID", "u-del").putString("curentmodelogin", "2").commit();
        for (String coll : COLLECTIONS) {
            // Each collection gets three documents: one owned by u-del, one owned by "other" but
            // with AiteId u-del, and one that does not name u-del at all.
            for (String[] r : new String[][] {{"u-del", "u-del", "x"}, {"other", "other", "u-del"},
                    {"other", "other", "other"}}) {
                ((d0) s52.c().a(coll)).a((Object) new Document("UUID", r[0]).append("UserId", r[1]).append("AiteId", r[2]));
            }
        }
        // With deleteaccount "1", signOut shows a dialog instead of logging out at once, and the
        // flag already reads "0" while the dialog is showing.
        prefs().edit().putString("deleteaccount", "1").commit();
        MainShori menu = menu();
        menu.signOut(null);
        AlertDialog cancelDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(cancelDialog.isShowing());
        assertEquals("0", pref("deleteaccount"));
        // The negative button only logs out, so the user collection still holds all three seeded
        // documents (two owned by other, one by u-del).
        cancelDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Wait.until(() -> menu.isFinishing());
        assertEquals(MainActivity.class.getName(), started(menu));
        assertEquals("0", pref("curentmodelogin"));
        assertEquals(3, find("user", "UUID", "other").size() + find("user", "UUID", "u-del").size());

        // A store that fails mid-way: no success, no logout, local data kept.
        prefs().edit().putString("deleteaccount", "1").putString("curentmodelogin", "2").commit();
        MainShori failing = menu();
        failing.signOut(null);
        // s52 keeps a MongoClient in a static field named client. Swapping in one that is already
        // closed makes the deletion's store calls fail.
        java.lang.reflect.Field client = s52.class.getDeclaredField("client");
        client.setAccessible(true);
        Object live = client.get(null);
        com.mongodb.client.MongoClient closed = com.mongodb.client.MongoClients.create("mongodb://127.0.0.1:1");
        closed.close();
        client.set(null, closed);
        // The working client is put back in finally, so the rest of this test and later tests
        // reach the store again even if a wait throws.
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Waiting for the progress dialog to close and then settling lets the failed deletion
            // run its course before the checks.
            Wait.until(() -> !failing.progressDialog.isShowing());
            Wait.settle();
        } finally {
            client.set(null, live);
        }
        // After the failure there is no success toast, the menu stays open and UUID is still
        // u-del.
        assertNotEquals(failing.getString(R.string.deleteaccountseikou), ShadowToast.getTextOfLatestToast());
        assertFalse(failing.isFinishing());
        assertEquals("u-del", pref("UUID"));

        prefs().edit().putString("deleteaccount", "1").putString("curentmodelogin", "2").commit();
        MainShori second = menu();
        second.signOut(null);
        // With the working client back in place, the deletion succeeds.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> second.isFinishing());
        for (String coll : COLLECTIONS) {
            // user, userimage and oshirase keep both documents owned by other, including the one
            // whose AiteId is u-del. Every other collection keeps only the unrelated document, so
            // there the one naming u-del as AiteId is removed too.
            int kept = coll.equals("user") || coll.equals("userimage") || coll.equals("oshirase") ? 2 : 1;
            assertEquals(coll, kept, find(coll, "UUID", "other").size());
        }
        // On success the UUID key is removed and the success toast shown, followed by the same
        // logout as a normal sign-out.
        assertNull(pref("UUID"));
        assertEquals(second.getString(R.string.deleteaccountseikou), ShadowToast.getTextOfLatestToast());
        assertEquals("0", pref("curentmodelogin"));
        assertEquals(MainActivity.class.getName(), started(second));
    }

    @Test
    public void menuButtonsReachEachScreenAndTheDeletePrompt() {
        prefs().edit().putString("UUID", "u-7").putString("curentmodelogin", "2").commit();
        ((d0) s52.c().a("user")).a((Object) new Document("UUID", "u-7").append("Coin", 12));
        MainShori menu = menu();
        int[] buttons = {R.id.btn_map_game, R.id.btn_image_menu, R.id.btn_user_list, R.id.btn_user_info};
        Class<?>[] screens = {Map_barcodeActivity.class, ImageFunKanriActivity.class, UserListActivity.class,
                UserInfoActivity.class};
        // Codes pair with buttons by index: map 990, image menu 991, user list 992, user info 997.
        int[] codes = {990, 991, 992, 997};
        for (int k = 0; k < buttons.length; k++) {
            menu.findViewById(buttons[k]).performClick();
            ShadowActivity.IntentForResult next = shadowOf(menu).getNextStartedActivityForResult();
            assertEquals(screens[k].getName(), next.intent.getComponent().getClassName());
            assertEquals(codes[k], next.requestCode);
        }
        TextView coins = menu.findViewById(R.id.txtXu);
        // After a result for the map code 990, the coin label reads "12 " followed by the Coin
        // string.
        menu.onActivityResult(990, Activity.RESULT_OK, null);
        Wait.until(() -> ("12 " + menu.getString(R.string.Coin)).equals(coins.getText().toString()));

        // The image menu's manage button opens KanriListImageActivity with modeViewImage "1".
        ImageFunKanriActivity images = Robolectric.buildActivity(ImageFunKanriActivity.class).setup().get();
        images.findViewById(R.id.btn_kanri_img_fun).performClick();
        Intent manage = shadowOf(images).getNextStartedActivity();
        assertEquals(KanriListImageActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("1", manage.getStringExtra("modeViewImage"));

        // The delete button opens a prompt titled with the deleteaccounttitle string.
        menu.findViewById(R.id.btn_delete_account).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(menu.getString(R.string.deleteaccounttitle), shadowOf(prompt).getTitle().toString());
    }

    @Test
    public void termsOpenInWebViewAndForeignLinksGoOut() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // dieukhoansudung starts TermsActivity, and that same intent is then used to build the
        // activity.
        activity.dieukhoansudung(null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, intent).setup().get();
        assertEquals(TermsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://app.example/terms-of-use.html", shadowOf(terms.webView).getLastLoadedUrl());
        // The WebView's client is a ProgressHidingWebViewClient, so finishing a page hides the
        // progress bar.
        ProgressHidingWebViewClient client = (ProgressHidingWebViewClient) shadowOf(terms.webView).getWebViewClient();
        client.onPageFinished(terms.webView, "https://app.example/terms-of-use.html");
        assertEquals(View.INVISIBLE, terms.progressBar.getVisibility());
        // A page on the terms page's own host stays in the WebView (false) and starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(terms.webView, "https://app.example/privacy.html"));
        assertNull(shadowOf(terms).getNextStartedActivity());
        // A link to another host goes out in an ACTION_VIEW intent started from the application
        // context, and the client reports it as handled.
        assertTrue(client.shouldOverrideUrlLoading(terms.webView, "https://vendor.example/store"));
        Intent out = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://vendor.example/store", out.getDataString());
        // With activity checks on, starting an intent that nothing resolves throws. A scheme with
        // no handler still returns true, so that failure does not escape the client.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(terms.webView, "nohandler:page"));
    }
}
