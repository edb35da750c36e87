// Stand-in for the Android Support Library's ViewCompat (not served here), which Android-Iconify's IconTextView calls: see README.md.
package android.support.v4.view;

import android.view.View;

/** The two calls that Iconify makes, passed to the platform's own View methods. */
public class ViewCompat {
    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
