/*
 * Binds the activity_scheduler_info layout to an object whose public fields point straight at its
 * views, so screen code can reach the buttons, spinners, checkbox, text views and fragment
 * container without its own lookups. Creation always ends in bind: the inflate overloads first
 * build the tree, and bind then walks a fixed list of ids under the root, stopping at the first
 * one it cannot find. On success every field but mainContainer comes from one of those id lookups,
 * and mainContainer is the root view cast to ConstraintLayout. The fields are final and never
 * reassigned, so a binding matches one inflated tree for its whole life.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.sylenia.kscontrol.R;

public final class ActivitySchedulerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox agreeCheckbox;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final MaterialButton changeAddressBtn;

  @NonNull
  public final ConstraintLayout childConstraint;

  @NonNull
  public final ConstraintLayout childConstraint1;

  @NonNull
  public final ConstraintLayout childConstraint2;

  @NonNull
  public final MaterialButton confirmServiceBtn;

  @NonNull
  public final LinearLayout contactsLayout;

  @NonNull
  public final MaterialButton dateAndTime;

  @NonNull
  public final TextView dateTimeTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final LinearLayout datetimeLayout;

  @NonNull
  public final ImageView diagnosticAlertIV;

  @NonNull
  public final TextView diagnosticFeeTv;

  @NonNull
  public final LinearLayout diagnosticLayout;

  @NonNull
  public final TextView errorContactDetailTV;

  /**
   * bind only checks that a view with this id exists; nothing here places a fragment in it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final RelativeLayout headerLinearLay;

  /**
   * Filled by casting the root rather than by an id lookup, so a missing id can never be the cause
   * of this field failing.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final Toolbar mainNewToolbar;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView repairMaintananceTv;

  @NonNull
  public final TextView repairTv;

  @NonNull
  public final ScrollView scrollServiceContainer;

  @NonNull
  public final TextView selectIssueTV;

  /**
   * Typed as plain View, so any kind of widget carrying this id satisfies the lookup;
   * viewSeparator below works the same way.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView slotTv;

  /**
   * spinner and spinner1 come from two different ids and are checked separately, so the layout
   * must contain both.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinner1;

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvContactDetails;

  @NonNull
  public final TextView tvProductRepair;

  @NonNull
  public final View viewSeparator;

  /**
   * Private, so a binding can only come from bind, which passes views it has already checked
   * against null.
   */
  private ActivitySchedulerInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox agreeCheckbox, @NonNull ImageView avatarImageView,
      @NonNull MaterialButton changeAddressBtn, @NonNull ConstraintLayout childConstraint,
      @NonNull ConstraintLayout childConstraint1, @NonNull ConstraintLayout childConstraint2,
      @NonNull MaterialButton confirmServiceBtn, @NonNull LinearLayout contactsLayout,
      @NonNull MaterialButton dateAndTime, @NonNull TextView dateTimeTv, @NonNull TextView dateTv,
      @NonNull LinearLayout datetimeLayout, @NonNull ImageView diagnosticAlertIV,
      @NonNull TextView diagnosticFeeTv, @NonNull LinearLayout diagnosticLayout,
      @NonNull TextView errorContactDetailTV, @NonNull FragmentContainerView fragmentContainerView,
      @NonNull RelativeLayout headerLinearLay, @NonNull ConstraintLayout mainContainer,
      @NonNull Toolbar mainNewToolbar, @NonNull ImageView qrImage,
      @NonNull TextView repairMaintananceTv, @NonNull TextView repairTv,
      @NonNull ScrollView scrollServiceContainer, @NonNull TextView selectIssueTV,
      @NonNull View separator, @NonNull TextView slotTv, @NonNull Spinner spinner,
      @NonNull Spinner spinner1, @NonNull LinearLayout spinnerLayout, @NonNull TextView textView,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView toolbarTitle, @NonNull TextView tvContactDetails,
      @NonNull TextView tvProductRepair, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.agreeCheckbox = agreeCheckbox;
    this.avatarImageView = avatarImageView;
    this.changeAddressBtn = changeAddressBtn;
    this.childConstraint = childConstraint;
    this.childConstraint1 = childConstraint1;
    this.childConstraint2 = childConstraint2;
    this.confirmServiceBtn = confirmServiceBtn;
    this.contactsLayout = contactsLayout;
    this.dateAndTime = dateAndTime;
    this.dateTimeTv = dateTimeTv;
    this.dateTv = dateTv;
    this.datetimeLayout = datetimeLayout;
    this.diagnosticAlertIV = diagnosticAlertIV;
    this.diagnosticFeeTv = diagnosticFeeTv;
    this.diagnosticLayout = diagnosticLayout;
    this.errorContactDetailTV = errorContactDetailTV;
    this.fragmentContainerView = fragmentContainerView;
    this.headerLinearLay = headerLinearLay;
    this.mainContainer = mainContainer;
    this.mainNewToolbar = mainNewToolbar;
    this.qrImage = qrImage;
    this.repairMaintananceTv = repairMaintananceTv;
    this.repairTv = repairTv;
    this.scrollServiceContainer = scrollServiceContainer;
    this.selectIssueTV = selectIssueTV;
    this.separator = separator;
    this.slotTv = slotTv;
    this.spinner = spinner;
    this.spinner1 = spinner1;
    this.spinnerLayout = spinnerLayout;
    this.textView = textView;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.toolbarTitle = toolbarTitle;
    this.tvContactDetails = tvContactDetails;
    this.tvProductRepair = tvProductRepair;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchedulerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchedulerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. A non-null parent is still used to
    // create layout params that fit it.
    View root = inflater.inflate(R.layout.activity_scheduler_info, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before bind, so the lookups see the same tree
      // whether or not it has joined the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs every lookup against the given root in declaration order. On success it returns a binding
   * over that root; otherwise it throws NullPointerException built from the id of the first
   * missing view.
   */
  @NonNull
  public static ActivitySchedulerInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of these blocks decides which id is reported when more than one view is absent.
      // If agreeCheckbox and qr_image are both missing, only agreeCheckbox is named.
      id = R.id.agreeCheckbox;
      MaterialCheckBox agreeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckbox == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.changeAddressBtn;
      MaterialButton changeAddressBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeAddressBtn == null) {
        break missingId;
      }

      id = R.id.child_Constraint;
      ConstraintLayout childConstraint = ViewBindings.findChildViewById(rootView, id);
      if (childConstraint == null) {
        break missingId;
      }

      id = R.id.child_Constraint1;
      ConstraintLayout childConstraint1 = ViewBindings.findChildViewById(rootView, id);
      if (childConstraint1 == null) {
        break missingId;
      }

      id = R.id.child_Constraint2;
      ConstraintLayout childConstraint2 = ViewBindings.findChildViewById(rootView, id);
      if (childConstraint2 == null) {
        break missingId;
      }

      id = R.id.confirmServiceBtn;
      MaterialButton confirmServiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmServiceBtn == null) {
        break missingId;
      }

      id = R.id.contactsLayout;
      LinearLayout contactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsLayout == null) {
        break missingId;
      }

      id = R.id.dateAndTime;
      MaterialButton dateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTime == null) {
        break missingId;
      }

      id = R.id.date_time_tv;
      TextView dateTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTv == null) {
        break missingId;
      }

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.datetimeLayout;
      LinearLayout datetimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (datetimeLayout == null) {
        break missingId;
      }

      id = R.id.diagnosticAlertIV;
      ImageView diagnosticAlertIV = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticAlertIV == null) {
        break missingId;
      }

      id = R.id.diagnosticFeeTv;
      TextView diagnosticFeeTv = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticFeeTv == null) {
        break missingId;
      }

      id = R.id.diagnosticLayout;
      LinearLayout diagnosticLayout = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticLayout == null) {
        break missingId;
      }

      id = R.id.errorContactDetailTV;
      TextView errorContactDetailTV = ViewBindings.findChildViewById(rootView, id);
      if (errorContactDetailTV == null) {
        break missingId;
      }

      // The lookup is typed, so a view with this id must also be a FragmentContainerView, or the
      // assignment fails with a cast error instead of the null branch.
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.headerLinearLay;
      RelativeLayout headerLinearLay = ViewBindings.findChildViewById(rootView, id);
      if (headerLinearLay == null) {
        break missingId;
      }

      // This happens midway through the lookups, so a root of another type throws
      // ClassCastException here, after the earlier ids have passed and before main_new_toolbar is
      // searched.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.main_new_toolbar;
      Toolbar mainNewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainNewToolbar == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.repairMaintananceTv;
      TextView repairMaintananceTv = ViewBindings.findChildViewById(rootView, id);
      if (repairMaintananceTv == null) {
        break missingId;
      }

      id = R.id.repairTv;
      TextView repairTv = ViewBindings.findChildViewById(rootView, id);
      if (repairTv == null) {
        break missingId;
      }

      id = R.id.scrollServiceContainer;
      ScrollView scrollServiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollServiceContainer == null) {
        break missingId;
      }

      id = R.id.selectIssueTV;
      TextView selectIssueTV = ViewBindings.findChildViewById(rootView, id);
      if (selectIssueTV == null) {
        break missingId;
      }

      // A View-typed lookup only fails when the id is absent, since no narrower type is required.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.slotTv;
      TextView slotTv = ViewBindings.findChildViewById(rootView, id);
      if (slotTv == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner1;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      LinearLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvContactDetails;
      TextView tvContactDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvContactDetails == null) {
        break missingId;
      }

      id = R.id.tv_product_repair;
      TextView tvProductRepair = ViewBindings.findChildViewById(rootView, id);
      if (tvProductRepair == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so no field of the new binding is
      // null.
      return new ActivitySchedulerInfoBinding((ConstraintLayout) rootView, agreeCheckbox,
          avatarImageView, changeAddressBtn, childConstraint, childConstraint1, childConstraint2,
          confirmServiceBtn, contactsLayout, dateAndTime, dateTimeTv, dateTv, datetimeLayout,
          diagnosticAlertIV, diagnosticFeeTv, diagnosticLayout, errorContactDetailTV,
          fragmentContainerView, headerLinearLay, mainContainer, mainNewToolbar, qrImage,
          repairMaintananceTv, repairTv, scrollServiceContainer, selectIssueTV, separator, slotTv,
          spinner, spinner1, spinnerLayout, textView, textView3, textView4, textView5, toolbarTitle,
          tvContactDetails, tvProductRepair, viewSeparator);
    }
    // id still holds the last value assigned before the break, which is the failed lookup.
    // getResourceName turns it into the full name, ending in id/ and the entry, for example
    // id/qr_image when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
