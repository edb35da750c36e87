/*
 * Gives typed, non-null access to the twenty-five child views of the fragment_step_four_review
 * layout, including its nested ConstraintLayouts, a Guideline, two separator views and a
 * MaterialCheckBox. Both inflate methods end in bind, which can also be called on a root the
 * caller inflated elsewhere. bind checks the views one by one and stops at the first id it cannot
 * find, raising an exception that names it. A returned binding therefore never carries a null
 * field, and its root is always a ConstraintLayout.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.sylenia.kscontrol.R;

/**
 * All view fields are public and final, filled once by the private constructor, so callers read
 * them directly and cannot swap in other views afterwards.
 */
public final class FragmentStepFourReviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. A caller usually hands it to the host, for example as the fragment's
   * content view, while the child fields stay reachable through this object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox agreeCheckbox;

  @NonNull
  public final TextView appointmentDetails;

  @NonNull
  public final ConstraintLayout childConstraint;

  /**
   * Declared as TextView, so only TextView members are available through this field. If the view
   * under confirm_button were not a TextView or subclass, the typed assignment in bind would fail
   * with ClassCastException.
   */
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView contactHeader;

  @NonNull
  public final TextView contactTv;

  @NonNull
  public final TextView datetimeHeader;

  @NonNull
  public final TextView datetimeTv;

  @NonNull
  public final TextView diagnosticHeader;

  @NonNull
  public final TextView diagnosticTv;

  /**
   * Bound like any other view, so the layout must contain a view with this id for bind to succeed,
   * even if callers never touch it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout innerChildConstraintFirst;

  @NonNull
  public final ConstraintLayout innerChildConstraintSecond;

  @NonNull
  public final ConstraintLayout internalConstraint;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView productInfoTv;

  @NonNull
  public final TextView productServiceTv;

  @NonNull
  public final TextView productinfoHeader;

  @NonNull
  public final TextView productserviceHeader;

  @NonNull
  public final View separatorView;

  @NonNull
  public final View separatorViewChild;

  @NonNull
  public final TextView servicelocationHeader;

  @NonNull
  public final TextView servicelocationTv;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvReview;

  /**
   * Private so that only bind can create instances, and only after checking every argument. It
   * does no work beyond storing the twenty-six references, root included.
   */
  private FragmentStepFourReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox agreeCheckbox, @NonNull TextView appointmentDetails,
      @NonNull ConstraintLayout childConstraint, @NonNull TextView confirmButton,
      @NonNull TextView contactHeader, @NonNull TextView contactTv, @NonNull TextView datetimeHeader,
      @NonNull TextView datetimeTv, @NonNull TextView diagnosticHeader,
      @NonNull TextView diagnosticTv, @NonNull Guideline guideline,
      @NonNull ConstraintLayout innerChildConstraintFirst,
      @NonNull ConstraintLayout innerChildConstraintSecond,
      @NonNull ConstraintLayout internalConstraint, @NonNull Toolbar mainToolbar,
      @NonNull TextView productInfoTv, @NonNull TextView productServiceTv,
      @NonNull TextView productinfoHeader, @NonNull TextView productserviceHeader,
      @NonNull View separatorView, @NonNull View separatorViewChild,
      @NonNull TextView servicelocationHeader, @NonNull TextView servicelocationTv,
      @NonNull TextView toolbarTitle, @NonNull TextView tvReview) {
    this.rootView = rootView;
    this.agreeCheckbox = agreeCheckbox;
    this.appointmentDetails = appointmentDetails;
    this.childConstraint = childConstraint;
    this.confirmButton = confirmButton;
    this.contactHeader = contactHeader;
    this.contactTv = contactTv;
    this.datetimeHeader = datetimeHeader;
    this.datetimeTv = datetimeTv;
    this.diagnosticHeader = diagnosticHeader;
    this.diagnosticTv = diagnosticTv;
    this.guideline = guideline;
    this.innerChildConstraintFirst = innerChildConstraintFirst;
    this.innerChildConstraintSecond = innerChildConstraintSecond;
    this.internalConstraint = internalConstraint;
    this.mainToolbar = mainToolbar;
    this.productInfoTv = productInfoTv;
    this.productServiceTv = productServiceTv;
    this.productinfoHeader = productinfoHeader;
    this.productserviceHeader = productserviceHeader;
    this.separatorView = separatorView;
    this.separatorViewChild = separatorViewChild;
    this.servicelocationHeader = servicelocationHeader;
    this.servicelocationTv = servicelocationTv;
    this.toolbarTitle = toolbarTitle;
    this.tvReview = tvReview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and attachToParent false. The
   * result is a detached root that the caller must place in a hierarchy itself.
   */
  @NonNull
  public static FragmentStepFourReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepFourReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. That way the call returns the
    // layout's own root, which bind requires, while the parent still determines the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_step_four_review, parent, false);
    // Adding the root here instead of through inflate keeps the returned root unchanged. It also
    // means a null parent combined with attachToParent true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup goes through ViewBindings.findChildViewById on rootView, so views are found by id
   * beneath the root rather than by position, and nesting inside childConstraint or the inner
   * constraints does not change how they are reached. Before each lookup, id is set to that
   * lookup's constant, and the labelled block is exited as soon as one returns null.
   */
  @NonNull
  public static FragmentStepFourReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agree_checkbox;
      MaterialCheckBox agreeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckbox == null) {
        break missingId;
      }

      id = R.id.appointment_details;
      TextView appointmentDetails = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDetails == null) {
        break missingId;
      }

      // The id constant is used exactly as the layout declares it, and the local variable and
      // field take their own camel-case spelling. Renaming one side without the other breaks the
      // build, not the lookup.
      id = R.id.child_Constraint;
      ConstraintLayout childConstraint = ViewBindings.findChildViewById(rootView, id);
      if (childConstraint == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.contact_header;
      TextView contactHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactHeader == null) {
        break missingId;
      }

      id = R.id.contact_tv;
      TextView contactTv = ViewBindings.findChildViewById(rootView, id);
      if (contactTv == null) {
        break missingId;
      }

      id = R.id.datetime_header;
      TextView datetimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (datetimeHeader == null) {
        break missingId;
      }

      id = R.id.datetime_tv;
      TextView datetimeTv = ViewBindings.findChildViewById(rootView, id);
      if (datetimeTv == null) {
        break missingId;
      }

      id = R.id.diagnostic_header;
      TextView diagnosticHeader = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticHeader == null) {
        break missingId;
      }

      id = R.id.diagnostic_tv;
      TextView diagnosticTv = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticTv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.inner_child_Constraint_first;
      ConstraintLayout innerChildConstraintFirst = ViewBindings.findChildViewById(rootView, id);
      if (innerChildConstraintFirst == null) {
        break missingId;
      }

      id = R.id.inner_child_Constraint_second;
      ConstraintLayout innerChildConstraintSecond = ViewBindings.findChildViewById(rootView, id);
      if (innerChildConstraintSecond == null) {
        break missingId;
      }

      id = R.id.internal_constraint;
      ConstraintLayout internalConstraint = ViewBindings.findChildViewById(rootView, id);
      if (internalConstraint == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.product_info_tv;
      TextView productInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (productInfoTv == null) {
        break missingId;
      }

      id = R.id.product_service_tv;
      TextView productServiceTv = ViewBindings.findChildViewById(rootView, id);
      if (productServiceTv == null) {
        break missingId;
      }

      id = R.id.productinfo_header;
      TextView productinfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (productinfoHeader == null) {
        break missingId;
      }

      id = R.id.productservice_header;
      TextView productserviceHeader = ViewBindings.findChildViewById(rootView, id);
      if (productserviceHeader == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.separator_view_child;
      View separatorViewChild = ViewBindings.findChildViewById(rootView, id);
      if (separatorViewChild == null) {
        break missingId;
      }

      id = R.id.servicelocation_header;
      TextView servicelocationHeader = ViewBindings.findChildViewById(rootView, id);
      if (servicelocationHeader == null) {
        break missingId;
      }

      id = R.id.servicelocation_tv;
      TextView servicelocationTv = ViewBindings.findChildViewById(rootView, id);
      if (servicelocationTv == null) {
        break missingId;
      }

      // R.id.toolbar_title is also looked up by the step five binding. Resource ids are app-wide
      // constants, so each binding finds its own instance only because the search is limited to
      // beneath its own root.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_review;
      TextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      // Only reached once all twenty-five lookups have returned non-null views. The
      // ConstraintLayout cast throws ClassCastException if bind was given a root of another type,
      // even when all children were found.
      return new FragmentStepFourReviewBinding((ConstraintLayout) rootView, agreeCheckbox,
          appointmentDetails, childConstraint, confirmButton, contactHeader, contactTv,
          datetimeHeader, datetimeTv, diagnosticHeader, diagnosticTv, guideline,
          innerChildConstraintFirst, innerChildConstraintSecond, internalConstraint, mainToolbar,
          productInfoTv, productServiceTv, productinfoHeader, productserviceHeader, separatorView,
          separatorViewChild, servicelocationHeader, servicelocationTv, toolbarTitle, tvReview);
    }
    // id still holds the constant whose lookup failed. getResourceName converts it to the
    // package:type/entry name, so the message names the first missing view in lookup order rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
