/*
 * Gives typed access to the views of the activity_scheduler_order_status layout, whose root must
 * be a RelativeLayout. Both inflate overloads inflate that layout and pass its root to bind. bind
 * looks up sixteen required views by id under the root and builds the binding only once all of
 * them are present. The first view not found stops the lookup and surfaces as a
 * NullPointerException carrying that view's resource name.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivitySchedulerOrderStatusBinding implements ViewBinding {
  /**
   * The root is not also exposed as a public field here, so callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RelativeLayout orderStatusActionBar;

  @NonNull
  public final ImageView orderStatusBackButton;

  @NonNull
  public final AppCompatButton orderStatusCancelOrder;

  /**
   * Filled from order_status_reschedule_cancel_view. Like every field, bind requires it, so its
   * absence in the layout aborts binding.
   */
  @NonNull
  public final LinearLayout orderStatusRescheduleCancelView;

  @NonNull
  public final AppCompatButton orderStatusRescheduleOrder;

  @NonNull
  public final AppCompatButton rescheduleOrderConfirm;

  @NonNull
  public final NestedScrollView scrollViewOrder;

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

  /**
   * Private so that only bind, after its null checks, can create instances. It stores each view
   * unchanged.
   */
  private ActivitySchedulerOrderStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull TextView headerTitle,
      @NonNull RelativeLayout orderStatusActionBar, @NonNull ImageView orderStatusBackButton,
      @NonNull AppCompatButton orderStatusCancelOrder,
      @NonNull LinearLayout orderStatusRescheduleCancelView,
      @NonNull AppCompatButton orderStatusRescheduleOrder,
      @NonNull AppCompatButton rescheduleOrderConfirm, @NonNull NestedScrollView scrollViewOrder,
      @NonNull TextView tvContactDetails, @NonNull TextView tvDateTime,
      @NonNull TextView tvDiagnosticFee, @NonNull TextView tvIssueDetails,
      @NonNull TextView tvOrderNo, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvServiceDetails) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.headerTitle = headerTitle;
    this.orderStatusActionBar = orderStatusActionBar;
    this.orderStatusBackButton = orderStatusBackButton;
    this.orderStatusCancelOrder = orderStatusCancelOrder;
    this.orderStatusRescheduleCancelView = orderStatusRescheduleCancelView;
    this.orderStatusRescheduleOrder = orderStatusRescheduleOrder;
    this.rescheduleOrderConfirm = rescheduleOrderConfirm;
    this.scrollViewOrder = scrollViewOrder;
    this.tvContactDetails = tvContactDetails;
    this.tvDateTime = tvDateTime;
    this.tvDiagnosticFee = tvDiagnosticFee;
    this.tvIssueDetails = tvIssueDetails;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderStatus = tvOrderStatus;
    this.tvServiceDetails = tvServiceDetails;
  }

  /**
   * Returns the RelativeLayout stored by the constructor.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with a null parent and no attach, leaving the caller to place getRoot into
   * a view hierarchy.
   */
  @NonNull
  public static ActivitySchedulerOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to inflate only with attachToRoot false, and the root is added afterwards when
   * attachToParent is true. So a true flag with a null parent throws at addView.
   */
  @NonNull
  public static ActivitySchedulerOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scheduler_order_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order of the checks below and stop at the first miss. The root is cast to
   * RelativeLayout only at construction, so a root of the wrong type passes every lookup and then
   * throws ClassCastException.
   */
  @NonNull
  public static ActivitySchedulerOrderStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A miss leaves this block by break, with id naming the view just tried. A full pass returns
    // from inside the block, so the code after it runs only on failure.
    missingId: {
      // The id is recorded before each lookup. So if fragment_container_view is found but
      // header_title is not, the error names header_title.
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.order_status_action_bar;
      RelativeLayout orderStatusActionBar = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusActionBar == null) {
        break missingId;
      }

      id = R.id.order_status_back_button;
      ImageView orderStatusBackButton = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusBackButton == null) {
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

      // Every argument here has passed a null check; only the root cast can still fail.
      return new ActivitySchedulerOrderStatusBinding((RelativeLayout) rootView,
          fragmentContainerView, headerTitle, orderStatusActionBar, orderStatusBackButton,
          orderStatusCancelOrder, orderStatusRescheduleCancelView, orderStatusRescheduleOrder,
          rescheduleOrderConfirm, scrollViewOrder, tvContactDetails, tvDateTime, tvDiagnosticFee,
          tvIssueDetails, tvOrderNo, tvOrderStatus, tvServiceDetails);
    }
    // Converts the failed id to its package-qualified resource name, such as
    // com.sylenia.kscontrol:id/tv_order_no, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partial binding, so callers can rely on every field being
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
