/*
 * Binds the fragment_select_product layout, whose FrameLayout root holds the RecyclerView with id
 * products. The inflate overloads feed bind, which returns a binding only when that view exists
 * and throws otherwise.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentSelectProductBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView products;

    private FragmentSelectProductBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView products) {
        this.rootView = rootView;
        this.products = products;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_select_product, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectProductBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, this block either returns the binding or falls through to the
        // error with id set to R.id.products.
        missingId: {
            id = R.id.products;
            RecyclerView products = ViewBindings.findChildViewById(rootView, id);
            if (products == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a root of another class throws
            // ClassCastException here.
            return new FragmentSelectProductBinding((FrameLayout) rootView, products);
        }
        // The message ends with the full resource name of products, read from the root's
        // Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
