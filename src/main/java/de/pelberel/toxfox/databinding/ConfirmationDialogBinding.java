/*
 * Gives typed access to the body TextView and the cancel and ok buttons of the confirmation_dialog
 * layout, whose root is a ConstraintLayout. inflate builds the tree and passes its root to bind,
 * which looks up the three children in order and returns a binding or throws for the first one
 * absent.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.pelberel.toxfox.R;

public final class ConfirmationDialogBinding implements ViewBinding {
    public final TextView body;
    public final Button cancel;
    public final Button ok;
    private final ConstraintLayout rootView;

    private ConfirmationDialogBinding(ConstraintLayout rootView, TextView body, Button cancel, Button ok) {
        this.rootView = rootView;
        this.body = body;
        this.cancel = cancel;
        this.ok = ok;
    }

    @NonNull
    public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent for its layout params and attached only through
        // addView, so parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.confirmation_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmationDialogBinding bind(@NonNull View rootView) {
        // When body and cancel exist but ok does not, id ends at ok and the message names that
        // resource.
        int id = R.id.body;
        TextView body = ViewBindings.findChildViewById(rootView, id);
        if (body != null) {
            id = R.id.cancel;
            Button cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel != null) {
                id = R.id.ok;
                Button ok = ViewBindings.findChildViewById(rootView, id);
                if (ok != null) {
                    // rootView must be a ConstraintLayout for this cast.
                    return new ConfirmationDialogBinding((ConstraintLayout) rootView, body, cancel, ok);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
