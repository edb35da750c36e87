// Stand-in for Login with Amazon's AuthError (the Login-with-Amazon SDK is not served): see README.md.
package com.amazon.identity.auth.device;

/** Why an authorisation failed. */
public class AuthError extends Exception {
    public AuthError(String message) {
        super(message);
    }
}
