/*
 * Binds an action cell, a RelativeLayout root with an info icon and a name text. inflate builds
 * the cell detached and attaches it only on request before passing it to bind. bind resolves the
 * icon, then the name, by id and wraps them with the root, throwing NullPointerException with the
 * first missing id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class PdpCellActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView info;

  @NonNull
  public final TextView name;

  /**
   * Not a separate child: std holds the same RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout std;

  private PdpCellActionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView info,
      @NonNull TextView name, @NonNull RelativeLayout std) {
    this.rootView = rootView;
    this.info = info;
    this.name = name;
    this.std = std;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdpCellActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdpCellActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pdp_cell_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdpCellActionBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so the error names the missing view.
    int id;
    // Only info and name are looked up. If both are absent, id stays at R.id.info because the
    // break happens there first.
    missingId: {
      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, R.id.info);
      if (info == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        break missingId;
      }

      // The root fills the std field directly, so a root that is not a RelativeLayout throws
      // ClassCastException here before the constructor runs.
      RelativeLayout std = (RelativeLayout) rootView;

      return new PdpCellActionBinding((RelativeLayout) rootView, info, name, std);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
