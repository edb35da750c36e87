// Stand-in for Login with Amazon's Scope (the Login-with-Amazon SDK is not served): see README.md.
package com.amazon.identity.auth.device.api.authorization;

import org.json.JSONObject;

/** A permission asked for, with the data that goes with it. */
public class Scope {
    private final String mName;
    private final JSONObject mData;

    Scope(String name, JSONObject data) {
        mName = name;
        mData = data;
    }

    public String getName() {
        return mName;
    }

    public JSONObject getScopeData() {
        return mData;
    }
}
