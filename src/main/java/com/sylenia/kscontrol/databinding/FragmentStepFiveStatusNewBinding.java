/*
 * Gives typed, non-null access to the fifteen child views of the fragment_step_five_status_new
 * layout, so callers reach them without repeated findViewById calls. Both inflate methods inflate
 * that layout and pass the root to bind. A caller that already holds an inflated root can call
 * bind directly. bind resolves every view in a fixed order and throws as soon as one is absent, so
 * any object it returns holds all fifteen references.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

/**
 * Each public field is final and set once by the private constructor, so one binding always refers
 * to the views under the single root it was built from.
 */
public final class FragmentStepFiveStatusNewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
   * casts the root to that type before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar mainNewToolbar;

  @NonNull
  public final AppCompatButton orderStatusCancelOrder;

  @NonNull
  public final LinearLayout orderStatusRescheduleCancelView;

  @NonNull
  public final AppCompatButton orderStatusRescheduleOrder;

  @NonNull
  public final AppCompatButton rescheduleOrderConfirm;

  @NonNull
  public final NestedScrollView scrollViewOrder;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvContactDetails;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDiagnosticFee;

  @NonNull
  public final TextView tvIssueDetails;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvServiceDetails;

  @NonNull
  public final View viewSeparator;

  /**
   * Private, so instances come only from bind after every argument has passed its null check. It
   * only stores references and performs no lookups.
   */
  private FragmentStepFiveStatusNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar mainNewToolbar, @NonNull AppCompatButton orderStatusCancelOrder,
      @NonNull LinearLayout orderStatusRescheduleCancelView,
      @NonNull AppCompatButton orderStatusRescheduleOrder,
      @NonNull AppCompatButton rescheduleOrderConfirm, @NonNull NestedScrollView scrollViewOrder,
      @NonNull TextView toolbarTitle, @NonNull TextView tvContactDetails,
      @NonNull TextView tvDateTime, @NonNull TextView tvDiagnosticFee,
      @NonNull TextView tvIssueDetails, @NonNull TextView tvOrderNo,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvServiceDetails,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.mainNewToolbar = mainNewToolbar;
    this.orderStatusCancelOrder = orderStatusCancelOrder;
    this.orderStatusRescheduleCancelView = orderStatusRescheduleCancelView;
    this.orderStatusRescheduleOrder = orderStatusRescheduleOrder;
    this.rescheduleOrderConfirm = rescheduleOrderConfirm;
    this.scrollViewOrder = scrollViewOrder;
    this.toolbarTitle = toolbarTitle;
    this.tvContactDetails = tvContactDetails;
    this.tvDateTime = tvDateTime;
    this.tvDiagnosticFee = tvDiagnosticFee;
    this.tvIssueDetails = tvIssueDetails;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderStatus = tvOrderStatus;
    this.tvServiceDetails = tvServiceDetails;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the layout root's XML layout params are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentStepFiveStatusNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepFiveStatusNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent instead of
    // the inflated root, and bind needs the root itself. The parent is still passed so the root
    // gets layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_step_five_status_new, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view by id beneath rootView in the order below. The id variable always
   * holds the id of the lookup in progress, so a null result breaks out of the labelled block with
   * that id still set, and the code after the block reports it. For example, if tv_date_time is
   * absent, id equals R.id.tv_date_time at the break and the exception names that view, even when
   * views checked later are missing too.
   */
  @NonNull
  public static FragmentStepFiveStatusNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_new_toolbar;
      Toolbar mainNewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainNewToolbar == null) {
        break missingId;
      }

      id = R.id.order_status_cancel_order;
      AppCompatButton orderStatusCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusCancelOrder == null) {
        break missingId;
      }

      id = R.id.order_status_reschedule_cancel_view;
      LinearLayout orderStatusRescheduleCancelView = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusRescheduleCancelView == null) {
        break missingId;
      }

      id = R.id.order_status_reschedule_order;
      AppCompatButton orderStatusRescheduleOrder = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusRescheduleOrder == null) {
        break missingId;
      }

      id = R.id.reschedule_order_confirm;
      AppCompatButton rescheduleOrderConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleOrderConfirm == null) {
        break missingId;
      }

      id = R.id.scrollViewOrder;
      NestedScrollView scrollViewOrder = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewOrder == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_contact_details;
      TextView tvContactDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvContactDetails == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_diagnostic_fee;
      TextView tvDiagnosticFee = ViewBindings.findChildViewById(rootView, id);
      if (tvDiagnosticFee == null) {
        break missingId;
      }

      id = R.id.tv_issue_details;
      TextView tvIssueDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDetails == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_service_details;
      TextView tvServiceDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDetails == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException unless
      // rootView is itself a ConstraintLayout, so bind must receive the layout's root and not a
      // wrapper or descendant.
      return new FragmentStepFiveStatusNewBinding((ConstraintLayout) rootView, mainNewToolbar,
          orderStatusCancelOrder, orderStatusRescheduleCancelView, orderStatusRescheduleOrder,
          rescheduleOrderConfirm, scrollViewOrder, toolbarTitle, tvContactDetails, tvDateTime,
          tvDiagnosticFee, tvIssueDetails, tvOrderNo, tvOrderStatus, tvServiceDetails,
          viewSeparator);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form so the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
