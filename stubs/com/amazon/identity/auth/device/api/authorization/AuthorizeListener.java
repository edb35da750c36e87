// Stand-in for Login with Amazon's AuthorizeListener (the Login-with-Amazon SDK is not served): see README.md.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;

/** Receives the answer to an authorisation request. */
public abstract class AuthorizeListener {
    public abstract void onSuccess(AuthorizeResult result);

    public abstract void onError(AuthError error);

    public abstract void onCancel(AuthCancellation cancellation);
}
