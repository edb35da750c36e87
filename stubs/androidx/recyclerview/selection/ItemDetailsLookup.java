// Stand-in for androidx recyclerview-selection (not served here): see README.md.
package androidx.recyclerview.selection;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Finds the item of the list under a touch. */
public abstract class ItemDetailsLookup<K> {
    /** The item under the event, or null if the event is on no item. */
    public abstract @Nullable ItemDetails<K> getItemDetails(@NonNull MotionEvent e);

    /** An item of the list: its position and its selection key. */
    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        public abstract @Nullable K getSelectionKey();
    }
}
