// Stand-in for Login with Amazon's AuthCancellation (the Login-with-Amazon SDK is not served): see README.md.
package com.amazon.identity.auth.device.api.authorization;

/** The user left the sign-in without granting. */
public class AuthCancellation {
    private final String mDescription;

    AuthCancellation(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }
}
