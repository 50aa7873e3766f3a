// Stand-in for the Twitter kit auth client (outside code, not served). Nothing signs in by itself:
// a(activity, callback) starts an authorize intent (ACTION_AUTHORIZE, EXTRA_CONSUMER_KEY) for request 140;
// the host hands the result to a(requestCode, resultCode, data). A RESULT_OK result with EXTRA_USER_ID
// becomes the active session (with the user profile of the other extras) and the callback's success;
// anything else is the callback's failure. A result while no authorize of this client is pending is ignored.
package c.o.a.a.a.y;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import c.o.a.a.a.a0.q;
import c.o.a.a.a.b_2;
import c.o.a.a.a.m;
import c.o.a.a.a.v;
import c.o.a.a.a.x;

import com.twitter.sdk.android.core.TwitterException;

public class j {
    public static final int REQUEST_CODE = 140;
    public static final String ACTION_AUTHORIZE = "c.o.a.a.a.AUTHORIZE";
    /** String extra of the authorize intent: the app's consumer key. */
    public static final String EXTRA_CONSUMER_KEY = "twitter.consumerKey";
    /** Result extras: user id (a long, or a number as text), screen name, token, secret. */
    public static final String EXTRA_USER_ID = "twitter.session.userId";
    public static final String EXTRA_SCREEN_NAME = "twitter.session.screenName";
    public static final String EXTRA_TOKEN = "twitter.session.token";
    public static final String EXTRA_SECRET = "twitter.session.secret";
    /** Result extras: the user's name, e-mail and profile image URL (what verifyCredentials answers). */
    public static final String EXTRA_NAME = "twitter.user.name";
    public static final String EXTRA_EMAIL = "twitter.user.email";
    public static final String EXTRA_PROFILE_IMAGE_URL = "twitter.user.profileImageUrl";

    private final v core;
    private b_2<x> pending;

    public j() {
        core = v.f();
    }

    /** Authorize: starts the authorize intent; the outcome comes with the result. */
    public void a(Activity activity, b_2<x> callback) {
        Intent intent = new Intent(ACTION_AUTHORIZE);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(EXTRA_CONSUMER_KEY, core.config.authConfig.consumerKey);
        activity.startActivityForResult(intent, REQUEST_CODE);
        // A second authorize replaces the pending callback here, while the Twitter kit's auth
        // client fails a new call made while one is already in progress.
        pending = callback;
    }

    public void a(int requestCode, int resultCode, Intent data) {
        b_2<x> callback = pending;
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        pending = null;
        Handler main = new Handler(Looper.getMainLooper());
        Object id = data == null ? null : data.getExtras() == null ? null : data.getExtras().get(EXTRA_USER_ID);
        if (resultCode != Activity.RESULT_OK || id == null) {
            main.post(() -> callback.a(new TwitterException("Authorize failed.")));
            return;
        }
        long userId = id instanceof Number ? ((Number) id).longValue() : Long.parseLong(id.toString());
        q user = new q(userId, data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_PROFILE_IMAGE_URL));
        x session = new x(userId, data.getStringExtra(EXTRA_SCREEN_NAME), data.getStringExtra(EXTRA_TOKEN),
                data.getStringExtra(EXTRA_SECRET), user);
        core.a.b(session);
        main.post(() -> callback.a(new m<>(session)));
    }
}
