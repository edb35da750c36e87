package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylenia.kscontrol.R;

/**
 * Data-binding base for the dialog box item. It holds the add-device text and the constraint
 * layout container. The static factories inflate or bind R.layout.item_dialog_box.
 */
public abstract class ItemDialogBoxBinding extends ViewDataBinding {
  @NonNull
  public final TextView addDeviceTv;

  @NonNull
  public final ConstraintLayout constraintDL;

  /**
   * The views arrive already resolved from the layout. The local field count goes unchanged to
   * ViewDataBinding for observable tracking.
   */
  protected ItemDialogBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addDeviceTv, ConstraintLayout constraintDL) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDeviceTv = addDeviceTv;
    this.constraintDL = constraintDL;
  }

  @NonNull
  public static ItemDialogBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload passes the default component so that callers without a DataBindingComponent
    // still get one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object instead of type DataBindingComponent.
   * The overload without a component uses DataBindingUtil.getDefaultComponent().
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_dialog_box, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemDialogBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be the parent that receives the inflated layout.
    return ViewDataBinding.<ItemDialogBoxBinding>inflateInternal(inflater, R.layout.item_dialog_box, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDialogBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object instead of type DataBindingComponent.
   * The overload without a component uses DataBindingUtil.getDefaultComponent().
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_dialog_box, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemDialogBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is never attached. The caller must add the
    // returned root view itself.
    return ViewDataBinding.<ItemDialogBoxBinding>inflateInternal(inflater, R.layout.item_dialog_box, null, false, component);
  }

  public static ItemDialogBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object instead of type DataBindingComponent.
   * The overload without a component uses DataBindingUtil.getDefaultComponent().
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemDialogBoxBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from item_dialog_box.
    return (ItemDialogBoxBinding)bind(component, view, R.layout.item_dialog_box);
  }
}
