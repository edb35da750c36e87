/*
 * Binds the video_list_item layout, a LinearLayout root with a TextView, text, and a
 * YouTubeThumbnailView, thumbnail, from the YouTube Android Player API. inflate creates the tree,
 * and bind resolves both children in that order. If either is absent, bind throws with the missing
 * id's resource name.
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

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.sylenia.kscontrol.R;

public final class VideoListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  /**
   * Typed as the library's thumbnail view, so a view of another class under the id thumbnail makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final YouTubeThumbnailView thumbnail;

  private VideoListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull YouTubeThumbnailView thumbnail) {
    this.rootView = rootView;
    this.text = text;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root comes back; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      YouTubeThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type fails this cast.
      return new VideoListItemBinding((LinearLayout) rootView, text, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
