/*
 * Gives typed access to the views of the bottom_dialog layout: a title and a body TextView plus
 * cancel and confirm buttons under a ConstraintLayout root. inflate builds the tree and hands its
 * root to bind. bind looks up the four children in the order body, cancel_button, confirm_btn,
 * title, and either returns one binding holding all of them or throws naming the first one
 * missing.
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

public final class BottomDialogBinding implements ViewBinding {
    public final TextView body;
    public final Button cancelButton;
    public final Button confirmBtn;
    public final TextView title;
    private final ConstraintLayout rootView;

    private BottomDialogBinding(ConstraintLayout rootView, TextView body, Button cancelButton, Button confirmBtn, TextView title) {
        this.rootView = rootView;
        this.body = body;
        this.cancelButton = cancelButton;
        this.confirmBtn = confirmBtn;
        this.title = title;
    }

    @NonNull
    public static BottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is inflated without container layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_dialog, parent, false);
        // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomDialogBinding bind(@NonNull View rootView) {
        // id is updated before each lookup; if only title is absent, the first three checks pass
        // and the message names title.
        int id = R.id.body;
        TextView body = ViewBindings.findChildViewById(rootView, id);
        if (body != null) {
            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                id = R.id.confirm_btn;
                Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
                if (confirmBtn != null) {
                    id = R.id.title;
                    TextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        return new BottomDialogBinding((ConstraintLayout) rootView, body, cancelButton, confirmBtn, title);
                    }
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
