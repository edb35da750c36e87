/*
 * Binds a password entry layout rooted in a LinearLayout. It exposes a password field, a header
 * and a network label, a toolbar with its title text, and a use_other text view. inflate creates
 * the view tree and passes it to bind. bind finds the six views by id in field order and fails on
 * the first absent one, and the private constructor stores them only after all six succeed.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivityAddproductEnterWifiPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText Password;

  @NonNull
  public final TextView apPwHeader;

  @NonNull
  public final TextView apPwNetwork;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView useOther;

  private ActivityAddproductEnterWifiPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText Password, @NonNull TextView apPwHeader, @NonNull TextView apPwNetwork,
      @NonNull Toolbar mainToolbar, @NonNull TextView toolbarTitle, @NonNull TextView useOther) {
    this.rootView = rootView;
    this.Password = Password;
    this.apPwHeader = apPwHeader;
    this.apPwNetwork = apPwNetwork;
    this.mainToolbar = mainToolbar;
    this.toolbarTitle = toolbarTitle;
    this.useOther = useOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddproductEnterWifiPasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root carries no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddproductEnterWifiPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns this layout's root for bind. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_addproduct_enter_wifi_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddproductEnterWifiPasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.Password;
      EditText Password = ViewBindings.findChildViewById(rootView, id);
      if (Password == null) {
        break missingId;
      }

      id = R.id.ap_pw_header;
      TextView apPwHeader = ViewBindings.findChildViewById(rootView, id);
      if (apPwHeader == null) {
        break missingId;
      }

      id = R.id.ap_pw_network;
      TextView apPwNetwork = ViewBindings.findChildViewById(rootView, id);
      if (apPwNetwork == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // Toolbar here is the AppCompat widget; a platform Toolbar under this id would fail the
      // assignment with ClassCastException.
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.use_other;
      TextView useOther = ViewBindings.findChildViewById(rootView, id);
      if (useOther == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after all child lookups succeed.
      return new ActivityAddproductEnterWifiPasswordBinding((LinearLayout) rootView, Password,
          apPwHeader, apPwNetwork, mainToolbar, toolbarTitle, useOther);
    }
    // id holds whichever lookup broke out. If Password and ap_pw_header exist but ap_pw_network
    // does not, the message names ap_pw_network even when later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
