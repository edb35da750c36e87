/*
 * Binds the fragment_whats_new2 layout, a ConstraintLayout root holding imagenew1, skipOnBoarding
 * and textView2. inflate creates the tree and calls bind. bind checks the ids in the order
 * imagenew1, skip_onBoarding, textView2 and throws for the first one that is absent. Otherwise it
 * stores all the views, with the root kept in both rootView and linearLayout.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentWhatsNew2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagenew1;

  /**
   * The same instance as the root returned by getRoot, taken from the cast in bind rather than
   * from an id lookup.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final TextView skipOnBoarding;

  @NonNull
  public final TextView textView2;

  private FragmentWhatsNew2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagenew1, @NonNull ConstraintLayout linearLayout,
      @NonNull TextView skipOnBoarding, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.imagenew1 = imagenew1;
    this.linearLayout = linearLayout;
    this.skipOnBoarding = skipOnBoarding;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsNew2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsNew2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_whats_new2, parent, false);
    // parent must be non-null when attachToParent is true. The view is added before bind runs, so
    // a missing id throws with the view already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsNew2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imagenew1;
      ImageView imagenew1 = ViewBindings.findChildViewById(rootView, id);
      if (imagenew1 == null) {
        break missingId;
      }

      // This cast runs after imagenew1 is found, so a missing imagenew1 is reported before a wrong
      // root type would raise ClassCastException.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      // The id string skip_onBoarding differs from the field name skipOnBoarding, so search the
      // layout by the id.
      id = R.id.skip_onBoarding;
      TextView skipOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (skipOnBoarding == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new FragmentWhatsNew2Binding((ConstraintLayout) rootView, imagenew1, linearLayout,
          skipOnBoarding, textView2);
    }
    // Reached only through a break, with id holding the first missing view's id; its resource name
    // goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
