/*
 * Wraps the fragment_mycycle layout: a ConstraintLayout root holding seven title/value pairs of
 * TextViews, a ListView and five Guidelines. Both inflate overloads produce the view tree and pass
 * it to bind, which resolves all twenty children by id in a fixed order and passes them to the
 * private constructor. Every field is final and non-null once construction succeeds, so users read
 * the views straight from the fields with no further lookups.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

/**
 * Instances come only from bind; the order of the fields, the constructor's parameters and the
 * lookups in bind all match, and the constructor call depends on that match.
 */
public final class FragmentMycycleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields follow the alphabetical order of their ids, which is why cell11 to cell13 come before
   * cell1 to cell4.
   */
  @NonNull
  public final TextView cell11Title;

  @NonNull
  public final TextView cell11Value;

  @NonNull
  public final TextView cell12Title;

  @NonNull
  public final TextView cell12Value;

  @NonNull
  public final TextView cell13Title;

  @NonNull
  public final TextView cell13Value;

  @NonNull
  public final TextView cell1Title;

  @NonNull
  public final TextView cell1Value;

  @NonNull
  public final TextView cell2Title;

  @NonNull
  public final TextView cell2Value;

  @NonNull
  public final TextView cell3Title;

  @NonNull
  public final TextView cell3Value;

  @NonNull
  public final TextView cell4Title;

  @NonNull
  public final TextView cell4Value;

  /**
   * Bound from R.id.cycle_list; the snake_case id becomes camelCase here, so searching for the
   * field name will not find the layout id.
   */
  @NonNull
  public final ListView cycleList;

  /**
   * Guidelines are held like any other child; bind requires all five to exist even though within a
   * ConstraintLayout they only position other views.
   */
  @NonNull
  public final Guideline fiftyGuideline;

  @NonNull
  public final Guideline hundredGuideline;

  @NonNull
  public final Guideline seventyfiveGuideline;

  @NonNull
  public final Guideline twentyfiveGuideline;

  @NonNull
  public final Guideline zeroGuideline;

  /**
   * Twenty-one parameters, all supplied by bind; fourteen of them are TextViews, so swapping two
   * in the call would still compile and silently bind the wrong views.
   */
  private FragmentMycycleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cell11Title,
      @NonNull TextView cell11Value, @NonNull TextView cell12Title, @NonNull TextView cell12Value,
      @NonNull TextView cell13Title, @NonNull TextView cell13Value, @NonNull TextView cell1Title,
      @NonNull TextView cell1Value, @NonNull TextView cell2Title, @NonNull TextView cell2Value,
      @NonNull TextView cell3Title, @NonNull TextView cell3Value, @NonNull TextView cell4Title,
      @NonNull TextView cell4Value, @NonNull ListView cycleList,
      @NonNull Guideline fiftyGuideline, @NonNull Guideline hundredGuideline,
      @NonNull Guideline seventyfiveGuideline, @NonNull Guideline twentyfiveGuideline,
      @NonNull Guideline zeroGuideline) {
    this.rootView = rootView;
    this.cell11Title = cell11Title;
    this.cell11Value = cell11Value;
    this.cell12Title = cell12Title;
    this.cell12Value = cell12Value;
    this.cell13Title = cell13Title;
    this.cell13Value = cell13Value;
    this.cell1Title = cell1Title;
    this.cell1Value = cell1Value;
    this.cell2Title = cell2Title;
    this.cell2Value = cell2Value;
    this.cell3Title = cell3Title;
    this.cell3Value = cell3Value;
    this.cell4Title = cell4Title;
    this.cell4Value = cell4Value;
    this.cycleList = cycleList;
    this.fiftyGuideline = fiftyGuideline;
    this.hundredGuideline = hundredGuideline;
    this.seventyfiveGuideline = seventyfiveGuideline;
    this.twentyfiveGuideline = twentyfiveGuideline;
    this.zeroGuideline = zeroGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMycycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the ConstraintLayout root, then adds
   * it to parent only on request; attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static FragmentMycycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mycycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegating to bind means a layout missing any of the twenty ids fails here, at inflation
    // time, instead of on first use of a field.
    return bind(root);
  }

  @NonNull
  public static FragmentMycycleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Labeled block used as a forward jump: lookups run in field order and the first null ends
    // them. For example, if cell1Title is missing, six lookups succeed, id is R.id.cell1Title at
    // the break, the other thirteen are skipped, and the exception names cell1Title.
    missingId: {
      id = R.id.cell11Title;
      TextView cell11Title = ViewBindings.findChildViewById(rootView, id);
      if (cell11Title == null) {
        break missingId;
      }

      id = R.id.cell11Value;
      TextView cell11Value = ViewBindings.findChildViewById(rootView, id);
      if (cell11Value == null) {
        break missingId;
      }

      id = R.id.cell12Title;
      TextView cell12Title = ViewBindings.findChildViewById(rootView, id);
      if (cell12Title == null) {
        break missingId;
      }

      id = R.id.cell12Value;
      TextView cell12Value = ViewBindings.findChildViewById(rootView, id);
      if (cell12Value == null) {
        break missingId;
      }

      id = R.id.cell13Title;
      TextView cell13Title = ViewBindings.findChildViewById(rootView, id);
      if (cell13Title == null) {
        break missingId;
      }

      id = R.id.cell13Value;
      TextView cell13Value = ViewBindings.findChildViewById(rootView, id);
      if (cell13Value == null) {
        break missingId;
      }

      id = R.id.cell1Title;
      TextView cell1Title = ViewBindings.findChildViewById(rootView, id);
      if (cell1Title == null) {
        break missingId;
      }

      id = R.id.cell1Value;
      TextView cell1Value = ViewBindings.findChildViewById(rootView, id);
      if (cell1Value == null) {
        break missingId;
      }

      id = R.id.cell2Title;
      TextView cell2Title = ViewBindings.findChildViewById(rootView, id);
      if (cell2Title == null) {
        break missingId;
      }

      id = R.id.cell2Value;
      TextView cell2Value = ViewBindings.findChildViewById(rootView, id);
      if (cell2Value == null) {
        break missingId;
      }

      id = R.id.cell3Title;
      TextView cell3Title = ViewBindings.findChildViewById(rootView, id);
      if (cell3Title == null) {
        break missingId;
      }

      id = R.id.cell3Value;
      TextView cell3Value = ViewBindings.findChildViewById(rootView, id);
      if (cell3Value == null) {
        break missingId;
      }

      id = R.id.cell4Title;
      TextView cell4Title = ViewBindings.findChildViewById(rootView, id);
      if (cell4Title == null) {
        break missingId;
      }

      id = R.id.cell4Value;
      TextView cell4Value = ViewBindings.findChildViewById(rootView, id);
      if (cell4Value == null) {
        break missingId;
      }

      id = R.id.cycle_list;
      ListView cycleList = ViewBindings.findChildViewById(rootView, id);
      if (cycleList == null) {
        break missingId;
      }

      // The guideline ids go in alphabetical order, not numeric order (fifty, hundred,
      // seventyfive, twentyfive, zero), so a missing zero_guideline is reported only after the
      // other four were found.
      id = R.id.fifty_guideline;
      Guideline fiftyGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fiftyGuideline == null) {
        break missingId;
      }

      id = R.id.hundred_guideline;
      Guideline hundredGuideline = ViewBindings.findChildViewById(rootView, id);
      if (hundredGuideline == null) {
        break missingId;
      }

      id = R.id.seventyfive_guideline;
      Guideline seventyfiveGuideline = ViewBindings.findChildViewById(rootView, id);
      if (seventyfiveGuideline == null) {
        break missingId;
      }

      id = R.id.twentyfive_guideline;
      Guideline twentyfiveGuideline = ViewBindings.findChildViewById(rootView, id);
      if (twentyfiveGuideline == null) {
        break missingId;
      }

      id = R.id.zero_guideline;
      Guideline zeroGuideline = ViewBindings.findChildViewById(rootView, id);
      if (zeroGuideline == null) {
        break missingId;
      }

      // Reached only when all twenty children were found; casting rootView throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentMycycleBinding((ConstraintLayout) rootView, cell11Title, cell11Value,
          cell12Title, cell12Value, cell13Title, cell13Value, cell1Title, cell1Value, cell2Title,
          cell2Value, cell3Title, cell3Value, cell4Title, cell4Value, cycleList, fiftyGuideline,
          hundredGuideline, seventyfiveGuideline, twentyfiveGuideline, zeroGuideline);
    }
    // id still holds the value set just before the failing lookup, so getResourceName yields that
    // view's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
