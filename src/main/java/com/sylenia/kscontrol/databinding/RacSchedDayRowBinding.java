/*
 * Binds the rac_sched_day_row layout: a LinearLayout root with a title TextView and a TableLayout
 * of entries. bind resolves day_title, then entries, and throws naming the first one absent. The
 * layout field is the root itself, not a separate child, so it and getRoot return the same object.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class RacSchedDayRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayTitle;

  @NonNull
  public final TableLayout entries;

  /**
   * Same object as rootView, taken from the root rather than looked up by id.
   */
  @NonNull
  public final LinearLayout layout;

  private RacSchedDayRowBinding(@NonNull LinearLayout rootView, @NonNull TextView dayTitle,
      @NonNull TableLayout entries, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.dayTitle = dayTitle;
    this.entries = entries;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RacSchedDayRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RacSchedDayRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand only when attachToParent is true; a null parent in
    // that case throws at addView.
    View root = inflater.inflate(R.layout.rac_sched_day_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RacSchedDayRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.day_title;
      TextView dayTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayTitle == null) {
        break missingId;
      }

      id = R.id.entries;
      TableLayout entries = ViewBindings.findChildViewById(rootView, id);
      if (entries == null) {
        break missingId;
      }

      // No lookup is needed here because the root is the layout view, so this step cannot fail.
      // The cast still throws ClassCastException if the root is not a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      return new RacSchedDayRowBinding((LinearLayout) rootView, dayTitle, entries, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
