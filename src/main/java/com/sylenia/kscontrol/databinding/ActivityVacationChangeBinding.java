/*
 * Gives typed access to the activity_vacation_change layout. Its CoordinatorLayout root is also
 * exposed as the coordinatorlayout field, next to a Toolbar, a title TextView and a RecyclerView
 * called settings. inflate builds the tree and delegates to bind. bind checks the three required
 * children in order and either returns the binding or throws, naming the first id that is absent.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivityVacationChangeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView; bind casts the root once for this field and again for the
   * constructor's first argument.
   */
  @NonNull
  public final CoordinatorLayout coordinatorlayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView settings;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityVacationChangeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorlayout, @NonNull Toolbar mainToolbar,
      @NonNull RecyclerView settings, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.coordinatorlayout = coordinatorlayout;
    this.mainToolbar = mainToolbar;
    this.settings = settings;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVacationChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVacationChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToParent false, and the root is then added to parent only
    // on request. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_vacation_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVacationChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a CoordinatorLayout fails with
      // ClassCastException even when every child exists. No id is recorded for it because the root
      // itself cannot be missing.
      CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, R.id.mainToolbar);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.settings;
      RecyclerView settings = ViewBindings.findChildViewById(rootView, R.id.settings);
      if (settings == null) {
        break missingId;
      }

      // If both settings and toolbarTitle are absent, the break at settings fires first, so the
      // message names settings.
      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbarTitle);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityVacationChangeBinding((CoordinatorLayout) rootView, coordinatorlayout,
          mainToolbar, settings, toolbarTitle);
    }
    // When control gets here, id names the first failed lookup, and that name is put into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
