/*
 * Gives typed access to the views of the add_vendor_fragment layout, whose root is a FrameLayout:
 * two text inputs with their TextInputLayout wrappers, a progress container and a submit button.
 * inflate builds the view tree and hands its root to bind. bind checks all six children in a fixed
 * order and returns one binding, or throws naming the first one that is absent. The binding only
 * holds the found views and keeps no other state.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.pelberel.toxfox.R;

public final class AddVendorFragmentBinding implements ViewBinding {
    public final TextInputEditText email;
    public final TextInputLayout emailContainer;
    public final TextInputEditText name;
    public final TextInputLayout nameContainer;
    public final FrameLayout progress;
    public final Button submitButton;
    private final FrameLayout rootView;

    private AddVendorFragmentBinding(FrameLayout rootView, TextInputEditText email, TextInputLayout emailContainer, TextInputEditText name, TextInputLayout nameContainer, FrameLayout progress, Button submitButton) {
        this.rootView = rootView;
        this.email = email;
        this.emailContainer = emailContainer;
        this.name = name;
        this.nameContainer = nameContainer;
        this.progress = progress;
        this.submitButton = submitButton;
    }

    @NonNull
    public static AddVendorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching, so the root gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddVendorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not given to the inflater; the root is added with addView instead,
        // which needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.add_vendor_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddVendorFragmentBinding bind(@NonNull View rootView) {
        // Each nested check both guards a null lookup and sets the order. With email,
        // email_container and name present but name_container absent, id is left at
        // name_container, so the thrown message names it and progress and submit_button are
        // skipped.
        int id = R.id.email;
        TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
        if (email != null) {
            id = R.id.email_container;
            TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
            if (emailContainer != null) {
                id = R.id.name;
                TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
                if (name != null) {
                    id = R.id.name_container;
                    TextInputLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
                    if (nameContainer != null) {
                        id = R.id.progress;
                        FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
                        if (progress != null) {
                            id = R.id.submit_button;
                            Button submitButton = ViewBindings.findChildViewById(rootView, id);
                            if (submitButton != null) {
                                // rootView must be a FrameLayout for this cast to succeed.
                                return new AddVendorFragmentBinding((FrameLayout) rootView, email, emailContainer, name, nameContainer, progress, submitButton);
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
