/*
 * Binds the fragment_dashboard_plp layout. inflate creates the view tree and passes its root to
 * bind, which resolves six required child views in order. bind then builds the binding, or throws
 * with the name of the first view that is absent. The resulting object keeps final references to
 * those views and exposes the LinearLayout root through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.sylenia.kscontrol.R;

public final class FragmentDashboardPlpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addAppliancePlp;

  @NonNull
  public final SwipeRefreshLayout dashboardSwipeRefreshLayout;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView emptyWelcome;

  @NonNull
  public final RecyclerView listView;

  /**
   * The layout must declare this view as a MaterialButton or a subclass of it; any other class
   * under this id makes the typed lookup throw ClassCastException.
   */
  @NonNull
  public final MaterialButton scheduleServiceBtn;

  private FragmentDashboardPlpBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addAppliancePlp,
      @NonNull SwipeRefreshLayout dashboardSwipeRefreshLayout,
      @NonNull LinearLayout emptyView, @NonNull TextView emptyWelcome,
      @NonNull RecyclerView listView, @NonNull MaterialButton scheduleServiceBtn) {
    this.rootView = rootView;
    this.addAppliancePlp = addAppliancePlp;
    this.dashboardSwipeRefreshLayout = dashboardSwipeRefreshLayout;
    this.emptyView = emptyView;
    this.emptyWelcome = emptyWelcome;
    this.listView = listView;
    this.scheduleServiceBtn = scheduleServiceBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardPlpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardPlpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned view is the layout root. Calling
    // with attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_dashboard_plp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardPlpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.add_appliance_plp;
      ImageView addAppliancePlp = ViewBindings.findChildViewById(rootView, id);
      if (addAppliancePlp == null) {
        break missingId;
      }

      // Uses the same id name as the refresh layout in the main dashboard binding. Each bind
      // searches only its own tree, so the two do not collide.
      id = R.id.dashboard_swipe_refresh_layout;
      SwipeRefreshLayout dashboardSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_welcome;
      TextView emptyWelcome = ViewBindings.findChildViewById(rootView, id);
      if (emptyWelcome == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.scheduleServiceBtn;
      MaterialButton scheduleServiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (scheduleServiceBtn == null) {
        break missingId;
      }

      // Reached only when all six views were found. The layout root must be a LinearLayout for the
      // cast to succeed.
      return new FragmentDashboardPlpBinding((LinearLayout) rootView, addAppliancePlp,
          dashboardSwipeRefreshLayout, emptyView, emptyWelcome, listView, scheduleServiceBtn);
    }
    // id still holds the first lookup that failed, and that id is reported by its resource name in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
