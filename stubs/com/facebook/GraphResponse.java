// Stand-in for the Facebook SDK (Graph API, not served here), written for this project: only the members the app calls.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
