/*
 * Binds the fragment_helpinfo layout, whose root is a ScrollView, to typed fields. inflate builds
 * the layout and optionally attaches it, then bind looks up the children by ID. The object is
 * built only when every child is found; otherwise bind throws. The public scrollView field is the
 * root itself, taken by cast rather than by lookup.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentHelpinfoBinding implements ViewBinding {
 @NonNull
 private final ScrollView rootView;

 @NonNull
 public final TextView build;

 @NonNull
 public final ScrollView scrollView;

 @NonNull
 public final View seperator;

 @NonNull
 public final RecyclerView settings;

 @NonNull
 public final TextView textTitile;

 @NonNull
 public final TextView version;

 private FragmentHelpinfoBinding(@NonNull ScrollView rootView, @NonNull TextView build,
     @NonNull ScrollView scrollView, @NonNull View seperator, @NonNull RecyclerView settings,
     @NonNull TextView textTitile, @NonNull TextView version) {
   this.rootView = rootView;
   this.build = build;
   this.scrollView = scrollView;
   this.seperator = seperator;
   this.settings = settings;
   this.textTitile = textTitile;
   this.version = version;
 }

 @Override
 @NonNull
 public ScrollView getRoot() {
   return rootView;
 }

 @NonNull
 public static FragmentHelpinfoBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static FragmentHelpinfoBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // Inflated detached and then added by hand, so bind receives the layout root rather than the
   // parent; a true attachToParent needs a non-null parent.
   View root = inflater.inflate(R.layout.fragment_helpinfo, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static FragmentHelpinfoBinding bind(@NonNull View rootView) {
   // Each lookup breaks out of the labeled block on a missing view.
   int id;
   missingId: {
     id = R.id.build;
     TextView build = ViewBindings.findChildViewById(rootView, id);
     if (build == null) {
       break missingId;
     }

     // Cast from the root rather than found by ID, because the lookup searches only below
     // rootView; scrollView and getRoot() are the same object, and a root that is not a ScrollView
     // throws ClassCastException.
     ScrollView scrollView = (ScrollView) rootView;

     id = R.id.seperator;
     // Typed as a plain View, so a view of any class with this ID is accepted.
     View seperator = ViewBindings.findChildViewById(rootView, id);
     if (seperator == null) {
       break missingId;
     }

     id = R.id.settings;
     RecyclerView settings = ViewBindings.findChildViewById(rootView, id);
     if (settings == null) {
       break missingId;
     }

     id = R.id.textTitile;
     TextView textTitile = ViewBindings.findChildViewById(rootView, id);
     if (textTitile == null) {
       break missingId;
     }

     id = R.id.version;
     TextView version = ViewBindings.findChildViewById(rootView, id);
     if (version == null) {
       break missingId;
     }

     return new FragmentHelpinfoBinding((ScrollView) rootView, build, scrollView, seperator,
         settings, textTitile, version);
   }
   // id holds the ID of the lookup that failed; for example, if build and seperator were found but
   // settings was not, it is R.id.settings, and its resource name goes into the exception message.
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
