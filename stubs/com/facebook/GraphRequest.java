// Stand-in for the Facebook SDK Graph request (outside code, not served): the "me" request answers from the
// token's user (id, first_name, last_name, email, name), only the fields named in the "fields" parameter
// (default "id,name"); a field the token lacks is left out. The callback runs on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        // Answers at once from the token with no network call, whereas the SDK queries the Graph
        // API in the background.
        GraphResponse response = answer();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response.object, response));
    }

    private GraphResponse answer() {
        if (token == null) {
            return new GraphResponse(null, "An active access token must be used to query the current user.");
        }
        JSONObject me = new JSONObject();
        try {
            for (String name : parameters.getString("fields", "id,name").split(",")) {
                String value = token.field(name.trim());
                if (value != null) {
                    me.put(name.trim(), value);
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
        return new GraphResponse(me, null);
    }
}
