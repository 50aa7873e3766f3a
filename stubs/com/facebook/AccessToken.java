// Stand-in for the Facebook SDK access token (outside code, not served): the signed-in user's id, first and
// last name, e-mail and granted permissions. The current token lives in the application's shared preferences
// (file "facebook.accessToken"); setting it tells the AccessTokenTrackers.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AccessToken {
    final String userId;
    final String firstName;
    final String lastName;
    final String email;
    final Set<String> permissions;

    /**
     * The SDK's AccessToken carries a token string, application id and expiry but no names or
     * e-mail; here the user's profile rides on the token.
     */
    public AccessToken(String userId, String firstName, String lastName, String email, Collection<String> permissions) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.permissions = Collections.unmodifiableSet(new LinkedHashSet<>(permissions));
    }

    public static AccessToken getCurrentAccessToken() {
        SharedPreferences prefs = prefs();
        String id = prefs.getString("id", null);
        if (id == null) {
            return null;
        }
        return new AccessToken(id, prefs.getString("first_name", null), prefs.getString("last_name", null),
                prefs.getString("email", null), prefs.getStringSet("permissions", Collections.emptySet()));
    }

    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = getCurrentAccessToken();
        SharedPreferences.Editor edit = prefs().edit().clear();
        if (token != null) {
            edit.putString("id", token.userId)
                    .putString("first_name", token.firstName)
                    .putString("last_name", token.lastName)
                    .putString("email", token.email)
                    .putStringSet("permissions", token.permissions);
        }
        edit.commit();
        if (old != null || token != null) {
            AccessTokenTracker.changed(old, token);
        }
    }

    /** The value of a Graph "me" field, or null when the token does not carry it. */
    String field(String name) {
        switch (name) {
            case "id":
                return userId;
            case "first_name":
                return firstName;
            case "last_name":
                return lastName;
            case "email":
                return email;
            case "name":
                return firstName == null ? lastName : lastName == null ? firstName : firstName + " " + lastName;
            default:
                return null;
        }
    }

    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("facebook.accessToken", Context.MODE_PRIVATE);
    }
}
