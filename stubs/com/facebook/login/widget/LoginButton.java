// Stand-in for the Facebook SDK login button (outside code, not served), a real button. Nothing signs in by
// itself: a click while logged out starts a login intent (ACTION_LOGIN, EXTRA_PERMISSIONS = the read
// permissions) for getRequestCode(); the host hands the result to the CallbackManager. A RESULT_OK result with
// EXTRA_USER_ID becomes the current AccessToken (the e-mail only when "email" was asked for) and onSuccess;
// EXTRA_ERROR gives onError; anything else onCancel. A click while logged in logs out (current token null).
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    /** String list extra of the login intent: the read permissions asked for. */
    public static final String EXTRA_PERMISSIONS = "facebook.permissions";
    /** Result extras (strings). */
    public static final String EXTRA_USER_ID = "facebook.user.id";
    public static final String EXTRA_FIRST_NAME = "facebook.user.first_name";
    public static final String EXTRA_LAST_NAME = "facebook.user.last_name";
    public static final String EXTRA_EMAIL = "facebook.user.email";
    public static final String EXTRA_ERROR = "facebook.error";

    private static final int REQUEST_CODE = 0xface;

    private final List<String> readPermissions = new ArrayList<>();

    public LoginButton(Context context) {
        super(context);
        setOnClickListener(view -> {
            // A click while logged in logs out at once, whereas the SDK's button asks for
            // confirmation by default.
            if (AccessToken.getCurrentAccessToken() != null) {
                AccessToken.setCurrentAccessToken(null);
                return;
            }
            Intent intent = new Intent(ACTION_LOGIN);
            intent.setPackage(getContext().getPackageName());
            intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(readPermissions));
            activity().startActivityForResult(intent, REQUEST_CODE);
        });
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions.clear();
        readPermissions.addAll(permissions);
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            Handler main = new Handler(Looper.getMainLooper());
            if (data != null && data.getStringExtra(EXTRA_ERROR) != null) {
                FacebookException error = new FacebookException(data.getStringExtra(EXTRA_ERROR));
                main.post(() -> callback.onError(error));
                return;
            }
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            if (resultCode != Activity.RESULT_OK || userId == null) {
                main.post(callback::onCancel);
                return;
            }
            AccessToken token = new AccessToken(userId, data.getStringExtra(EXTRA_FIRST_NAME),
                    data.getStringExtra(EXTRA_LAST_NAME),
                    readPermissions.contains("email") ? data.getStringExtra(EXTRA_EMAIL) : null, readPermissions);
            AccessToken.setCurrentAccessToken(token);
            main.post(() -> callback.onSuccess(new LoginResult(token)));
        });
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
