/*
 * Wraps the fragment_wdd_pdp layout so callers reach each of its views through typed final fields
 * instead of repeated id lookups. Both inflate overloads build the view tree from that layout and
 * hand its root to bind. bind searches the tree for every required id, stops at the first one it
 * cannot find, and otherwise passes all the found views to the private constructor. The object
 * only holds references, so the views stay owned by the hierarchy under getRoot, and anything that
 * keeps the binding keeps that whole tree reachable. Construction goes only through bind, so every
 * view looked up by id has already been checked for null.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

/**
 * Fields are public final, so callers read views directly; there are no setters and no way to swap
 * a view after binding.
 */
public final class FragmentWddPdpBinding implements ViewBinding {
  /**
   * The same object as coordinatorLayout, since bind uses the root itself for both; it is private
   * and exposed through getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView aClean;

  @NonNull
  public final ImageView aRinseAid;

  @NonNull
  public final TextView alertClean;

  @NonNull
  public final RelativeLayout alertContainer;

  @NonNull
  public final TextView alertRinseAid;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this always equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView description;

  /**
   * Guidelines are found by id like any other child view; bind throws if any of the six guideline
   * ids is absent.
   */
  @NonNull
  public final Guideline eightyGuideline;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final Guideline fourtyGuideline;

  @NonNull
  public final Guideline hundredGuideline;

  @NonNull
  public final RelativeLayout idleContainer;

  @NonNull
  public final ImageView offBtn;

  /**
   * Holds a nested binding rather than a View: bind finds the view with id offline_old and passes
   * it to OfflineScreenBinding.bind, so callers reach that part of the tree through
   * OfflineScreenBinding.
   */
  @NonNull
  public final OfflineScreenBinding offlineOld;

  @NonNull
  public final RelativeLayout online;

  @NonNull
  public final TextView prog31;

  @NonNull
  public final TextView prog32;

  @NonNull
  public final TextView prog33;

  @NonNull
  public final TextView prog41;

  @NonNull
  public final TextView prog42;

  @NonNull
  public final TextView prog43;

  @NonNull
  public final TextView prog44;

  @NonNull
  public final TextView prog51;

  @NonNull
  public final TextView prog52;

  @NonNull
  public final TextView prog53;

  @NonNull
  public final TextView prog54;

  @NonNull
  public final TextView prog55;

  @NonNull
  public final ImageView progress3;

  @NonNull
  public final RelativeLayout progress3Container;

  @NonNull
  public final ImageView progress4;

  @NonNull
  public final RelativeLayout progress4Container;

  @NonNull
  public final ImageView progress5;

  @NonNull
  public final RelativeLayout progress5Container;

  @NonNull
  public final RelativeLayout runningContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView settings;

  @NonNull
  public final TextView showingTitle;

  @NonNull
  public final Guideline sixtyGuideline;

  @NonNull
  public final ImageView startBtn;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final Guideline twentyGuideline;

  @NonNull
  public final Guideline zeroGuideline;

  /**
   * Only called from bind, with the arguments in field declaration order. To add a view, add a
   * field, a parameter here, an assignment, a lookup in bind and an argument in the final call,
   * all in matching positions. Many parameters share a type, such as the TextViews, so a swapped
   * pair would still compile.
   */
  private FragmentWddPdpBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView aClean,
      @NonNull ImageView aRinseAid, @NonNull TextView alertClean,
      @NonNull RelativeLayout alertContainer, @NonNull TextView alertRinseAid,
      @NonNull LinearLayout bottomContainer, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView description, @NonNull Guideline eightyGuideline,
      @NonNull LinearLayout errorContainer, @NonNull Guideline fourtyGuideline,
      @NonNull Guideline hundredGuideline, @NonNull RelativeLayout idleContainer,
      @NonNull ImageView offBtn, @NonNull OfflineScreenBinding offlineOld,
      @NonNull RelativeLayout online, @NonNull TextView prog31, @NonNull TextView prog32,
      @NonNull TextView prog33, @NonNull TextView prog41, @NonNull TextView prog42,
      @NonNull TextView prog43, @NonNull TextView prog44, @NonNull TextView prog51,
      @NonNull TextView prog52, @NonNull TextView prog53, @NonNull TextView prog54,
      @NonNull TextView prog55, @NonNull ImageView progress3,
      @NonNull RelativeLayout progress3Container, @NonNull ImageView progress4,
      @NonNull RelativeLayout progress4Container, @NonNull ImageView progress5,
      @NonNull RelativeLayout progress5Container, @NonNull RelativeLayout runningContainer,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView settings,
      @NonNull TextView showingTitle, @NonNull Guideline sixtyGuideline,
      @NonNull ImageView startBtn, @NonNull TextView time, @NonNull TextView title,
      @NonNull LinearLayout topContainer, @NonNull Guideline twentyGuideline,
      @NonNull Guideline zeroGuideline) {
    this.rootView = rootView;
    this.aClean = aClean;
    this.aRinseAid = aRinseAid;
    this.alertClean = alertClean;
    this.alertContainer = alertContainer;
    this.alertRinseAid = alertRinseAid;
    this.bottomContainer = bottomContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.description = description;
    this.eightyGuideline = eightyGuideline;
    this.errorContainer = errorContainer;
    this.fourtyGuideline = fourtyGuideline;
    this.hundredGuideline = hundredGuideline;
    this.idleContainer = idleContainer;
    this.offBtn = offBtn;
    this.offlineOld = offlineOld;
    this.online = online;
    this.prog31 = prog31;
    this.prog32 = prog32;
    this.prog33 = prog33;
    this.prog41 = prog41;
    this.prog42 = prog42;
    this.prog43 = prog43;
    this.prog44 = prog44;
    this.prog51 = prog51;
    this.prog52 = prog52;
    this.prog53 = prog53;
    this.prog54 = prog54;
    this.prog55 = prog55;
    this.progress3 = progress3;
    this.progress3Container = progress3Container;
    this.progress4 = progress4;
    this.progress4Container = progress4Container;
    this.progress5 = progress5;
    this.progress5Container = progress5Container;
    this.runningContainer = runningContainer;
    this.scrollView = scrollView;
    this.settings = settings;
    this.showingTitle = showingTitle;
    this.sixtyGuideline = sixtyGuideline;
    this.startBtn = startBtn;
    this.time = time;
    this.title = title;
    this.topContainer = topContainer;
    this.twentyGuideline = twentyGuideline;
    this.zeroGuideline = zeroGuideline;
  }

  /**
   * Returns the CoordinatorLayout that bind received, the same instance stored in
   * coordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root's layout params are not resolved against any parent and it
   * is not attached, so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentWddPdpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the method then
   * calls parent.addView.
   */
  @NonNull
  public static FragmentWddPdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, while a non-null
    // parent still supplies layout params for that root; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_wdd_pdp, parent, false);
    // Attachment happens before bind, so a missing id still throws after the view is already in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root that is already inflated. The root must be a CoordinatorLayout or the casts
   * throw ClassCastException, and each required id must exist somewhere below it, since
   * findChildViewById searches the root's descendants.
   */
  @NonNull
  public static FragmentWddPdpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so when a check breaks out of this block, id holds the
    // one that was missing. Lookups run in field order, so with both alertClean and time absent,
    // the error names alertClean.
    missingId: {
      // Id strings don't always match field names: a_clean gives aClean and eighty_guideline gives
      // eightyGuideline, so search the layout by the id string.
      id = R.id.a_clean;
      ImageView aClean = ViewBindings.findChildViewById(rootView, id);
      if (aClean == null) {
        break missingId;
      }

      id = R.id.a_rinseAid;
      ImageView aRinseAid = ViewBindings.findChildViewById(rootView, id);
      if (aRinseAid == null) {
        break missingId;
      }

      id = R.id.alertClean;
      TextView alertClean = ViewBindings.findChildViewById(rootView, id);
      if (alertClean == null) {
        break missingId;
      }

      id = R.id.alertContainer;
      RelativeLayout alertContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertContainer == null) {
        break missingId;
      }

      id = R.id.alertRinseAid;
      TextView alertRinseAid = ViewBindings.findChildViewById(rootView, id);
      if (alertRinseAid == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // The root is used directly rather than found by id. This cast runs only after the first six
      // lookups succeed, so a layout missing a_clean reports that id before a wrong root type
      // would surface.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.eighty_guideline;
      Guideline eightyGuideline = ViewBindings.findChildViewById(rootView, id);
      if (eightyGuideline == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.fourty_guideline;
      Guideline fourtyGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fourtyGuideline == null) {
        break missingId;
      }

      id = R.id.hundred_guideline;
      Guideline hundredGuideline = ViewBindings.findChildViewById(rootView, id);
      if (hundredGuideline == null) {
        break missingId;
      }

      id = R.id.idleContainer;
      RelativeLayout idleContainer = ViewBindings.findChildViewById(rootView, id);
      if (idleContainer == null) {
        break missingId;
      }

      id = R.id.offBtn;
      ImageView offBtn = ViewBindings.findChildViewById(rootView, id);
      if (offBtn == null) {
        break missingId;
      }

      id = R.id.offline_old;
      // Looked up as a plain View because it is only handed on to OfflineScreenBinding.bind in the
      // next step.
      View offlineOld = ViewBindings.findChildViewById(rootView, id);
      if (offlineOld == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates from here, before the lookups that follow,
      // such as online, have run.
      OfflineScreenBinding binding_offlineOld = OfflineScreenBinding.bind(offlineOld);

      id = R.id.online;
      RelativeLayout online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      // The ids use underscores (prog3_1) while the fields drop them (prog31); match on the id,
      // not the field name, when editing the layout.
      id = R.id.prog3_1;
      TextView prog31 = ViewBindings.findChildViewById(rootView, id);
      if (prog31 == null) {
        break missingId;
      }

      id = R.id.prog3_2;
      TextView prog32 = ViewBindings.findChildViewById(rootView, id);
      if (prog32 == null) {
        break missingId;
      }

      id = R.id.prog3_3;
      TextView prog33 = ViewBindings.findChildViewById(rootView, id);
      if (prog33 == null) {
        break missingId;
      }

      id = R.id.prog4_1;
      TextView prog41 = ViewBindings.findChildViewById(rootView, id);
      if (prog41 == null) {
        break missingId;
      }

      id = R.id.prog4_2;
      TextView prog42 = ViewBindings.findChildViewById(rootView, id);
      if (prog42 == null) {
        break missingId;
      }

      id = R.id.prog4_3;
      TextView prog43 = ViewBindings.findChildViewById(rootView, id);
      if (prog43 == null) {
        break missingId;
      }

      id = R.id.prog4_4;
      TextView prog44 = ViewBindings.findChildViewById(rootView, id);
      if (prog44 == null) {
        break missingId;
      }

      id = R.id.prog5_1;
      TextView prog51 = ViewBindings.findChildViewById(rootView, id);
      if (prog51 == null) {
        break missingId;
      }

      id = R.id.prog5_2;
      TextView prog52 = ViewBindings.findChildViewById(rootView, id);
      if (prog52 == null) {
        break missingId;
      }

      id = R.id.prog5_3;
      TextView prog53 = ViewBindings.findChildViewById(rootView, id);
      if (prog53 == null) {
        break missingId;
      }

      id = R.id.prog5_4;
      TextView prog54 = ViewBindings.findChildViewById(rootView, id);
      if (prog54 == null) {
        break missingId;
      }

      id = R.id.prog5_5;
      TextView prog55 = ViewBindings.findChildViewById(rootView, id);
      if (prog55 == null) {
        break missingId;
      }

      id = R.id.progress3;
      ImageView progress3 = ViewBindings.findChildViewById(rootView, id);
      if (progress3 == null) {
        break missingId;
      }

      id = R.id.progress3Container;
      RelativeLayout progress3Container = ViewBindings.findChildViewById(rootView, id);
      if (progress3Container == null) {
        break missingId;
      }

      id = R.id.progress4;
      ImageView progress4 = ViewBindings.findChildViewById(rootView, id);
      if (progress4 == null) {
        break missingId;
      }

      id = R.id.progress4Container;
      RelativeLayout progress4Container = ViewBindings.findChildViewById(rootView, id);
      if (progress4Container == null) {
        break missingId;
      }

      id = R.id.progress5;
      ImageView progress5 = ViewBindings.findChildViewById(rootView, id);
      if (progress5 == null) {
        break missingId;
      }

      id = R.id.progress5Container;
      RelativeLayout progress5Container = ViewBindings.findChildViewById(rootView, id);
      if (progress5Container == null) {
        break missingId;
      }

      id = R.id.runningContainer;
      RelativeLayout runningContainer = ViewBindings.findChildViewById(rootView, id);
      if (runningContainer == null) {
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

      id = R.id.sixty_guideline;
      Guideline sixtyGuideline = ViewBindings.findChildViewById(rootView, id);
      if (sixtyGuideline == null) {
        break missingId;
      }

      id = R.id.startBtn;
      ImageView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.twenty_guideline;
      Guideline twentyGuideline = ViewBindings.findChildViewById(rootView, id);
      if (twentyGuideline == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every view the constructor needs has been found and
      // checked.
      id = R.id.zero_guideline;
      Guideline zeroGuideline = ViewBindings.findChildViewById(rootView, id);
      if (zeroGuideline == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is cast again here and also
      // passed as coordinatorLayout, so the two fields name one object.
      return new FragmentWddPdpBinding((CoordinatorLayout) rootView, aClean, aRinseAid, alertClean,
          alertContainer, alertRinseAid, bottomContainer, coordinatorLayout, description,
          eightyGuideline, errorContainer, fourtyGuideline, hundredGuideline, idleContainer,
          offBtn, binding_offlineOld, online, prog31, prog32, prog33, prog41, prog42, prog43, prog44,
          prog51, prog52, prog53, prog54, prog55, progress3, progress3Container, progress4,
          progress4Container, progress5, progress5Container, runningContainer, scrollView, settings,
          showingTitle, sixtyGuideline, startBtn, time, title, topContainer, twentyGuideline,
          zeroGuideline);
    }
    // Only reached through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message names the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that a required view was absent, so bind never returns a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
