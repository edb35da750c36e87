/*
 * Binds the fragment_account layout, a ScrollView root containing a separator view and a
 * RecyclerView list. inflate builds a new tree and hands it to bind. bind takes the root itself as
 * the scrollView field, then finds the two children by id, returning the binding or throwing for
 * the first one absent.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The same object as rootView, since bind fills both from the one root view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View seperator;

  @NonNull
  public final RecyclerView settingList;

  private FragmentAccountBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
      @NonNull View seperator, @NonNull RecyclerView settingList) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.seperator = seperator;
    this.settingList = settingList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    ScrollView scrollView = (ScrollView) rootView;

    int id;
    // id is set to separator and then to setting_list as each is tried, so the message after the
    // block names whichever one was not found.
    missingId: {
      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.setting_list;
      RecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
      if (settingList == null) {
        break missingId;
      }

      return new FragmentAccountBinding((ScrollView) rootView, scrollView, seperator, settingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
