// Stand-in for the Google sign-in storage (outside code, not served): the last signed-in account, kept in the
// application's shared preferences (file "google.signin", same keys as the result extras of i).
package c.g.b.a.b.a.c.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class o {
    private final SharedPreferences prefs;

    private o(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("google.signin", Context.MODE_PRIVATE);
    }

    public static o a(Context context) {
        // A new o is made on each call, unlike the library's storage, which keeps one shared
        // instance; every copy reads the same preferences file.
        return new o(context);
    }

    /** The last signed-in account, or null. */
    public GoogleSignInAccount b() {
        String id = prefs.getString(i.EXTRA_ID, null);
        if (id == null) {
            return null;
        }
        String photo = prefs.getString(i.EXTRA_PHOTO_URL, null);
        return new GoogleSignInAccount(id, prefs.getString(i.EXTRA_EMAIL, null),
                prefs.getString(i.EXTRA_DISPLAY_NAME, null), photo == null ? null : Uri.parse(photo));
    }

    void save(GoogleSignInAccount account) {
        prefs.edit()
                .putString(i.EXTRA_ID, account.c_4)
                .putString(i.EXTRA_EMAIL, account.e)
                .putString(i.EXTRA_DISPLAY_NAME, account.f)
                .putString(i.EXTRA_PHOTO_URL, account.g == null ? null : account.g.toString())
                .commit();
    }

    /** Forgets the stored account. */
    public void clear() {
        prefs.edit().clear().commit();
    }
}
