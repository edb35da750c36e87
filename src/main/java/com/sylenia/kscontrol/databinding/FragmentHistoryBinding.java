/*
 * Wraps the inflated fragment_history layout in an object that holds typed references to its root
 * LinearLayout and twenty of its child views, among them a BarChart and several TextViews and
 * LinearLayouts. Control enters through either inflate overload, which builds the view tree from
 * R.layout.fragment_history, or through bind for a tree that already exists. Both paths end in
 * bind, which looks up every child by id and hands the results to the private constructor. The
 * fields are final and set once, so an instance stays tied to the single view tree it was built
 * from.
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

import com.github.mikephil.charting.charts.BarChart;
import com.sylenia.kscontrol.R;

/**
 * Instances come only from inflate or bind, because the constructor is private; getRoot exposes
 * the top LinearLayout, which is the view to attach or display.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; bind obtains it by casting the view it was
   * given, so it is the same object whose children were searched.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout av2Container;

  @NonNull
  public final LinearLayout avContainer;

  @NonNull
  public final TextView average2Header;

  @NonNull
  public final TextView average2Value;

  @NonNull
  public final TextView averageHeader;

  @NonNull
  public final TextView averageValue;

  @NonNull
  public final LinearLayout captionContainer;

  /**
   * The only widget here that is not an Android framework class; bind requires a view with this
   * id, and assigning the lookup result to a BarChart variable throws ClassCastException if the
   * layout puts another type there.
   */
  @NonNull
  public final BarChart chart;

  @NonNull
  public final TextView dateRange;

  @NonNull
  public final TextView dayButton;

  @NonNull
  public final TextView monthButton;

  @NonNull
  public final TextView scale;

  @NonNull
  public final LinearLayout secContainer;

  @NonNull
  public final TextView summaryHeader;

  @NonNull
  public final TextView total2Header;

  @NonNull
  public final TextView total2Value;

  @NonNull
  public final TextView totalHeader;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView weekButton;

  @NonNull
  public final TextView yearButton;

  /**
   * Receives every view already resolved by bind, in the same order as the fields; it performs no
   * checks of its own, so each field's non-null guarantee rests on bind having rejected every null
   * lookup.
   */
  private FragmentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout av2Container, @NonNull LinearLayout avContainer,
      @NonNull TextView average2Header, @NonNull TextView average2Value,
      @NonNull TextView averageHeader, @NonNull TextView averageValue,
      @NonNull LinearLayout captionContainer, @NonNull BarChart chart,
      @NonNull TextView dateRange, @NonNull TextView dayButton, @NonNull TextView monthButton,
      @NonNull TextView scale, @NonNull LinearLayout secContainer, @NonNull TextView summaryHeader,
      @NonNull TextView total2Header, @NonNull TextView total2Value, @NonNull TextView totalHeader,
      @NonNull TextView totalValue, @NonNull TextView weekButton, @NonNull TextView yearButton) {
    this.rootView = rootView;
    this.av2Container = av2Container;
    this.avContainer = avContainer;
    this.average2Header = average2Header;
    this.average2Value = average2Value;
    this.averageHeader = averageHeader;
    this.averageValue = averageValue;
    this.captionContainer = captionContainer;
    this.chart = chart;
    this.dateRange = dateRange;
    this.dayButton = dayButton;
    this.monthButton = monthButton;
    this.scale = scale;
    this.secContainer = secContainer;
    this.summaryHeader = summaryHeader;
    this.total2Header = total2Header;
    this.total2Value = total2Value;
    this.totalHeader = totalHeader;
    this.totalValue = totalValue;
    this.weekButton = weekButton;
    this.yearButton = yearButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build layout params from, so the layout_
   * attributes on the root element are not applied until the view is added to some container.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's own root rather than parent;
    // parent is still passed so the root gets layout params of the parent's type.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly;
    // true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // The child lookups run after any attaching, so a layout missing an id still fails here even
    // when the view has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree that carries the expected ids, including one inflated elsewhere; it
   * does no inflating itself.
   */
  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Labeled block used as a forward jump: a failed lookup breaks out with id still holding the
    // id it tried, and the statements after the block turn that into an exception. For example, if
    // average2Header is absent, the two container lookups succeed, id is set to
    // R.id.average2Header, and the break skips the remaining seventeen lookups and the
    // constructor, so the message names that resource.
    missingId: {
      id = R.id.av2Container;
      LinearLayout av2Container = ViewBindings.findChildViewById(rootView, id);
      if (av2Container == null) {
        break missingId;
      }

      id = R.id.avContainer;
      LinearLayout avContainer = ViewBindings.findChildViewById(rootView, id);
      if (avContainer == null) {
        break missingId;
      }

      id = R.id.average2Header;
      TextView average2Header = ViewBindings.findChildViewById(rootView, id);
      if (average2Header == null) {
        break missingId;
      }

      id = R.id.average2Value;
      TextView average2Value = ViewBindings.findChildViewById(rootView, id);
      if (average2Value == null) {
        break missingId;
      }

      id = R.id.averageHeader;
      TextView averageHeader = ViewBindings.findChildViewById(rootView, id);
      if (averageHeader == null) {
        break missingId;
      }

      id = R.id.averageValue;
      TextView averageValue = ViewBindings.findChildViewById(rootView, id);
      if (averageValue == null) {
        break missingId;
      }

      // The ids caption_container and sec_container are snake_case while their fields are
      // camelCase, so renaming either id in the layout means changing the reference here too.
      id = R.id.caption_container;
      LinearLayout captionContainer = ViewBindings.findChildViewById(rootView, id);
      if (captionContainer == null) {
        break missingId;
      }

      id = R.id.chart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.dateRange;
      TextView dateRange = ViewBindings.findChildViewById(rootView, id);
      if (dateRange == null) {
        break missingId;
      }

      id = R.id.dayButton;
      TextView dayButton = ViewBindings.findChildViewById(rootView, id);
      if (dayButton == null) {
        break missingId;
      }

      id = R.id.monthButton;
      TextView monthButton = ViewBindings.findChildViewById(rootView, id);
      if (monthButton == null) {
        break missingId;
      }

      id = R.id.scale;
      TextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.sec_container;
      LinearLayout secContainer = ViewBindings.findChildViewById(rootView, id);
      if (secContainer == null) {
        break missingId;
      }

      id = R.id.summaryHeader;
      TextView summaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeader == null) {
        break missingId;
      }

      id = R.id.total2Header;
      TextView total2Header = ViewBindings.findChildViewById(rootView, id);
      if (total2Header == null) {
        break missingId;
      }

      id = R.id.total2Value;
      TextView total2Value = ViewBindings.findChildViewById(rootView, id);
      if (total2Value == null) {
        break missingId;
      }

      id = R.id.totalHeader;
      TextView totalHeader = ViewBindings.findChildViewById(rootView, id);
      if (totalHeader == null) {
        break missingId;
      }

      id = R.id.totalValue;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = R.id.weekButton;
      TextView weekButton = ViewBindings.findChildViewById(rootView, id);
      if (weekButton == null) {
        break missingId;
      }

      id = R.id.yearButton;
      TextView yearButton = ViewBindings.findChildViewById(rootView, id);
      if (yearButton == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast requires the layout's top element
      // to be a LinearLayout and throws ClassCastException otherwise.
      return new FragmentHistoryBinding((LinearLayout) rootView, av2Container, avContainer,
          average2Header, average2Value, averageHeader, averageValue, captionContainer, chart,
          dateRange, dayButton, monthButton, scale, secContainer, summaryHeader, total2Header,
          total2Value, totalHeader, totalValue, weekButton, yearButton);
    }
    // Reached only through a break, so id is the first id, in the order above, that had no
    // matching view; getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate or bind are not forced to catch it;
    // the layout and this lookup list must be kept in step to avoid it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
