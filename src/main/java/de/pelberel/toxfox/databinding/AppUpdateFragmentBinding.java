/*
 * Gives typed access to the two views of the app_update_fragment layout, a TextView under id
 * textView2 and a Button under id update_btn, with a ConstraintLayout as root. inflate builds the
 * tree and calls bind, which returns a binding only when both views are found.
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

public final class AppUpdateFragmentBinding implements ViewBinding {
    public final TextView textView2;
    public final Button updateBtn;
    private final ConstraintLayout rootView;

    private AppUpdateFragmentBinding(ConstraintLayout rootView, TextView textView2, Button updateBtn) {
        this.rootView = rootView;
        this.textView2 = textView2;
        this.updateBtn = updateBtn;
    }

    @NonNull
    public static AppUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent but attached, if asked, by addView, so a null parent
        // is only allowed with attachToParent false.
        View root = inflater.inflate(R.layout.app_update_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppUpdateFragmentBinding bind(@NonNull View rootView) {
        // If textView2 is found but update_btn is not, id has moved on to update_btn and the
        // exception names that resource.
        int id = R.id.textView2;
        TextView textView2 = ViewBindings.findChildViewById(rootView, id);
        if (textView2 != null) {
            id = R.id.update_btn;
            Button updateBtn = ViewBindings.findChildViewById(rootView, id);
            if (updateBtn != null) {
                // Throws ClassCastException when rootView is not a ConstraintLayout.
                return new AppUpdateFragmentBinding((ConstraintLayout) rootView, textView2, updateBtn);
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
