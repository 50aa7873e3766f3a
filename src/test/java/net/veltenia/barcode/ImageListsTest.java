/*
 * Robolectric tests of the image screens: the menu that opens the browse and manage lists, paging,
 * like and dislike, deleting an upload together with its Drive file, title filtering and the
 * update prompt. setUp sends every https request of the JVM to Recorded, which notes it in
 * requests and answers 404, so tests can check which network calls were made while none leaves the
 * machine. seed builds records, record and count read them back, and start opens a screen with the
 * modeViewImage extra.
 */
package net.veltenia.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.g.b.a.j.a.s52;
import c.k.d0;


import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import com.mongodb.client.model.Filters;
import org.bson.BsonDocument;
import org.bson.Document;

@RunWith(RobolectricTestRunner.class)
public class ImageListsTest {
    /**
     * The owner of the current user's records, written as UUID to AppUserData in setUp.
     */
    private static final String ME = "me-uuid";
    /** Every https request of the JVM from here on is noted ("METHOD url Authorization"); none goes out. */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Static because URL.setURLStreamHandlerFactory can be set only once per JVM and throws on a
     * second call. Keeping the flag across test instances means only the first setUp installs the
     * factory.
     */
    private static boolean offline;
    private d0<Document> images;

    @Before
    public void setUp() {
        if (!offline) {
            // Only https gets the recording handler. Returning null for other protocols keeps the
            // JVM's default handlers for them.
            URL.setURLStreamHandlerFactory(p -> "https".equals(p) ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    return new Recorded(url);
                }
            } : null);
            offline = true;
        }
        // requests is static, so it is cleared here to hold only the calls made since this setUp.
        requests.clear();
        // The funimage handle that seed, record and the delete test's size check all use.
        images = (d0<Document>) s52.c().a("funimage");
        images.a(new BsonDocument(), true);
        d0 users = (d0) s52.c().a("user");
        users.a(new BsonDocument(), true);
        // The ME user Document carries Coin 7, which the menu test expects to see as "7 " followed
        // by the Coin string.
        users.a((Object) new Document("UUID", ME).append("Coin", 7));
        ((d0) s52.d().a("token")).a(new BsonDocument(), true);
        // clear() drops prefs such as LikedList and the update flags left by earlier tests before
        // UUID is set to ME.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppUserData", Context.MODE_PRIVATE).edit()
                .clear().putString("UUID", ME).commit();
    }

    /**
     * The coin line shows the user's Coin. The browse button starts XemListImageActivity for a
     * result with mode "2" and request code 9991, and after Coin is set to 9, a result for 9991
     * makes the menu show 9. The upload button starts the same screen with mode "1" and code 999.
     */
    @Test
    public void imagesMenuShowsCoinsAndOpensBothLists() {
        ImageFunKanriActivity menu = start(ImageFunKanriActivity.class, null);
        TextView coins = menu.findViewById(R.id.txtXu);
        Wait.until(() -> ("7 " + menu.getString(R.string.Coin)).equals(coins.getText().toString()));

        menu.findViewById(R.id.btn_xem_img_fun).performClick();
        IntentForResult browse = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(XemListImageActivity.class.getName(), browse.intent.getComponent().getClassName());
        assertEquals("2", browse.intent.getStringExtra("modeViewImage"));
        assertEquals(9991, browse.requestCode);
        ((d0) s52.c().a("user")).a(Filters.eq("UUID", ME), new Document("$set", new Document("Coin", 9)));
        menu.onActivityResult(9991, Activity.RESULT_OK, null);
        Wait.until(() -> ("9 " + menu.getString(R.string.Coin)).equals(coins.getText().toString()));

        menu.findViewById(R.id.btn_my_up_img_fun).performClick();
        IntentForResult mine = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(XemListImageActivity.class.getName(), mine.intent.getComponent().getClassName());
        assertEquals("1", mine.intent.getStringExtra("modeViewImage"));
        assertEquals(999, mine.requestCode);
    }

    /**
     * Twenty "other" records and two of ME. Browse mode "2" shows 15 rows first, a scroll to the
     * end brings the remaining 5, and further scrolls add nothing, so the two ME records never
     * appear there. Mine mode "1" shows only those two, under the danhsachanhhaicuatoi title.
     */
    @Test
    public void browseShowsFifteenThenTheRestThenNoMore() {
        seed(20, "other", "0");
        seed(2, ME, "1");
        XemListImageActivity list = start(XemListImageActivity.class, "2");
        RecyclerView rv = list.recyclerView;
        Wait.until(() -> rv.getChildCount() == 15);
        View first = rv.getChildAt(0);
        // Browse rows put "Tiêu đề: " before the title. Index 0 shows Views 100, Likes 0 and
        // DisLikes 3 as seeded.
        assertEquals("Tiêu đề: Title other 0", text(first, R.id.funy_collect_title));
        assertEquals("100", text(first, R.id.views));
        assertEquals("0", text(first, R.id.likes));
        assertEquals("3", text(first, R.id.dislikes));
        // The first image is requested by its ServerImage id with no Authorization header, which
        // getRequestProperty reports as null.
        Wait.until(() -> requests.contains("GET https://lh3.googleusercontent.com/d/drive-other-0 null"));

        rv.scrollBy(0, 100000);
        Wait.until(() -> rv.getChildCount() == 20);
        assertEquals("Tiêu đề: Title other 19", text(rv.getChildAt(19), R.id.funy_collect_title));
        // Scrolling again after Wait.settle still leaves 20 rows, so no page follows the last one.
        rv.scrollBy(0, 100000);
        Wait.settle();
        rv.scrollBy(0, 100000);
        assertEquals(20, rv.getChildCount());

        XemListImageActivity mine = start(XemListImageActivity.class, "1");
        Wait.until(() -> mine.recyclerView.getChildCount() > 0);
        assertEquals(2, mine.recyclerView.getChildCount());
        assertEquals("Tiêu đề: Title " + ME + " 0", text(mine.recyclerView.getChildAt(0), R.id.funy_collect_title));
        assertEquals(mine.getString(R.string.danhsachanhhaicuatoi),
                text(mine.getWindow().getDecorView(), R.id.txttitle));
    }

    /**
     * A like sets the row to "1" at once, sets the stored record to Likes 1 and rate 1, and adds
     * the id to LikedList. A second like only shows the dalikeroi toast. A dislike of the same
     * image still counts once: DisLikes goes from 3 to 4 and rate back to 0, and a repeat shows
     * daghetanhnay. The check after settling shows that neither repeat changed the counts.
     */
    @Test
    public void likeAndDislikeCountOncePerImage() {
        seed(1, "other", "0");
        XemListImageActivity list = start(XemListImageActivity.class, "2");
        RecyclerView rv = list.recyclerView;
        Wait.until(() -> rv.getChildCount() == 1);

        rv.getChildAt(0).findViewById(R.id.like_click).performClick();
        assertEquals("1", text(rv.getChildAt(0), R.id.likes));
        Wait.until(() -> count("Likes") == 1 && count("rate") == 1);
        assertTrue(pref("LikedList").contains("id-other-0"));
        rv.getChildAt(0).findViewById(R.id.like_click).performClick();
        assertEquals(list.getString(R.string.dalikeroi), ShadowToast.getTextOfLatestToast());

        rv.getChildAt(0).findViewById(R.id.dislikeclick).performClick();
        assertEquals("4", text(rv.getChildAt(0), R.id.dislikes));
        Wait.until(() -> count("DisLikes") == 4 && count("rate") == 0);
        assertTrue(pref("DisLikedList").contains("id-other-0"));
        rv.getChildAt(0).findViewById(R.id.dislikeclick).performClick();
        assertEquals(list.getString(R.string.daghetanhnay), ShadowToast.getTextOfLatestToast());
        Wait.settle();
        assertEquals("1 4 0", count("Likes") + " " + count("DisLikes") + " " + count("rate"));
        assertEquals("1", text(rv.getChildAt(0), R.id.likes));
    }

    /**
     * Manage mode lists only the 16 ME uploads, 15 then 1, without the browse title prefix.
     * Deleting row 0 removes it from the list at once, sends a DELETE for its Drive file with the
     * stored token as Bearer, and leaves 16 of the 17 seeded records.
     */
    @Test
    public void manageDeletesRecordThenItsDriveFile() {
        seed(16, ME, "1");
        seed(1, "other", "0");
        ((d0) s52.d().a("token")).a((Object) new Document("tokenid", "googledrivertoken").append("token", "tok-1"));
        // tok-1 comes from the token Document with tokenid googledrivertoken added just above, and
        // it must show up in the DELETE's Authorization header.
        KanriListImageActivity list = start(KanriListImageActivity.class, "1");
        RecyclerView rv = list.recyclerView;
        Wait.until(() -> rv.getChildCount() == 15);
        rv.scrollBy(0, 100000);
        Wait.until(() -> rv.getChildCount() == 16);
        assertEquals("Title " + ME + " 0", text(rv.getChildAt(0), R.id.funy_collect_title));

        rv.getChildAt(0).findViewById(R.id.delete_fun).performClick();
        assertEquals(15, rv.getChildCount());
        assertEquals("Title " + ME + " 1", text(rv.getChildAt(0), R.id.funy_collect_title));
        Wait.until(() -> requests.contains(
                "DELETE https://www.googleapis.com/drive/v3/files/drive-" + ME + "-0 Bearer tok-1"));
        assertNull(record("key-" + ME + "-0"));
        // 17 seeded records minus the deleted one leaves 16.
        assertEquals(16, images.a(new BsonDocument()).a(new ArrayList<>()).size());
    }

    /**
     * InsertFunnyCollectionDate values "3", "2" and "1" order the titles Black Cat, cat nap, Dog.
     * Filtering by "CAT" keeps the two titles that contain "cat" in any case, in that order, on
     * both screens.
     */
    @Test
    public void filtersKeepTitlesContainingTheTextIgnoringCase() {
        String[] titles = {"Black Cat", "cat nap", "Dog"};
        for (int i = 0; i < 3; i++) {
            images.a(new Document("FunnyCollectionTitle", titles[i]).append("ImageKey", titles[i]).append("UUID", ME)
                    .append("IsShowImageUrl", "0").append("ServerImage", "d").append("InsertFunnyCollectionDate", "" + (3 - i)));
        }
        XemListImageActivity browse = start(XemListImageActivity.class, "2");
        KanriListImageActivity manage = start(KanriListImageActivity.class, "1");
        Wait.until(() -> browse.recyclerView.getChildCount() == 3 && manage.recyclerView.getChildCount() == 3);

        // A null entry is added to each items list. It is left out while "CAT" applies and comes
        // back as a fourth row once the filter is cleared, so an empty filter restores the whole
        // list, null included.
        manage.items.add(null);
        browse.items.add(null);
        browse.adapter.getFilter().filter("CAT");
        manage.adapter.getFilter().filter("CAT");
        Wait.until(() -> browse.recyclerView.getChildCount() == 2 && manage.recyclerView.getChildCount() == 2);
        assertEquals("Tiêu đề: Black Cat", text(browse.recyclerView.getChildAt(0), R.id.funy_collect_title));
        assertEquals("cat nap", text(manage.recyclerView.getChildAt(1), R.id.funy_collect_title));
        browse.adapter.getFilter().filter("");
        manage.adapter.getFilter().filter("");
        Wait.until(() -> browse.recyclerView.getChildCount() == 4 && manage.recyclerView.getChildCount() == 4);
    }

    /**
     * With AndroidVersionNameOnGooglePlay "2" above versionOnApp "1" and IsUpdate "1", each list
     * screen opens with the prompt showing and stays open, and only the negative button finishes
     * it.
     */
    @Test
    public void updatePromptStaysUntilAnsweredThenTheListCloses() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AppUserData", Context.MODE_PRIVATE).edit()
                .putString("AndroidVersionNameOnGooglePlay", "2").putString("versionOnApp", "1")
                .putString("IsUpdate", "1").commit();
        for (Class<? extends Activity> screen : List.of(XemListImageActivity.class, KanriListImageActivity.class)) {
            Activity list = start(screen, "1");
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(prompt.isShowing());
            assertFalse(list.isFinishing());
            prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            Wait.until(list::isFinishing);
        }
    }

    /** n funimage records of owner, newest first by index: Views 100+i, Likes 0, DisLikes 3. */
    private void seed(int n, String owner, String isShowImageUrl) {
        // InsertFunnyCollectionDate is built from 100 - i, so index 0 gets the largest value. The
        // assertions that expect row 0 to be index 0 rely on this.
        for (int i = 0; i < n; i++) {
            images.a(new Document("FunnyCollectionId", "id-" + owner + "-" + i)
                    .append("FunnyCollectionTitle", "Title " + owner + " " + i).append("ImageKey", "key-" + owner + "-" + i)
                    .append("ServerImage", "drive-" + owner + "-" + i).append("Views", 100 + i).append("Likes", 0).append("DisLikes", 3)
                    .append("rate", 0).append("IsShowImageUrl", isShowImageUrl).append("UUID", owner)
                    .append("InsertFunnyCollectionDate", String.format("2024%04d", 100 - i)));
        }
    }

    private int count(String field) {
        // Every count reads the key-other-0 record, passing it with the field name to s52.b.
        return s52.b(record("key-other-0"), field);
    }

    private Document record(String imageKey) {
        // Only the first match is returned, or null when there is none, which lets the delete test
        // check that the record is gone.
        List<Document> found = images.a(Filters.eq("ImageKey", imageKey)).a(new ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    private static String pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AppUserData", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A null mode leaves out the modeViewImage extra, since the menu screen needs none. setup()
     * takes the activity through create, start, resume and visible, so its views are laid out.
     */
    private static <T extends Activity> T start(Class<T> type, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (mode != null) {
            intent.putExtra("modeViewImage", mode);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Notes an https request in requests and answers it locally with 404 Not Found: nothing goes out. */
    private static final class Recorded extends HttpURLConnection {
        private boolean noted;

        Recorded(URL url) {
            super(url);
        }

        @Override
        public int getResponseCode() {
            // A request is noted once per connection, because getInputStream calls this again and
            // callers may also read the code first.
            if (!noted) {
                requests.add(getRequestMethod() + " " + getURL() + " " + getRequestProperty("Authorization"));
                noted = true;
            }
            // Every request gets 404, so each load or delete takes its not-found path.
            return HTTP_NOT_FOUND;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            getResponseCode();
            // A body read on a 404 throws FileNotFoundException, as HttpURLConnection does, so
            // callers see an ordinary not-found error.
            throw new FileNotFoundException(getURL().toString());
        }

        /**
         * No socket is ever opened.
         */
        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
