// Stand-in for the Google sign-in client (outside code, not served). Nothing signs in by itself: c() is an
// intent for a sign-in screen that does not exist here; the host starts it for a result and hands the
// result intent (extras: see c.g.b.a.b.a.c.d.i) to onActivityResult. d() signs out: it forgets the stored
// last account and completes.
package c.g.b.a.b.a.c;

import android.app.Activity;
import android.content.Intent;

import c.g.b.a.b.a.c.d.o;
import c.g.b.a.p.f_2;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class b_2 {
    /** Action of the sign-in intent. */
    public static final String ACTION_SIGN_IN = "c.g.b.a.b.a.c.SIGN_IN";
    /** String[] extra of the sign-in intent: the scopes asked for. */
    public static final String EXTRA_SCOPES = "google.signin.scopes";

    private final Activity activity;
    private final GoogleSignInOptions options;

    public b_2(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** The sign-in intent. */
    public Intent c() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        // Aimed at the app's own package; the real client's intent opens the sign-in screen of
        // Google Play services.
        intent.setPackage(activity.getPackageName());
        intent.putExtra(EXTRA_SCOPES, options.scopes().toArray(new String[0]));
        return intent;
    }

    /** Sign out: the last signed-in account is forgotten. */
    public f_2<Void> d() {
        o.a(activity).clear();
        return new f_2<>(null, null);
    }
}
