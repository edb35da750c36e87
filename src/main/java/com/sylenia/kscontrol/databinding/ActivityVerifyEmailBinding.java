/*
 * Gives typed access to the activity_verify_email layout: a LinearLayout root with five required
 * TextViews, including email, resend, a toolbar title and two next-step texts. inflate creates the
 * tree and passes it to bind. bind looks up each TextView by id in a set order and stops at the
 * first one that is absent, throwing with that id's resource name instead of returning a binding.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class ActivityVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView resend;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView veNextStepBody;

  @NonNull
  public final TextView veNextStepTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already confirmed that
   * every argument is non-null.
   */
  private ActivityVerifyEmailBinding(@NonNull LinearLayout rootView, @NonNull TextView email,
      @NonNull TextView resend, @NonNull TextView toolbarTitle, @NonNull TextView veNextStepBody,
      @NonNull TextView veNextStepTitle) {
    this.rootView = rootView;
    this.email = email;
    this.resend = resend;
    this.toolbarTitle = toolbarTitle;
    this.veNextStepBody = veNextStepBody;
    this.veNextStepTitle = veNextStepTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false, and the root is added to parent afterwards only if
    // asked. This means parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups follow the order of the fields. With resend and veNextStepTitle both missing, the
    // break at resend fires first, so the exception names resend and never reaches the later
    // lookups.
    missingId: {
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, R.id.email);
      if (email == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = ViewBindings.findChildViewById(rootView, R.id.resend);
      if (resend == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbarTitle);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.veNextStepBody;
      TextView veNextStepBody = ViewBindings.findChildViewById(rootView, R.id.veNextStepBody);
      if (veNextStepBody == null) {
        break missingId;
      }

      id = R.id.veNextStepTitle;
      TextView veNextStepTitle = ViewBindings.findChildViewById(rootView, R.id.veNextStepTitle);
      if (veNextStepTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed. A root of another
      // type raises ClassCastException at this point, not the missing-view message.
      return new ActivityVerifyEmailBinding((LinearLayout) rootView, email, resend, toolbarTitle,
          veNextStepBody, veNextStepTitle);
    }
    // id holds whichever lookup broke out of the block, and getResourceName converts it to the
    // full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
