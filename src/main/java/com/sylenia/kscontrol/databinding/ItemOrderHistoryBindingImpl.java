/*
 * Data-binding implementation for the order history item. The constructor maps the layout's views
 * into a seven-slot array, hands six of them to the parent binding and then marks itself dirty.
 * executeBindings only clears that mark, so binding changes nothing in the views.
 */
package com.sylenia.kscontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sylenia.kscontrol.R;

/**
 * Binding for the order history item layout. It declares no variables and binds no expressions, so
 * the only work is mapping views and tracking the dirty flag.
 */
public class ItemOrderHistoryBindingImpl extends ItemOrderHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, and each id here maps a view to slots 1 through 6. That accounts for
        // the 7 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.service_order_icon, 1);
        sViewsWithIds.put(R.id.service_order_repair_type, 2);
        sViewsWithIds.put(R.id.order_history_appliance, 3);
        sViewsWithIds.put(R.id.service_order_date, 4);
        sViewsWithIds.put(R.id.order_history_status, 5);
        sViewsWithIds.put(R.id.right_arrow_icon, 6);
    }

    public ItemOrderHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemOrderHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed local fields, which is why onFieldChange always returns
        // false. The views are passed in the parent's parameter order, not slot order: slot 3,
        // order_history_appliance, comes first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the dirty flag set so that the first pending-bindings pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the one flag bit this binding uses, meaning everything needs rebinding.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings clears the
            // flags.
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
    /**
     * The initializer runs after the parent constructor returns and before invalidateAll sets 0x1.
     * Both values count as pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
