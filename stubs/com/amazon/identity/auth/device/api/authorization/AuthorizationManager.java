// Stand-in for Login with Amazon's AuthorizationManager (the Login-with-Amazon SDK is not served): see README.md.
package com.amazon.identity.auth.device.api.authorization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.amazon.identity.auth.device.AuthError;

import java.security.SecureRandom;

/**
 * Answers an authorisation request on the main thread through its context's listener, as the
 * sign-in would once the user comes back: by default the user grants it and a new authorisation
 * code is issued; the system property {@code lwa.answer} set to {@code error} or {@code cancel}
 * makes the sign-in fail or the user cancel it.
 */
public class AuthorizationManager {
    public static void authorize(AuthorizeRequest request) {
        final String answer = System.getProperty("lwa.answer", "code");
        final AuthorizeListener listener = request.requestContext.getListener();
        final Activity activity = request.requestContext.getActivity();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if ("cancel".equals(answer)) {
                listener.onCancel(new AuthCancellation("The user cancelled the sign-in"));
            } else if ("error".equals(answer)) {
                listener.onError(new AuthError("The sign-in failed"));
            } else if (request.grantType != AuthorizeRequest.GrantType.AUTHORIZATION_CODE || request.scopes.isEmpty()) {
                listener.onError(new AuthError("Only an authorisation code for named scopes can be granted"));
            } else {
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                String code = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                String clientId = activity.getPackageName();
                listener.onSuccess(new AuthorizeResult(code, clientId, "amzn://" + clientId));
            }
        });
    }
}
