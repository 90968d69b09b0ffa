/* Stand-in for the Facebook Android SDK's GraphResponse (a sign-in service). */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "{Response: responseCode: 200, graphObject: " + object + "}";
    }
}
