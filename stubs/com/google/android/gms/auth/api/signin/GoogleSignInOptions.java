// Stand-in for the Google sign-in options (outside code, not served): the set of scopes the sign-in asks for.
package com.google.android.gms.auth.api.signin;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoogleSignInOptions {
    /** The e-mail scope. */
    public static final String m = "email";
    /** The default sign-in: the user's id and basic profile. */
    public static final GoogleSignInOptions q = new GoogleSignInOptions(List.of("openid", "profile"));

    private final Set<String> scopes;

    private GoogleSignInOptions(Collection<String> scopes) {
        this.scopes = Collections.unmodifiableSet(new LinkedHashSet<>(scopes));
    }

    /** The scopes asked for. */
    public Set<String> scopes() {
        return scopes;
    }

    /** Builder that starts from other options. */
    public static class a_2 {
        public final Set<String> a_5;

        public a_2(GoogleSignInOptions base) {
            a_5 = new LinkedHashSet<>(base.scopes);
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(a_5);
        }
    }
}
