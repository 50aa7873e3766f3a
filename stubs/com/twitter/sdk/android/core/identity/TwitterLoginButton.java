// Stand-in for the Twitter kit login button (outside code, not served): a real button whose click authorizes
// with its own auth client and callback; results are handed on to that client.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.Button;

import c.o.a.a.a.b_2;
import c.o.a.a.a.x;
import c.o.a.a.a.y.j;

public class TwitterLoginButton extends Button {
    private b_2<x> callback;
    private j authClient;

    public TwitterLoginButton(Context context) {
        super(context);
        setOnClickListener(view -> {
            if (callback == null) {
                throw new IllegalStateException("Callback must not be null, did you call setCallback?");
            }
            if (authClient == null) {
                authClient = new j();
            }
            // No check that an activity was found or is still running; the Twitter kit button
            // throws IllegalStateException for that before it starts authorizing.
            authClient.a(activity(), callback);
        });
    }

    public void setCallback(b_2<x> callback) {
        this.callback = callback;
    }

    public void a(int requestCode, int resultCode, Intent data) {
        if (authClient != null) {
            authClient.a(requestCode, resultCode, data);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
