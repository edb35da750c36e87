/*
 * Holds the views of the item_appliances layout for data binding: two text views, three image
 * views, a ConstraintLayout and a RelativeLayout. Unlike the view-only bindings, it extends
 * ViewDataBinding and is abstract, so inflation and binding are handed to ViewDataBinding's
 * inflateInternal and bind together with the layout id. Each inflate and bind overload without a
 * component argument substitutes DataBindingUtil.getDefaultComponent() and forwards to its
 * deprecated counterpart.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylenia.kscontrol.R;

public abstract class ItemAppliancesBinding extends ViewDataBinding {
  @NonNull
  public final TextView applianceCountTv;

  @NonNull
  public final ImageView applianceIv;

  @NonNull
  public final TextView applianceNameTv;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView houseInfo1BedsMinus;

  @NonNull
  public final ImageView houseInfo1BedsPlus;

  @NonNull
  public final RelativeLayout noOfAppliancesTv;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged; the view
   * arguments are only stored in the matching fields.
   */
  protected ItemAppliancesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView applianceCountTv, ImageView applianceIv, TextView applianceNameTv,
      ConstraintLayout constraint, ImageView houseInfo1BedsMinus, ImageView houseInfo1BedsPlus,
      RelativeLayout noOfAppliancesTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applianceCountTv = applianceCountTv;
    this.applianceIv = applianceIv;
    this.applianceNameTv = applianceNameTv;
    this.constraint = constraint;
    this.houseInfo1BedsMinus = houseInfo1BedsMinus;
    this.houseInfo1BedsPlus = houseInfo1BedsPlus;
    this.noOfAppliancesTv = noOfAppliancesTv;
  }

  @NonNull
  public static ItemAppliancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppliancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight through, so unlike the view-only bindings above, this path
    // lets the inflater attach the root to its parent itself.
    return ViewDataBinding.<ItemAppliancesBinding>inflateInternal(inflater, R.layout.item_appliances, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAppliancesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppliancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with no parent, so the root gets no container layout params.
    return ViewDataBinding.<ItemAppliancesBinding>inflateInternal(inflater, R.layout.item_appliances, null, false, component);
  }

  public static ItemAppliancesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAppliancesBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes R.layout.item_appliances so the base class binds the view as that layout; the cast
    // assumes the view really was inflated from it.
    return (ItemAppliancesBinding)bind(component, view, R.layout.item_appliances);
  }
}
