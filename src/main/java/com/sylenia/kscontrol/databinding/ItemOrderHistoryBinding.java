package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylenia.kscontrol.R;

/**
 * Data-binding base for an order history row. It exposes the appliance, status, date and
 * repair-type text views plus two icons, all resolved once at bind time.
 */
public abstract class ItemOrderHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView orderHistoryAppliance;

  @NonNull
  public final TextView orderHistoryStatus;

  @NonNull
  public final ImageView rightArrowIcon;

  @NonNull
  public final TextView serviceOrderDate;

  @NonNull
  public final ImageView serviceOrderIcon;

  @NonNull
  public final TextView serviceOrderRepairType;

  /**
   * Parameter order must match the generated implementation's constructor call. Swapping two views
   * of the same type would compile but bind the wrong widget.
   */
  protected ItemOrderHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView orderHistoryAppliance, TextView orderHistoryStatus, ImageView rightArrowIcon,
      TextView serviceOrderDate, ImageView serviceOrderIcon, TextView serviceOrderRepairType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderHistoryAppliance = orderHistoryAppliance;
    this.orderHistoryStatus = orderHistoryStatus;
    this.rightArrowIcon = rightArrowIcon;
    this.serviceOrderDate = serviceOrderDate;
    this.serviceOrderIcon = serviceOrderIcon;
    this.serviceOrderRepairType = serviceOrderRepairType;
  }

  @NonNull
  public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so behaviour follows whatever DataBindingUtil has set
    // globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object instead of type DataBindingComponent.
   * The overload without a component uses DataBindingUtil.getDefaultComponent().
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_order_history, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the row joins root now. In a list adapter it should be false
    // and root should be the parent, so layout params resolve.
    return ViewDataBinding.<ItemOrderHistoryBinding>inflateInternal(inflater, R.layout.item_order_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object instead of type DataBindingComponent.
   * The overload without a component uses DataBindingUtil.getDefaultComponent().
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_order_history, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent means the layout params from the root element are not applied to the row.
    return ViewDataBinding.<ItemOrderHistoryBinding>inflateInternal(inflater, R.layout.item_order_history, null, false, component);
  }

  public static ItemOrderHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object instead of type DataBindingComponent.
   * The overload without a component uses DataBindingUtil.getDefaultComponent().
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemOrderHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding a view from any other layout makes this cast fail.
    return (ItemOrderHistoryBinding)bind(component, view, R.layout.item_order_history);
  }
}
