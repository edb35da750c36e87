/*
 * Binds the fragment_second_step layout, keeping its ConstraintLayout root and eleven named views
 * in final fields so callers avoid repeated lookups. The inflate overloads build the view tree and
 * pass its root to bind. bind resolves each id in declaration order and calls the private
 * constructor only once every view has been found. If any id is missing, bind throws
 * NullPointerException naming that id, so a returned binding never has null fields.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

public final class FragmentSecondStepBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout childConstraint;

    /**
     * Declared as a TextView, not a button type, so the layout element must be a TextView or a
     * subclass of it. Clicks are handled through the listener methods every View has.
     */
    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView diagnosticDescTv;

    @NonNull
    public final TextView diagnosticFeeTv;

    @NonNull
    public final TextView diagnosticTv;

    /**
     * Found by an id search under the root, so its nesting depth in the layout does not matter. If
     * an id appears more than once, the first match found is the one bound.
     */
    @NonNull
    public final ConstraintLayout innerChildConstraint;

    @NonNull
    public final Toolbar mainToolbar;

    /**
     * A plain View field: bind only requires the id to exist, so any view class in the layout
     * satisfies it.
     */
    @NonNull
    public final View separatorView;

    @NonNull
    public final View separatorViewForDiagnostic;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView tvSecond;

    /**
     * Called only from bind, after all eleven lookups have succeeded, so each argument is non-null
     * as annotated.
     */
    private FragmentSecondStepBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout childConstraint, @NonNull TextView confirmButton,
            @NonNull TextView diagnosticDescTv, @NonNull TextView diagnosticFeeTv,
            @NonNull TextView diagnosticTv, @NonNull ConstraintLayout innerChildConstraint,
            @NonNull Toolbar mainToolbar, @NonNull View separatorView,
            @NonNull View separatorViewForDiagnostic, @NonNull TextView toolbarTitle,
            @NonNull TextView tvSecond) {
        this.rootView = rootView;
        this.childConstraint = childConstraint;
        this.confirmButton = confirmButton;
        this.diagnosticDescTv = diagnosticDescTv;
        this.diagnosticFeeTv = diagnosticFeeTv;
        this.diagnosticTv = diagnosticTv;
        this.innerChildConstraint = innerChildConstraint;
        this.mainToolbar = mainToolbar;
        this.separatorView = separatorView;
        this.separatorViewForDiagnostic = separatorViewForDiagnostic;
        this.toolbarTitle = toolbarTitle;
        this.tvSecond = tvSecond;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSecondStepBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout parameters on the root element are not applied until
        // the view is added to a container.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView is called on it.
     */
    @NonNull
    public static FragmentSecondStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed and attaching is done by hand so that root stays the layout's own root
        // view. With true, LayoutInflater would return parent, and bind would search from the
        // wrong view.
        View root = inflater.inflate(R.layout.fragment_second_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSecondStepBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its id.
        int id;
        // A failed lookup breaks out of this block with id still set to the resource that was not
        // found, skipping the return below.
        missingId: {
            id = R.id.child_Constraint;
            ConstraintLayout childConstraint = ViewBindings.findChildViewById(rootView, id);
            if (childConstraint == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.diagnostic_desc_tv;
            TextView diagnosticDescTv = ViewBindings.findChildViewById(rootView, id);
            if (diagnosticDescTv == null) {
                break missingId;
            }

            id = R.id.diagnostic_fee_tv;
            TextView diagnosticFeeTv = ViewBindings.findChildViewById(rootView, id);
            if (diagnosticFeeTv == null) {
                break missingId;
            }

            id = R.id.diagnostic_tv;
            TextView diagnosticTv = ViewBindings.findChildViewById(rootView, id);
            if (diagnosticTv == null) {
                break missingId;
            }

            id = R.id.inner_child_Constraint;
            ConstraintLayout innerChildConstraint = ViewBindings.findChildViewById(rootView, id);
            if (innerChildConstraint == null) {
                break missingId;
            }

            id = R.id.mainToolbar;
            Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainToolbar == null) {
                break missingId;
            }

            id = R.id.separator_view;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = R.id.separator_view_for_diagnostic;
            View separatorViewForDiagnostic = ViewBindings.findChildViewById(rootView, id);
            if (separatorViewForDiagnostic == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.tv_second;
            TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvSecond == null) {
                break missingId;
            }

            // Final step of the labeled block. The root is cast here, so passing bind a root that
            // is not a ConstraintLayout fails at this point with ClassCastException.
            return new FragmentSecondStepBinding((ConstraintLayout) rootView, childConstraint,
                    confirmButton, diagnosticDescTv, diagnosticFeeTv, diagnosticTv,
                    innerChildConstraint, mainToolbar, separatorView, separatorViewForDiagnostic,
                    toolbarTitle, tvSecond);
        }
        // Example: if separator_view_for_diagnostic is absent, the eight earlier lookups succeed
        // and id keeps R.id.separator_view_for_diagnostic. Its full name is then read from the
        // root's Resources for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
