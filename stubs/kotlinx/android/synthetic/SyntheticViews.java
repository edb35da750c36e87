// Stand-in for the kotlinx.android.synthetic Fragment view lookup (the compiler plugin is gone from Kotlin 1.8 on): see README.md.
package kotlinx.android.synthetic;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class SyntheticViews {
    private SyntheticViews() {
    }

    /** The fragment's view with that id, or null while the fragment has no view, as the plugin did. */
    public static <T extends View> T find(Fragment fragment, int id) {
        View view = fragment.getView();
        return view == null ? null : view.findViewById(id);
    }
}
