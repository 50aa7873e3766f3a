// Stand-in for the Facebook SDK Graph response (outside code, not served): the answer object or an error.
package com.facebook;

import org.json.JSONObject;

/**
 * Has no getJSONObject or getError, unlike the SDK's response.
 */
public class GraphResponse {
    final JSONObject object;
    final String error;

    GraphResponse(JSONObject object, String error) {
        this.object = object;
        this.error = error;
    }
}
