// Stand-in for the Google sign-in account (outside code, not served): the signed-in user's id, e-mail,
// display name and photo, as the host handed them in with the sign-in result.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    public final String c_4;
    public final String e;
    public final String f;
    public final Uri g;

    public GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl) {
        c_4 = id;
        e = email;
        f = displayName;
        g = photoUrl;
    }
}
