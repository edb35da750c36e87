// Stand-in for Login with Amazon's AuthorizeResult (the Login-with-Amazon SDK is not served): see README.md.
package com.amazon.identity.auth.device.api.authorization;

/** A granted authorisation: the code and the client and redirect address it was issued for. */
public class AuthorizeResult {
    private final String mAuthorizationCode;
    private final String mClientId;
    private final String mRedirectURI;

    AuthorizeResult(String authorizationCode, String clientId, String redirectURI) {
        mAuthorizationCode = authorizationCode;
        mClientId = clientId;
        mRedirectURI = redirectURI;
    }

    public String getAuthorizationCode() {
        return mAuthorizationCode;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getRedirectURI() {
        return mRedirectURI;
    }
}
