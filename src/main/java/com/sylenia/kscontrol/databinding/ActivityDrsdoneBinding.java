/*
 * Binds a layout with a RelativeLayout root that contains a Button, a Toolbar and two TextViews.
 * Callers get an instance either from an inflate overload or from bind on an existing tree. The
 * inflate overloads inflate detached, add the root to the parent when asked, and then bind. bind
 * looks up done, mainToolbar, message and toolbarTitle in that order, and reports the first
 * missing one by resource name in a NullPointerException. Every public field of a constructed
 * binding is therefore non-null.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivityDrsdoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button done;

  /**
   * Typed as the AndroidX Toolbar, so a platform android.widget.Toolbar under this id would fail
   * the cast in bind.
   */
  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityDrsdoneBinding(@NonNull RelativeLayout rootView, @NonNull Button done,
      @NonNull Toolbar mainToolbar, @NonNull TextView message, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.done = done;
    this.mainToolbar = mainToolbar;
    this.message = message;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrsdoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrsdoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_drsdone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrsdoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup stores the id first, so a break leaves the id of the view that was not found.
      // For example, a tree lacking message finds done and mainToolbar, then reaches the throw
      // with id equal to R.id.message.
      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityDrsdoneBinding((RelativeLayout) rootView, done, mainToolbar, message,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
