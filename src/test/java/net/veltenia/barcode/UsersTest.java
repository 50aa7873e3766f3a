/*
 * Robolectric tests of the user info screen and the coin-sorted user list. Both read the "user"
 * entry of s52.c(), and the current user's UUID comes from the "AppUserData" preferences that
 * setUp writes before each test.
 */
package net.veltenia.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.g.b.a.j.a.s52;
import c.k.d0;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.bson.BsonDocument;
import org.bson.Document;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {
    private static final String ME = "me-uuid";
    private d0<Document> users;

    @Before
    public void setUp() {
        users = (d0<Document>) s52.c().a("user");
        users.a(new BsonDocument(), true);
        // clear() drops keys left by earlier tests. commit() writes synchronously, so the activity
        // sees the UUID when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppUserData", Context.MODE_PRIVATE).edit()
                .clear().putString("UUID", ME).commit();
    }

    @Test
    public void userInfoShowsNameMailDateAndStatus() {
        // The test expects the empty EmailFacebook to be skipped, EmailGoogle to be shown before
        // EmailTwitter, the 14-digit InsertDate to appear as year/month/day only, and status "1"
        // to show R.string.canhbao.
        users.a(new Document("UUID", ME).append("UserName", "Lan").append("EmailFacebook", "").append("EmailGoogle", "lan@g.test")
                .append("EmailTwitter", "lan@t.test").append("InsertDate", "20230405123000").append("status", "1"));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The progress view turning INVISIBLE is the signal that the background load has filled
        // the fields.
        Wait.until(() -> info.findViewById(R.id.progress_getinfo).getVisibility() == View.INVISIBLE);

        assertEquals(info.getString(R.string.tennguoidung) + " Lan", text(info.findViewById(R.id.user_name)));
        assertEquals(info.getString(R.string.emainguoidung) + " lan@g.test", text(info.findViewById(R.id.email)));
        assertEquals(info.getString(R.string.registerdate) + " 2023/04/05",
                text(info.findViewById(R.id.register_date)));
        assertEquals(info.getString(R.string.canhbao), text(info.findViewById(R.id.account_status)));
    }

    @Test
    public void userListSortsByCoinFifteenAPageThenMoreOnScroll() {
        for (int i = 0; i < 17; i++) {
            // 7 and 17 share no factor, so i*7 mod 17 takes each value 0..16 once and the coins
            // run 0, 10, ..., 160 with no ties. For example, i=12 gives 84 mod 17 = 16, which is
            // coin 160.
            int coin = (i * 7) % 17 * 10;
            users.a(new Document("UUID", "u" + i).append("UserName", "name" + coin).append("Coin", coin));
        }
        UserListActivity list = Robolectric.buildActivity(UserListActivity.class).setup().get();
        RecyclerView rv = list.recyclerView;
        // Sorted from high to low, the first page of 15 runs from 160 down to 20. The coins 10 and
        // 0 arrive only after the scroll.
        Wait.until(() -> rv.getChildCount() == 15);
        assertEquals("name160", text(rv.getChildAt(0).findViewById(R.id.user_name)));
        assertEquals("160", text(rv.getChildAt(0).findViewById(R.id.user_coin)));
        assertEquals("20", text(rv.getChildAt(14).findViewById(R.id.user_coin)));

        rv.scrollBy(0, 100000);
        Wait.until(() -> rv.getChildCount() == 17);
        assertEquals("name0", text(rv.getChildAt(16).findViewById(R.id.user_name)));
        assertEquals("0", text(rv.getChildAt(16).findViewById(R.id.user_coin)));
        assertFalse(list.isLoading);
        assertFalse(list.userList.contains(null));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
