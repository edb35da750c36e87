// Stand-in for Login with Amazon's AuthorizeRequest (the Login-with-Amazon SDK is not served): see README.md.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What an app asks to be granted, and through which context the answer goes back. */
public class AuthorizeRequest {
    public enum GrantType { ACCESS_TOKEN, AUTHORIZATION_CODE }

    final RequestContext requestContext;
    final GrantType grantType;
    final String codeChallenge;
    final String codeChallengeMethod;
    final List<Scope> scopes;

    private AuthorizeRequest(Builder builder) {
        requestContext = builder.mRequestContext;
        grantType = builder.mGrantType;
        codeChallenge = builder.mCodeChallenge;
        codeChallengeMethod = builder.mCodeChallengeMethod;
        scopes = builder.mScopes;
    }

    public static class Builder {
        private final RequestContext mRequestContext;
        private GrantType mGrantType = GrantType.ACCESS_TOKEN;
        private String mCodeChallenge;
        private String mCodeChallengeMethod;
        private final List<Scope> mScopes = new ArrayList<>();

        public Builder(RequestContext requestContext) {
            mRequestContext = requestContext;
        }

        public Builder forGrantType(GrantType grantType) {
            mGrantType = grantType;
            return this;
        }

        public Builder withProofKeyParameters(String codeChallenge, String codeChallengeMethod) {
            mCodeChallenge = codeChallenge;
            mCodeChallengeMethod = codeChallengeMethod;
            return this;
        }

        public Builder addScopes(Scope... scopes) {
            mScopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public AuthorizeRequest build() {
            return new AuthorizeRequest(this);
        }
    }
}
