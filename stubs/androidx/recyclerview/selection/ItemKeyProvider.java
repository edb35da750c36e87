// Stand-in for androidx recyclerview-selection (not served here): see README.md.
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Maps the items of a list to the keys the selection keeps, and back. */
public abstract class ItemKeyProvider<K> {
    /** Keys are known only for the items laid out on screen. */
    public static final int SCOPE_CACHED = 1;

    /** Which keys this provider knows. */
    protected final int mScope;

    protected ItemKeyProvider(int scope) {
        mScope = scope;
    }

    /** The key of the item at the position, or null if it has none. */
    public abstract @Nullable K getKey(int position);

    /** The position of the item with the key, or RecyclerView.NO_POSITION. */
    public abstract int getPosition(@NonNull K key);
}
