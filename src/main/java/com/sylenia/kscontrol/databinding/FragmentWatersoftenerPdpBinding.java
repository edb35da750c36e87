/*
 * Keeps the views of the fragment_watersoftener_pdp layout as typed fields, created through
 * inflate or through bind on a tree that is already inflated. bind looks up each required ID under
 * the root in a fixed sequence, casts the root itself for coordinatorlayout, and wraps the
 * offline_old child in an OfflineScreenBinding. If any lookup returns null, it throws a
 * NullPointerException naming that ID instead of returning a partial binding. The nine levelN text
 * views are separate fields, so code that walks them by index must map each index to its field.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentWatersoftenerPdpBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind also passes this view as coordinatorlayout, so both fields refer to
   * one CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final CoordinatorLayout coordinatorlayout;

  @NonNull
  public final LinearLayout errorContainer;

  /**
   * level0 through level8 are nine independent TextView fields with no array or list over them,
   * and bind resolves each by its own ID.
   */
  @NonNull
  public final TextView level0;

  @NonNull
  public final TextView level1;

  @NonNull
  public final TextView level2;

  @NonNull
  public final TextView level3;

  @NonNull
  public final TextView level4;

  @NonNull
  public final TextView level5;

  @NonNull
  public final TextView level6;

  @NonNull
  public final TextView level7;

  @NonNull
  public final TextView level8;

  /**
   * Holds a binding for the included offline_old layout, not the included View.
   */
  @NonNull
  public final OfflineScreenBinding offlineOld;

  /**
   * Typed as RelativeLayout here, while the water heater binding types its online field as
   * LinearLayout, so code shared by both screens can only hold them as a ViewGroup.
   */
  @NonNull
  public final RelativeLayout online;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final RelativeLayout runningContainer;

  @NonNull
  public final TextView scale;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView settings;

  @NonNull
  public final TextView showingTitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout topContainer;

  /**
   * Callable only from bind, which supplies every argument after its null check has passed.
   */
  private FragmentWatersoftenerPdpBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView bottomLine, @NonNull CoordinatorLayout coordinatorlayout,
      @NonNull LinearLayout errorContainer, @NonNull TextView level0, @NonNull TextView level1,
      @NonNull TextView level2, @NonNull TextView level3, @NonNull TextView level4,
      @NonNull TextView level5, @NonNull TextView level6, @NonNull TextView level7,
      @NonNull TextView level8, @NonNull OfflineScreenBinding offlineOld,
      @NonNull RelativeLayout online, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressContainer, @NonNull RelativeLayout runningContainer,
      @NonNull TextView scale, @NonNull NestedScrollView scrollView, @NonNull RecyclerView settings,
      @NonNull TextView showingTitle, @NonNull TextView time, @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.coordinatorlayout = coordinatorlayout;
    this.errorContainer = errorContainer;
    this.level0 = level0;
    this.level1 = level1;
    this.level2 = level2;
    this.level3 = level3;
    this.level4 = level4;
    this.level5 = level5;
    this.level6 = level6;
    this.level7 = level7;
    this.level8 = level8;
    this.offlineOld = offlineOld;
    this.online = online;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.runningContainer = runningContainer;
    this.scale = scale;
    this.scrollView = scrollView;
    this.settings = settings;
    this.showingTitle = showingTitle;
    this.time = time;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatersoftenerPdpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned unattached and its layout_ attributes are
    // not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatersoftenerPdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root; when attachToParent is true
    // the root is added by hand below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_watersoftener_pdp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatersoftenerPdpBinding bind(@NonNull View rootView) {
    // Overwritten before every lookup; after an early exit it names the lookup that failed.
    int id;
    // Each failed check breaks out of this block; the constructor call at its end runs only when
    // every lookup succeeded.
    missingId: {
      id = R.id.bottomLine;
      TextView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // A cast of the root, not a lookup; a root of another type throws ClassCastException here,
      // but only after bottomLine was found.
      CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.level0;
      TextView level0 = ViewBindings.findChildViewById(rootView, id);
      if (level0 == null) {
        break missingId;
      }

      id = R.id.level1;
      TextView level1 = ViewBindings.findChildViewById(rootView, id);
      if (level1 == null) {
        break missingId;
      }

      id = R.id.level2;
      TextView level2 = ViewBindings.findChildViewById(rootView, id);
      if (level2 == null) {
        break missingId;
      }

      id = R.id.level3;
      TextView level3 = ViewBindings.findChildViewById(rootView, id);
      if (level3 == null) {
        break missingId;
      }

      id = R.id.level4;
      TextView level4 = ViewBindings.findChildViewById(rootView, id);
      if (level4 == null) {
        break missingId;
      }

      id = R.id.level5;
      TextView level5 = ViewBindings.findChildViewById(rootView, id);
      if (level5 == null) {
        break missingId;
      }

      id = R.id.level6;
      TextView level6 = ViewBindings.findChildViewById(rootView, id);
      if (level6 == null) {
        break missingId;
      }

      id = R.id.level7;
      TextView level7 = ViewBindings.findChildViewById(rootView, id);
      if (level7 == null) {
        break missingId;
      }

      id = R.id.level8;
      TextView level8 = ViewBindings.findChildViewById(rootView, id);
      if (level8 == null) {
        break missingId;
      }

      id = R.id.offline_old;
      View offlineOld = ViewBindings.findChildViewById(rootView, id);
      if (offlineOld == null) {
        break missingId;
      }
      // Binding the included view is delegated, so what that view's children must contain is
      // decided in OfflineScreenBinding.bind, not by this method's checks.
      OfflineScreenBinding binding_offlineOld = OfflineScreenBinding.bind(offlineOld);

      id = R.id.online;
      RelativeLayout online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The resource ID is progress_container while the field is progressContainer, so renaming
      // the ID in the layout must be matched here.
      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.runningContainer;
      RelativeLayout runningContainer = ViewBindings.findChildViewById(rootView, id);
      if (runningContainer == null) {
        break missingId;
      }

      id = R.id.scale;
      TextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settings;
      RecyclerView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.showingTitle;
      TextView showingTitle = ViewBindings.findChildViewById(rootView, id);
      if (showingTitle == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters exactly; most are TextViews, so
      // passing level4 where level3 belongs would compile and bind the wrong view.
      return new FragmentWatersoftenerPdpBinding((CoordinatorLayout) rootView, bottomLine,
          coordinatorlayout, errorContainer, level0, level1, level2, level3, level4, level5, level6,
          level7, level8, binding_offlineOld, online, progress, progressContainer, runningContainer,
          scale, scrollView, settings, showingTitle, time, topContainer);
    }
    // Reached only after a break; the ID is turned into its resource name for the message, so a
    // layout lacking time yields a message ending in id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
