// Stand-in for the Google sign-in result (outside code, not served): a status and, on success, the account.
package c.g.b.a.b.a.c;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class c_2 {
    public final Status b;
    public final GoogleSignInAccount c;

    public c_2(GoogleSignInAccount account, Status status) {
        b = status;
        c = account;
    }
}
