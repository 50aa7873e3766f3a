// Stand-in for the Twitter kit account service (outside code, not served): verifyCredentials answers with the
// user of the session it was made for (the profile handed in with the authorization result), on the main looper.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import c.o.a.a.a.a0.q;
import c.o.a.a.a.b_2;
import c.o.a.a.a.m;
import c.o.a.a.a.x;

import com.twitter.sdk.android.core.TwitterException;

public class AccountService {
    private final x session;

    public AccountService(x session) {
        this.session = session;
    }

    /** Entities and statuses have no counterpart here; the e-mail is left out unless includeEmail is true. */
    public Call verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new Call(session, Boolean.TRUE.equals(includeEmail));
    }

    public static final class Call {
        private final x session;
        private final boolean includeEmail;

        Call(x session, boolean includeEmail) {
            this.session = session;
            this.includeEmail = includeEmail;
        }

        /**
         * Can be enqueued any number of times, each time answering again; a Retrofit Call, which
         * the Twitter kit returns, throws IllegalStateException on a second enqueue.
         */
        public void enqueue(b_2<q> callback) {
            Handler main = new Handler(Looper.getMainLooper());
            if (session == null || session.user == null) {
                main.post(() -> callback.a(new TwitterException("No active session")));
                return;
            }
            q user = session.user;
            q answer = includeEmail ? user : new q(user.a(), user.name, null, user.profileImageUrl);
            main.post(() -> callback.a(new m<>(answer)));
        }
    }
}
