/*
 * Gives typed access to the views of the fragment_step_five_status layout. The inflate overloads
 * inflate that layout and pass its root to bind, and bind is also usable on a root created
 * elsewhere. bind resolves twenty-five required child views by id in a fixed order, and the first
 * one not found aborts binding with a NullPointerException naming its id. If every lookup
 * succeeds, all views and the root, cast to ConstraintLayout, go to the private constructor. The
 * fields are final, so the binding holds the views found at bind time and does not track later
 * changes to the tree.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentStepFiveStatusBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept only for getRoot. bind casts it but never looks it up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout childConstraint;

  @NonNull
  public final TextView datetimeHeader;

  @NonNull
  public final TextView datetimeTv;

  @NonNull
  public final TextView diagnosticHeader;

  @NonNull
  public final TextView diagnosticTv;

  @NonNull
  public final TextView doneButton;

  /**
   * Typed as Guideline, so the view under the guideline id must be that class or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgOfStatus;

  @NonNull
  public final ConstraintLayout innerChildConstraintFirst;

  @NonNull
  public final ConstraintLayout internalConstraint;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView orderHeader;

  @NonNull
  public final TextView orderTv;

  @NonNull
  public final TextView productServiceTv;

  @NonNull
  public final TextView productserviceHeader;

  @NonNull
  public final TextView repairAppointmentDetails;

  @NonNull
  public final View separatorView;

  @NonNull
  public final View separatorViewChild;

  @NonNull
  public final TextView serviceLocationHeader;

  @NonNull
  public final TextView serviceLocationTv;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusOfBooking;

  @NonNull
  public final ConstraintLayout verticalLayout;

  /**
   * Reachable only from bind, which calls it after all twenty-five lookups returned non-null, so
   * every field is set to a real view.
   */
  private FragmentStepFiveStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout childConstraint, @NonNull TextView datetimeHeader,
      @NonNull TextView datetimeTv, @NonNull TextView diagnosticHeader,
      @NonNull TextView diagnosticTv, @NonNull TextView doneButton,
      @NonNull androidx.constraintlayout.widget.Guideline guideline, @NonNull ImageView imgOfStatus,
      @NonNull ConstraintLayout innerChildConstraintFirst,
      @NonNull ConstraintLayout internalConstraint, @NonNull Toolbar mainToolbar,
      @NonNull TextView orderHeader, @NonNull TextView orderTv,
      @NonNull TextView productServiceTv, @NonNull TextView productserviceHeader,
      @NonNull TextView repairAppointmentDetails, @NonNull View separatorView,
      @NonNull View separatorViewChild, @NonNull TextView serviceLocationHeader,
      @NonNull TextView serviceLocationTv, @NonNull ConstraintLayout statusLayout,
      @NonNull TextView toolbarTitle, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusOfBooking, @NonNull ConstraintLayout verticalLayout) {
    this.rootView = rootView;
    this.childConstraint = childConstraint;
    this.datetimeHeader = datetimeHeader;
    this.datetimeTv = datetimeTv;
    this.diagnosticHeader = diagnosticHeader;
    this.diagnosticTv = diagnosticTv;
    this.doneButton = doneButton;
    this.guideline = guideline;
    this.imgOfStatus = imgOfStatus;
    this.innerChildConstraintFirst = innerChildConstraintFirst;
    this.internalConstraint = internalConstraint;
    this.mainToolbar = mainToolbar;
    this.orderHeader = orderHeader;
    this.orderTv = orderTv;
    this.productServiceTv = productServiceTv;
    this.productserviceHeader = productserviceHeader;
    this.repairAppointmentDetails = repairAppointmentDetails;
    this.separatorView = separatorView;
    this.separatorViewChild = separatorViewChild;
    this.serviceLocationHeader = serviceLocationHeader;
    this.serviceLocationTv = serviceLocationTv;
    this.statusLayout = statusLayout;
    this.toolbarTitle = toolbarTitle;
    this.tvStatus = tvStatus;
    this.tvStatusOfBooking = tvStatusOfBooking;
    this.verticalLayout = verticalLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, which is what a caller adds to a container
    // or returns from a fragment's view creation.
    return rootView;
  }

  @NonNull
  public static FragmentStepFiveStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater unable to create layout params, so the root's layout_
    // attributes are ignored and the caller supplies sizing when it attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepFiveStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed for attachToRoot so the inflater hands back the new root, not parent; bind
    // needs that root to search from. parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_step_five_status, parent, false);
    // Adding to parent needs a non-null parent. If attachToParent is true and parent is null,
    // addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepFiveStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step records its id before the lookup, so leaving the block through any break keeps id
    // pointing at the view that was missing. The order is fixed and the first miss wins. If
    // order_tv and tv_status were both absent, only order_tv is reported, because tv_status comes
    // later and is never searched.
    missingId: {
      id = R.id.child_Constraint;
      // Each lookup searches the tree under rootView on its own, so binding this layout walks the
      // tree up to twenty-five times.
      ConstraintLayout childConstraint = ViewBindings.findChildViewById(rootView, id);
      if (childConstraint == null) {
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

      id = R.id.done_button;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The generic result is cast on assignment, so a wrong view class here throws
      // ClassCastException rather than reaching the missing-id exception.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.img_of_status;
      ImageView imgOfStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgOfStatus == null) {
        break missingId;
      }

      id = R.id.inner_child_Constraint_first;
      ConstraintLayout innerChildConstraintFirst = ViewBindings.findChildViewById(rootView, id);
      if (innerChildConstraintFirst == null) {
        break missingId;
      }

      id = R.id.internal_constraint;
      ConstraintLayout internalConstraint = ViewBindings.findChildViewById(rootView, id);
      if (internalConstraint == null) {
        break missingId;
      }

      // R.id constants are shared by every layout in the module, so main_toolbar, separator_view
      // and toolbar_title resolve to the same numbers used by the other bindings. A root from
      // another layout can therefore pass several lookups before failing.
      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.order_header;
      TextView orderHeader = ViewBindings.findChildViewById(rootView, id);
      if (orderHeader == null) {
        break missingId;
      }

      id = R.id.order_tv;
      TextView orderTv = ViewBindings.findChildViewById(rootView, id);
      if (orderTv == null) {
        break missingId;
      }

      id = R.id.product_service_tv;
      TextView productServiceTv = ViewBindings.findChildViewById(rootView, id);
      if (productServiceTv == null) {
        break missingId;
      }

      id = R.id.productservice_header;
      TextView productserviceHeader = ViewBindings.findChildViewById(rootView, id);
      if (productserviceHeader == null) {
        break missingId;
      }

      id = R.id.repair_appointment_details;
      TextView repairAppointmentDetails = ViewBindings.findChildViewById(rootView, id);
      if (repairAppointmentDetails == null) {
        break missingId;
      }

      id = R.id.separator_view;
      // Declared as plain View, so any view class with the id passes. separator_view_child is
      // handled the same way.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.separator_view_child;
      View separatorViewChild = ViewBindings.findChildViewById(rootView, id);
      if (separatorViewChild == null) {
        break missingId;
      }

      id = R.id.service_location_header;
      TextView serviceLocationHeader = ViewBindings.findChildViewById(rootView, id);
      if (serviceLocationHeader == null) {
        break missingId;
      }

      id = R.id.service_location_tv;
      TextView serviceLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceLocationTv == null) {
        break missingId;
      }

      id = R.id.status_layout;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_statusOfBooking;
      TextView tvStatusOfBooking = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusOfBooking == null) {
        break missingId;
      }

      id = R.id.vertical_layout;
      ConstraintLayout verticalLayout = ViewBindings.findChildViewById(rootView, id);
      if (verticalLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here. A root of any other class throws
      // ClassCastException even after every child lookup succeeded.
      return new FragmentStepFiveStatusBinding((ConstraintLayout) rootView, childConstraint,
          datetimeHeader, datetimeTv, diagnosticHeader, diagnosticTv, doneButton, guideline,
          imgOfStatus, innerChildConstraintFirst, internalConstraint, mainToolbar, orderHeader,
          orderTv, productServiceTv, productserviceHeader, repairAppointmentDetails, separatorView,
          separatorViewChild, serviceLocationHeader, serviceLocationTv, statusLayout, toolbarTitle,
          tvStatus, tvStatusOfBooking, verticalLayout);
    }
    // Only reachable through a break, so id is the lookup that returned null. getResourceName
    // gives a form such as com.sylenia.kscontrol:id/done_button for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a caller either gets a complete binding or
    // none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
