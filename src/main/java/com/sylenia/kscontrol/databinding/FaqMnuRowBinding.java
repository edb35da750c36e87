/*
 * Binds the faq_mnu_row layout, a LinearLayout root holding a question text, an answer text and a
 * toggle image, into one object with typed fields. Both inflate overloads build a fresh view tree
 * and pass it to bind. bind finds the three children by id and returns the full binding, or throws
 * naming the first one missing.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FaqMnuRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faqAnswer;

  @NonNull
  public final TextView faqQuestion;

  @NonNull
  public final ImageView faqToggleButton;

  private FaqMnuRowBinding(@NonNull LinearLayout rootView, @NonNull TextView faqAnswer,
      @NonNull TextView faqQuestion, @NonNull ImageView faqToggleButton) {
    this.rootView = rootView;
    this.faqAnswer = faqAnswer;
    this.faqQuestion = faqQuestion;
    this.faqToggleButton = faqToggleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqMnuRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is no ViewGroup from which to build layout params for the row's root,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqMnuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent is used only to build the row's layout params,
    // and attaching happens separately below; parent must be non-null whenever attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.faq_mnu_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqMnuRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order answer, question, toggle, and id keeps the one being tried so the
    // code after the block can name it.
    missingId: {
      id = R.id.faq_answer;
      TextView faqAnswer = ViewBindings.findChildViewById(rootView, id);
      if (faqAnswer == null) {
        break missingId;
      }

      id = R.id.faq_question;
      TextView faqQuestion = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestion == null) {
        break missingId;
      }

      id = R.id.faq_toggle_button;
      ImageView faqToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (faqToggleButton == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three children are found, so a root of another
      // type fails with ClassCastException rather than a missing-view message.
      return new FaqMnuRowBinding((LinearLayout) rootView, faqAnswer, faqQuestion, faqToggleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
