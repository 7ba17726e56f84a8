/*
 * Gives typed access to the views of the confirm_category_fragment layout, whose root is a
 * FrameLayout. Those views are cancel and confirm buttons, a category name, an excludes_text
 * TextView, two RecyclerViews under includes_items and excludes_items, and a progress container.
 * inflate builds the view tree and passes its root to bind, which checks all seven children in a
 * fixed order and returns a binding only when every one is found. The first missing child stops
 * the checks and is named in the thrown exception.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.pelberel.toxfox.R;

public final class ConfirmCategoryFragmentBinding implements ViewBinding {
    public final Button cancelBtn;
    public final TextView categoryName;
    public final Button confirmBtn;
    public final RecyclerView excludesItems;
    public final TextView excludesText;
    public final RecyclerView includesItems;
    public final FrameLayout progress;
    private final FrameLayout rootView;

    private ConfirmCategoryFragmentBinding(FrameLayout rootView, Button cancelBtn, TextView categoryName, Button confirmBtn, RecyclerView excludesItems, TextView excludesText, RecyclerView includesItems, FrameLayout progress) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.categoryName = categoryName;
        this.confirmBtn = confirmBtn;
        this.excludesItems = excludesItems;
        this.excludesText = excludesText;
        this.includesItems = includesItems;
        this.progress = progress;
    }

    @NonNull
    public static ConfirmCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params for the root here; attaching happens
        // through addView, so attachToParent true with a null parent is not allowed.
        View root = inflater.inflate(R.layout.confirm_category_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmCategoryFragmentBinding bind(@NonNull View rootView) {
        // id is declared apart from its first value but used the same way: it always holds the id
        // being looked up, so the exception reports the view that failed.
        int id;
        // Checks run in the order cancel_btn, category_name, confirm_btn, excludes_items,
        // excludes_text, includes_items, progress. For example, with the first four found and
        // excludes_text absent, id ends at excludes_text, and includes_items and progress are
        // never searched.
        id = R.id.cancel_btn;
        Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
        if (cancelBtn != null) {
            id = R.id.category_name;
            TextView categoryName = ViewBindings.findChildViewById(rootView, id);
            if (categoryName != null) {
                id = R.id.confirm_btn;
                Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
                if (confirmBtn != null) {
                    id = R.id.excludes_items;
                    RecyclerView excludesItems = ViewBindings.findChildViewById(rootView, id);
                    if (excludesItems != null) {
                        id = R.id.excludes_text;
                        TextView excludesText = ViewBindings.findChildViewById(rootView, id);
                        if (excludesText != null) {
                            id = R.id.includes_items;
                            RecyclerView includesItems = ViewBindings.findChildViewById(rootView, id);
                            if (includesItems != null) {
                                id = R.id.progress;
                                FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
                                if (progress != null) {
                                    // The cast requires rootView to be a FrameLayout; the progress
                                    // view is a separate FrameLayout child, not the root.
                                    return new ConfirmCategoryFragmentBinding((FrameLayout) rootView, cancelBtn, categoryName, confirmBtn, excludesItems, excludesText, includesItems, progress);
                                }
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
