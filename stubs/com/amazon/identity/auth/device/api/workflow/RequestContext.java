// Stand-in for Login with Amazon's RequestContext (the Login-with-Amazon SDK is not served): see README.md.
package com.amazon.identity.auth.device.api.workflow;

import android.app.Activity;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

/**
 * Ties an activity to its sign-in requests: the answer to a request goes to the listener that the
 * activity registered.
 */
public class RequestContext {
    private final Activity mActivity;
    private AuthorizeListener mListener;

    private RequestContext(Activity activity) {
        mActivity = activity;
    }

    public static RequestContext create(Activity activity) {
        return new RequestContext(activity);
    }

    public void registerListener(AuthorizeListener listener) {
        mListener = listener;
    }

    /** Nothing waits for a browser here, so there is nothing to pick up on resume. */
    public void onResume() {
    }

    public Activity getActivity() {
        return mActivity;
    }

    public AuthorizeListener getListener() {
        return mListener;
    }
}
