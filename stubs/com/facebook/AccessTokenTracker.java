// Stand-in for the Facebook SDK token tracker (outside code, not served): once tracking, it is told of every
// change of the current token (on the main looper), within the application where it started tracking.
package com.facebook;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> TRACKING = new CopyOnWriteArrayList<>();

    private Application application;

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    /**
     * The SDK's tracker starts tracking in its constructor, but here nothing is told until
     * startTracking is called.
     */
    public void startTracking() {
        application = ActivityThread.currentApplication();
        if (!TRACKING.contains(this)) {
            TRACKING.add(this);
        }
    }

    static void changed(AccessToken oldToken, AccessToken newToken) {
        Application current = ActivityThread.currentApplication();
        Handler main = new Handler(Looper.getMainLooper());
        for (AccessTokenTracker tracker : TRACKING) {
            if (tracker.application != current) {
                TRACKING.remove(tracker);
            } else {
                main.post(() -> tracker.onCurrentAccessTokenChanged(oldToken, newToken));
            }
        }
    }
}
