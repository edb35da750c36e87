/*
 * Gives typed access to the views of the barcode_capture layout: a flash button, a graphic
 * overlay, a camera preview, a toolbar, a toolbar_title text view and a manual text view. Both
 * inflate overloads end in bind, which looks up each child by ID and throws if any is absent. The
 * root must be a LinearLayout, and it is exposed both through getRoot and through the public
 * topLayout field.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;
import com.sylenia.kscontrol.addproduct.vsionbarcode.ui.camera.CameraSourcePreview;
import com.sylenia.kscontrol.addproduct.vsionbarcode.ui.camera.GraphicOverlay;

public final class BarcodeCaptureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton flash;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView manual;

  @NonNull
  public final CameraSourcePreview preview;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Same LinearLayout object that getRoot returns, because bind passes the root for both
   * arguments.
   */
  @NonNull
  public final LinearLayout topLayout;

  private BarcodeCaptureBinding(@NonNull LinearLayout rootView, @NonNull ImageButton flash,
      @NonNull GraphicOverlay graphicOverlay, @NonNull Toolbar mainToolbar,
      @NonNull TextView manual, @NonNull CameraSourcePreview preview,
      @NonNull TextView toolbarTitle, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.flash = flash;
    this.graphicOverlay = graphicOverlay;
    this.mainToolbar = mainToolbar;
    this.manual = manual;
    this.preview = preview;
    this.toolbarTitle = toolbarTitle;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root itself is returned. The parent only supplies
    // layout parameters, and attaching is done by hand below, which needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.barcode_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeCaptureBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so a break leaves it naming the first missing view in
    // the listed order. For example, with graphicOverlay and preview both absent, the message
    // names graphicOverlay.
    missingId: {
      id = R.id.flash;
      ImageButton flash = ViewBindings.findChildViewById(rootView, id);
      if (flash == null) {
        break missingId;
      }

      id = R.id.graphicOverlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.manual;
      TextView manual = ViewBindings.findChildViewById(rootView, id);
      if (manual == null) {
        break missingId;
      }

      id = R.id.preview;
      CameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // topLayout needs no lookup because it is the root view itself. Both casts throw
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout topLayout = (LinearLayout) rootView;

      return new BarcodeCaptureBinding((LinearLayout) rootView, flash, graphicOverlay, mainToolbar,
          manual, preview, toolbarTitle, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
