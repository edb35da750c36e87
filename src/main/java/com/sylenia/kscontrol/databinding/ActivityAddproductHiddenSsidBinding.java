/*
 * Binds the hidden SSID layout, rooted in a RelativeLayout. It exposes a join button and network
 * name and password fields along with their text views and container layouts. It also exposes a
 * security-type spinner with its label, a remember checkbox, a toolbar and its title, and the root
 * again as parent. inflate builds the tree and defers to bind. bind resolves fifteen child views
 * by id in field order, stopping at the first absent one, and only then calls the private
 * constructor, so every field of an instance is non-null.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivityAddproductHiddenSsidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button Join;

  @NonNull
  public final EditText Password;

  @NonNull
  public final EditText apNetworkName;

  @NonNull
  public final TextView apNetworkNameE;

  @NonNull
  public final LinearLayout apNetworkNameLayout;

  @NonNull
  public final TextView apNetworkNameT;

  @NonNull
  public final TextView apNetworkPasswordE;

  @NonNull
  public final LinearLayout apNetworkPasswordLayout;

  @NonNull
  public final TextView apNetworkPasswordT;

  @NonNull
  public final TextView apPwHeader;

  @NonNull
  public final Toolbar mainToolbar;

  /**
   * Refers to the same object as getRoot(), typed as RelativeLayout.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final CheckBox rememberForFuture;

  @NonNull
  public final TextView secLabel;

  @NonNull
  public final Spinner securityType;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityAddproductHiddenSsidBinding(@NonNull RelativeLayout rootView,
      @NonNull Button Join, @NonNull EditText Password, @NonNull EditText apNetworkName,
      @NonNull TextView apNetworkNameE, @NonNull LinearLayout apNetworkNameLayout,
      @NonNull TextView apNetworkNameT, @NonNull TextView apNetworkPasswordE,
      @NonNull LinearLayout apNetworkPasswordLayout, @NonNull TextView apNetworkPasswordT,
      @NonNull TextView apPwHeader, @NonNull Toolbar mainToolbar, @NonNull RelativeLayout parent,
      @NonNull CheckBox rememberForFuture, @NonNull TextView secLabel,
      @NonNull Spinner securityType, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.Join = Join;
    this.Password = Password;
    this.apNetworkName = apNetworkName;
    this.apNetworkNameE = apNetworkNameE;
    this.apNetworkNameLayout = apNetworkNameLayout;
    this.apNetworkNameT = apNetworkNameT;
    this.apNetworkPasswordE = apNetworkPasswordE;
    this.apNetworkPasswordLayout = apNetworkPasswordLayout;
    this.apNetworkPasswordT = apNetworkPasswordT;
    this.apPwHeader = apPwHeader;
    this.mainToolbar = mainToolbar;
    this.parent = parent;
    this.rememberForFuture = rememberForFuture;
    this.secLabel = secLabel;
    this.securityType = securityType;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddproductHiddenSsidBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddproductHiddenSsidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root for bind. The parent only
    // supplies layout params, and a true attachToParent needs it non-null. The parameter named
    // parent here is the container and has nothing to do with the parent field.
    View root = inflater.inflate(R.layout.activity_addproduct_hidden_ssid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddproductHiddenSsidBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Join is checked first, so if it is absent the error names it regardless of any other
      // missing views.
      id = R.id.Join;
      Button Join = ViewBindings.findChildViewById(rootView, id);
      if (Join == null) {
        break missingId;
      }

      id = R.id.Password;
      EditText Password = ViewBindings.findChildViewById(rootView, id);
      if (Password == null) {
        break missingId;
      }

      id = R.id.ap_network_name;
      EditText apNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (apNetworkName == null) {
        break missingId;
      }

      id = R.id.ap_network_name_e;
      TextView apNetworkNameE = ViewBindings.findChildViewById(rootView, id);
      if (apNetworkNameE == null) {
        break missingId;
      }

      id = R.id.ap_network_name_layout;
      // Container layouts are looked up like any other view; the variable type fixes the cast, so
      // a different view class under this id throws ClassCastException.
      LinearLayout apNetworkNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (apNetworkNameLayout == null) {
        break missingId;
      }

      id = R.id.ap_network_name_t;
      TextView apNetworkNameT = ViewBindings.findChildViewById(rootView, id);
      if (apNetworkNameT == null) {
        break missingId;
      }

      id = R.id.ap_network_password_e;
      TextView apNetworkPasswordE = ViewBindings.findChildViewById(rootView, id);
      if (apNetworkPasswordE == null) {
        break missingId;
      }

      id = R.id.ap_network_password_layout;
      LinearLayout apNetworkPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (apNetworkPasswordLayout == null) {
        break missingId;
      }

      id = R.id.ap_network_password_t;
      TextView apNetworkPasswordT = ViewBindings.findChildViewById(rootView, id);
      if (apNetworkPasswordT == null) {
        break missingId;
      }

      id = R.id.ap_pw_header;
      TextView apPwHeader = ViewBindings.findChildViewById(rootView, id);
      if (apPwHeader == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      // The parent field is the root view itself, so it is taken by a cast instead of a lookup and
      // needs no null check. A root that is not a RelativeLayout throws ClassCastException here,
      // before the remaining four lookups run.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.remember_for_future;
      CheckBox rememberForFuture = ViewBindings.findChildViewById(rootView, id);
      if (rememberForFuture == null) {
        break missingId;
      }

      id = R.id.secLabel;
      TextView secLabel = ViewBindings.findChildViewById(rootView, id);
      if (secLabel == null) {
        break missingId;
      }

      id = R.id.security_type;
      Spinner securityType = ViewBindings.findChildViewById(rootView, id);
      if (securityType == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so root and parent end up as the same object.
      return new ActivityAddproductHiddenSsidBinding((RelativeLayout) rootView, Join, Password,
          apNetworkName, apNetworkNameE, apNetworkNameLayout, apNetworkNameT, apNetworkPasswordE,
          apNetworkPasswordLayout, apNetworkPasswordT, apPwHeader, mainToolbar, parent,
          rememberForFuture, secLabel, securityType, toolbarTitle);
    }
    // id names the first absent view in lookup order: with Join through main_toolbar present and
    // remember_for_future absent, the error names remember_for_future. A wrong root type instead
    // throws at the cast above once the first eleven views are found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
