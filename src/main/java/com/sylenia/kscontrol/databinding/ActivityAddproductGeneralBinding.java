/*
 * Binds the general add-product layout: a LinearLayout root with text views ap1 and ap2, a
 * continue button, a help text, a toolbar and its title, a progress bar and an image view. inflate
 * builds the tree and defers to bind, which looks up all eight views by id in field order and
 * throws on the first absent one. The private constructor therefore always receives eight non-null
 * views. The fields are public and final, so callers read them directly but cannot replace them.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivityAddproductGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ap1;

  @NonNull
  public final TextView ap2;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView helpFind;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityAddproductGeneralBinding(@NonNull LinearLayout rootView, @NonNull TextView ap1,
      @NonNull TextView ap2, @NonNull Button btnContinue, @NonNull TextView helpFind,
      @NonNull Toolbar mainToolbar, @NonNull ProgressBar progress, @NonNull ImageView qrImage,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.ap1 = ap1;
    this.ap2 = ap2;
    this.btnContinue = btnContinue;
    this.helpFind = helpFind;
    this.mainToolbar = mainToolbar;
    this.progress = progress;
    this.qrImage = qrImage;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddproductGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddproductGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; attaching is done by hand below so the return value
    // stays the layout root that bind expects. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_addproduct_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddproductGeneralBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ap_1;
      TextView ap1 = ViewBindings.findChildViewById(rootView, id);
      if (ap1 == null) {
        break missingId;
      }

      id = R.id.ap_2;
      TextView ap2 = ViewBindings.findChildViewById(rootView, id);
      if (ap2 == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.help_find;
      TextView helpFind = ViewBindings.findChildViewById(rootView, id);
      if (helpFind == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // The variable's type decides the cast made on the generic lookup, so this id must name an
      // AppCompat Toolbar or the assignment throws ClassCastException.
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout happens only after every child is found, so a wrong root type
      // shows up only for a layout whose children are all present.
      return new ActivityAddproductGeneralBinding((LinearLayout) rootView, ap1, ap2, btnContinue,
          helpFind, mainToolbar, progress, qrImage, toolbarTitle);
    }
    // id is the last one assigned before the break: with ap_1 through help_find present and
    // main_toolbar absent, the message names main_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
