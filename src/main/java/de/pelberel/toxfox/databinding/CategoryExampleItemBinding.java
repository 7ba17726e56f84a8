/*
 * Gives typed access to an icon ImageView and a text TextView in the category_example_item layout,
 * whose root is a LinearLayout. inflate builds the tree and passes its root to bind, which
 * requires both children and otherwise throws.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.pelberel.toxfox.R;

public final class CategoryExampleItemBinding implements ViewBinding {
    public final ImageView icon;
    public final TextView text;
    private final LinearLayout rootView;

    private CategoryExampleItemBinding(LinearLayout rootView, ImageView icon, TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @NonNull
    public static CategoryExampleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryExampleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent gives the root layout params that fit it, while the attaching
        // itself is done by addView only when asked.
        View root = inflater.inflate(R.layout.category_example_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryExampleItemBinding bind(@NonNull View rootView) {
        // Checks icon first: if it is missing, id still holds icon and text is never looked up.
        int id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                // rootView must be a LinearLayout or this cast fails.
                return new CategoryExampleItemBinding((LinearLayout) rootView, icon, text);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
