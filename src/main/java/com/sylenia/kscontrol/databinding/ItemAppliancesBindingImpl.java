/*
 * Binds the appliance item layout. A static table of view ids and slot numbers tells mapBindings
 * where to put each view in a seven-slot array, and the private constructor passes those slots to
 * the parent binding's fields. No variables or observable fields are bound, so the only state is
 * mDirtyFlags, guarded by this object's lock. invalidateAll sets it and requests a rebind,
 * hasPendingBindings reads it, and executeBindings clears it without touching any view.
 */
package com.sylenia.kscontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sylenia.kscontrol.R;

public class ItemAppliancesBindingImpl extends ItemAppliancesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root layout. For example, applianceCountTv maps to 5, so its view
        // lands in bindings[5] and becomes the first TextView argument below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noOfAppliancesTv, 1);
        sViewsWithIds.put(R.id.applianceIv, 2);
        sViewsWithIds.put(R.id.applianceNameTv, 3);
        sViewsWithIds.put(R.id.house_info_1_beds_minus, 4);
        sViewsWithIds.put(R.id.applianceCountTv, 5);
        sViewsWithIds.put(R.id.house_info_1_beds_plus, 6);
    }

    public ItemAppliancesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAppliancesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are declared, so onFieldChange never has a field to react to.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.constraint.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones dirty value is narrowed to 0x1
        // and a first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }




    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
