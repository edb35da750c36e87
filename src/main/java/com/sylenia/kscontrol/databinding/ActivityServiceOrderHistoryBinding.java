/*
 * Binds the activity_service_order_history layout to typed fields: a RelativeLayout root and
 * twenty-four views inside it. These are two MaterialButtons, ten TextViews, four LinearLayouts,
 * two ConstraintLayouts, five ImageViews and one RecyclerView. Callers reach bind through either
 * inflate overload, or call it directly with an already inflated root. bind looks up all
 * twenty-four ids one after another and throws on the first absent view, so the private
 * constructor only ever receives non-null arguments. The root field is private and is handed out
 * through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.sylenia.kscontrol.R;

/**
 * A view binding for the activity_service_order_history layout file.
 * 
 */
public final class ActivityServiceOrderHistoryBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns it without callers needing a cast. bind casts the
   * inflated root to this type, so the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final TextView dateTv2;

  @NonNull
  public final TextView diagnosticFeeTv;

  @NonNull
  public final TextView diagnosticFeeTv1;

  /**
   * The four diagnostic LinearLayouts each have their own id checked in bind. Removing any one of
   * them from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout diagnosticLayout;

  @NonNull
  public final LinearLayout diagnosticLayout1;

  @NonNull
  public final LinearLayout diagnosticLayout2;

  @NonNull
  public final LinearLayout diagnosticLayout3;

  @NonNull
  public final TextView diagnosticTV;

  @NonNull
  public final MaterialButton editDetailsBtn;

  @NonNull
  public final ConstraintLayout orderHistoryActionBar;

  @NonNull
  public final ImageView orderHistoryBackButton;

  @NonNull
  public final RecyclerView orderHistoryRv;

  /**
   * The four qr ImageViews map to ids qr_image through qr_image3, and bind checks them in that
   * numeric order.
   */
  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final ImageView qrImage1;

  @NonNull
  public final ImageView qrImage2;

  @NonNull
  public final ImageView qrImage3;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ConstraintLayout ticketView;

  @NonNull
  public final TextView timeSlotTv;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvSecond;

  /**
   * Argument order mirrors the field order and the lookup order in bind. Many parameters share a
   * type, so swapping two TextView or ImageView arguments would still compile but would bind the
   * wrong views.
   */
  private ActivityServiceOrderHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton cancelBtn, @NonNull TextView dateTv2,
      @NonNull TextView diagnosticFeeTv, @NonNull TextView diagnosticFeeTv1,
      @NonNull LinearLayout diagnosticLayout, @NonNull LinearLayout diagnosticLayout1,
      @NonNull LinearLayout diagnosticLayout2, @NonNull LinearLayout diagnosticLayout3,
      @NonNull TextView diagnosticTV, @NonNull MaterialButton editDetailsBtn,
      @NonNull ConstraintLayout orderHistoryActionBar, @NonNull ImageView orderHistoryBackButton,
      @NonNull RecyclerView orderHistoryRv, @NonNull ImageView qrImage, @NonNull ImageView qrImage1,
      @NonNull ImageView qrImage2, @NonNull ImageView qrImage3, @NonNull TextView statusText,
      @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull ConstraintLayout ticketView, @NonNull TextView timeSlotTv,
      @NonNull TextView tvAddress, @NonNull TextView tvSecond) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.dateTv2 = dateTv2;
    this.diagnosticFeeTv = diagnosticFeeTv;
    this.diagnosticFeeTv1 = diagnosticFeeTv1;
    this.diagnosticLayout = diagnosticLayout;
    this.diagnosticLayout1 = diagnosticLayout1;
    this.diagnosticLayout2 = diagnosticLayout2;
    this.diagnosticLayout3 = diagnosticLayout3;
    this.diagnosticTV = diagnosticTV;
    this.editDetailsBtn = editDetailsBtn;
    this.orderHistoryActionBar = orderHistoryActionBar;
    this.orderHistoryBackButton = orderHistoryBackButton;
    this.orderHistoryRv = orderHistoryRv;
    this.qrImage = qrImage;
    this.qrImage1 = qrImage1;
    this.qrImage2 = qrImage2;
    this.qrImage3 = qrImage3;
    this.statusText = statusText;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.ticketView = ticketView;
    this.timeSlotTv = timeSlotTv;
    this.tvAddress = tvAddress;
    this.tvSecond = tvSecond;
  }

  /**
   * Returns the same RelativeLayout that bind received, on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without layout params from a
    // container, and the caller is responsible for attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params during inflation. The addView below attaches the
    // root, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_service_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceOrderHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order. The first null result breaks out with id still set to that view,
    // and later lookups are skipped. For example, with both cancelBtn and tv_second absent, only
    // cancelBtn is reported.
    missingId: {
      id = R.id.cancelBtn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.dateTv2;
      TextView dateTv2 = ViewBindings.findChildViewById(rootView, id);
      if (dateTv2 == null) {
        break missingId;
      }

      id = R.id.diagnosticFeeTv;
      TextView diagnosticFeeTv = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticFeeTv == null) {
        break missingId;
      }

      id = R.id.diagnosticFeeTv1;
      TextView diagnosticFeeTv1 = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticFeeTv1 == null) {
        break missingId;
      }

      id = R.id.diagnosticLayout;
      LinearLayout diagnosticLayout = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticLayout == null) {
        break missingId;
      }

      id = R.id.diagnosticLayout1;
      LinearLayout diagnosticLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticLayout1 == null) {
        break missingId;
      }

      id = R.id.diagnosticLayout2;
      LinearLayout diagnosticLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticLayout2 == null) {
        break missingId;
      }

      id = R.id.diagnosticLayout3;
      LinearLayout diagnosticLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticLayout3 == null) {
        break missingId;
      }

      id = R.id.diagnosticTV;
      TextView diagnosticTV = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticTV == null) {
        break missingId;
      }

      id = R.id.editDetailsBtn;
      MaterialButton editDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (editDetailsBtn == null) {
        break missingId;
      }

      // Some ids, such as order_history_action_bar, are snake_case while their fields are
      // camelCase. Others, such as timeSlotTv, match the field exactly. The R.id name, not the
      // field name, is what the layout must declare.
      id = R.id.order_history_action_bar;
      ConstraintLayout orderHistoryActionBar = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryActionBar == null) {
        break missingId;
      }

      id = R.id.order_history_back_button;
      ImageView orderHistoryBackButton = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryBackButton == null) {
        break missingId;
      }

      id = R.id.order_history_rv;
      RecyclerView orderHistoryRv = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryRv == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.qr_image1;
      ImageView qrImage1 = ViewBindings.findChildViewById(rootView, id);
      if (qrImage1 == null) {
        break missingId;
      }

      id = R.id.qr_image2;
      ImageView qrImage2 = ViewBindings.findChildViewById(rootView, id);
      if (qrImage2 == null) {
        break missingId;
      }

      id = R.id.qr_image3;
      ImageView qrImage3 = ViewBindings.findChildViewById(rootView, id);
      if (qrImage3 == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.ticket_view;
      ConstraintLayout ticketView = ViewBindings.findChildViewById(rootView, id);
      if (ticketView == null) {
        break missingId;
      }

      id = R.id.timeSlotTv;
      TextView timeSlotTv = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotTv == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // This is the last of the twenty-four lookups. Passing it means every view was found, and
      // construction follows.
      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException after all lookups have succeeded.
      return new ActivityServiceOrderHistoryBinding((RelativeLayout) rootView, cancelBtn, dateTv2,
          diagnosticFeeTv, diagnosticFeeTv1, diagnosticLayout, diagnosticLayout1, diagnosticLayout2,
          diagnosticLayout3, diagnosticTV, editDetailsBtn, orderHistoryActionBar,
          orderHistoryBackButton, orderHistoryRv, qrImage, qrImage1, qrImage2, qrImage3, statusText,
          textView2, textView3, ticketView, timeSlotTv, tvAddress, tvSecond);
    }
    // Reached only through a break. getResourceName turns the int id into its full name, so a
    // missing status_text gives a message ending in com.sylenia.kscontrol:id/status_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
