/*
 * Binds one cycle row: a LinearLayout holding a name text, a description text, a divider view, a
 * row icon and a toggle image. inflate builds the row detached, adds it to the parent only on
 * request, and returns bind's result. bind resolves the five children by id one by one. It either
 * returns a binding over all of them or throws NullPointerException with the resource name of the
 * first absent id.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class MycycleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cycleDescription;

  @NonNull
  public final TextView cycleName;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView mycycleRowIcon;

  @NonNull
  public final ImageView mycycleToggleButton;

  private MycycleRowBinding(@NonNull LinearLayout rootView, @NonNull TextView cycleDescription,
      @NonNull TextView cycleName, @NonNull View line, @NonNull ImageView mycycleRowIcon,
      @NonNull ImageView mycycleToggleButton) {
    this.rootView = rootView;
    this.cycleDescription = cycleDescription;
    this.cycleName = cycleName;
    this.line = line;
    this.mycycleRowIcon = mycycleRowIcon;
    this.mycycleToggleButton = mycycleToggleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MycycleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MycycleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching so that root is the row itself. Attaching it
    // afterwards with addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.mycycle_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MycycleRowBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so the error names the missing view.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if line and
    // mycycle_row_icon are both missing, id is R.id.line when the break leaves the block.
    missingId: {
      id = R.id.cycle_description;
      TextView cycleDescription = ViewBindings.findChildViewById(rootView, R.id.cycle_description);
      if (cycleDescription == null) {
        break missingId;
      }

      id = R.id.cycle_name;
      TextView cycleName = ViewBindings.findChildViewById(rootView, R.id.cycle_name);
      if (cycleName == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.mycycle_row_icon;
      ImageView mycycleRowIcon = ViewBindings.findChildViewById(rootView, R.id.mycycle_row_icon);
      if (mycycleRowIcon == null) {
        break missingId;
      }

      id = R.id.mycycle_toggle_button;
      ImageView mycycleToggleButton = ViewBindings.findChildViewById(rootView, R.id.mycycle_toggle_button);
      if (mycycleToggleButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the row must come from a layout with a
      // LinearLayout root.
      return new MycycleRowBinding((LinearLayout) rootView, cycleDescription, cycleName, line,
          mycycleRowIcon, mycycleToggleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
