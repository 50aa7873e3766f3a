// Stand-in for the Google sign-in result parser (outside code, not served). The host's result intent carries
// the account as string extras (keys below). With EXTRA_ID the result is a success and the account is
// stored as the last signed-in account; without it the result is a cancelled sign-in. A null intent gives null.
package c.g.b.a.b.a.c.d;

import android.app.ActivityThread;
import android.content.Intent;
import android.net.Uri;

import c.g.b.a.b.a.c.c_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class i {
    public static final String EXTRA_ID = "google.account.id";
    public static final String EXTRA_EMAIL = "google.account.email";
    public static final String EXTRA_DISPLAY_NAME = "google.account.displayName";
    public static final String EXTRA_PHOTO_URL = "google.account.photoUrl";

    private static final int SIGN_IN_CANCELLED = 12501;

    private i() {
    }

    public static c_2 a(Intent data) {
        if (data == null) {
            return null;
        }
        String id = data.getStringExtra(EXTRA_ID);
        if (id == null) {
            return new c_2(null, new Status(SIGN_IN_CANCELLED, "sign-in cancelled"));
        }
        String photo = data.getStringExtra(EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_DISPLAY_NAME), photo == null ? null : Uri.parse(photo));
        o.a(ActivityThread.currentApplication()).save(account);
        return new c_2(account, new Status(0, "signed in"));
    }
}
