/*
 * Wraps the fragment_cancel_service layout in a typed object that holds its root ConstraintLayout
 * and seven child views. Both inflate overloads build the view tree and hand it to bind. bind
 * looks up every id and then either builds the binding or throws. Code that already has the
 * inflated view can call bind directly. All fields are final and set once, so a binding stays tied
 * to the one tree it was built from.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.sylenia.kscontrol.R;

public final class FragmentCancelServiceBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts its argument to ConstraintLayout, so the layout's top
   * element must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final Toolbar mainNewToolbar;

  @NonNull
  public final Spinner selectCancelReasons;

  @NonNull
  public final View separatorView;

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvSecond;

  /**
   * The constructor is private, so instances come only from bind, which passes no null argument.
   */
  private FragmentCancelServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull Toolbar mainNewToolbar,
      @NonNull Spinner selectCancelReasons, @NonNull View separatorView,
      @NonNull LinearLayout spinnerLayout, @NonNull TextView toolbarTitle,
      @NonNull TextView tvSecond) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.mainNewToolbar = mainNewToolbar;
    this.selectCancelReasons = selectCancelReasons;
    this.separatorView = separatorView;
    this.spinnerLayout = spinnerLayout;
    this.toolbarTitle = toolbarTitle;
    this.tvSecond = tvSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the new root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToRoot false even when a parent is given. The parent still
    // supplies layout params, but the call returns the layout's own root instead of the parent,
    // and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_cancel_service, parent, false);
    if (attachToParent) {
      // Attaching happens here by hand, so attachToParent true with a null parent throws
      // NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first absent view
    // in this order. If cancel_button is found but main_new_toolbar is not, the message names
    // main_new_toolbar.
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.main_new_toolbar;
      Toolbar mainNewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainNewToolbar == null) {
        break missingId;
      }

      id = R.id.select_cancel_reasons;
      Spinner selectCancelReasons = ViewBindings.findChildViewById(rootView, id);
      if (selectCancelReasons == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      LinearLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      // This line is reached only after all seven lookups returned a view.
      return new FragmentCancelServiceBinding((ConstraintLayout) rootView, cancelButton,
          mainNewToolbar, selectCancelReasons, separatorView, spinnerLayout, toolbarTitle,
          tvSecond);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
