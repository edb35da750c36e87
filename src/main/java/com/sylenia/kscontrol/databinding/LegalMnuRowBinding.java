/*
 * Binds one legal-menu row, a LinearLayout with a subtitle and a title text. Callers either
 * inflate, which builds the row detached and can add it to a parent before binding, or call bind
 * on an existing row view. bind fails with a NullPointerException naming the first of the two ids
 * it cannot find.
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

public final class LegalMnuRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView legalSubtitle;

  @NonNull
  public final TextView legalTitle;

  private LegalMnuRowBinding(@NonNull LinearLayout rootView, @NonNull TextView legalSubtitle,
      @NonNull TextView legalTitle) {
    this.rootView = rootView;
    this.legalSubtitle = legalSubtitle;
    this.legalTitle = legalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalMnuRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalMnuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the row is added through parent.addView.
    View root = inflater.inflate(R.layout.legal_mnu_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalMnuRowBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so the error names the missing view.
    int id;
    // The subtitle is checked before the title, so if both are missing the error names
    // legal_subtitle.
    missingId: {
      id = R.id.legal_subtitle;
      TextView legalSubtitle = ViewBindings.findChildViewById(rootView, R.id.legal_subtitle);
      if (legalSubtitle == null) {
        break missingId;
      }

      id = R.id.legal_title;
      TextView legalTitle = ViewBindings.findChildViewById(rootView, R.id.legal_title);
      if (legalTitle == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new LegalMnuRowBinding((LinearLayout) rootView, legalSubtitle, legalTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
