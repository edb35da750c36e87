/*
 * Binds the spinner_border_theme layout, whose root is a single TextView; getRoot and text1 both
 * return that same view, and bind performs no child lookups.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylenia.kscontrol.R;

public final class SpinnerBorderThemeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerBorderThemeBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerBorderThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerBorderThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root TextView is returned; addView attaches it on request and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.spinner_border_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerBorderThemeBinding bind(@NonNull View rootView) {
    // The only failure checked here is a null root; a root that is not a TextView fails at the
    // cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself, so no id search is needed.
    TextView text1 = (TextView) rootView;
    return new SpinnerBorderThemeBinding((TextView) rootView, text1);
  }
}
