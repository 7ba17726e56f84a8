/*
 * Gives typed access to the views of the activities_fragment layout, whose root is a ScrollView.
 * Either inflate overload builds the view tree and passes its root to bind. bind looks up each
 * required child in a fixed order and returns one binding holding them all, or throws a
 * NullPointerException at the first one that is absent. The error_layout child is wrapped in its
 * own ErrorLayoutBinding rather than kept as a plain view.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.pelberel.toxfox.R;

public final class ActivitiesFragmentBinding implements ViewBinding {
    public final RecyclerView activities;
    public final ErrorLayoutBinding errorLayout;
    public final LinearLayout noHistory;
    public final FrameLayout progress;
    private final ScrollView rootView;

    private ActivitiesFragmentBinding(ScrollView rootView, RecyclerView activities, ErrorLayoutBinding errorLayout, LinearLayout noHistory, FrameLayout progress) {
        this.rootView = rootView;
        this.activities = activities;
        this.errorLayout = errorLayout;
        this.noHistory = noHistory;
        this.progress = progress;
    }

    @NonNull
    public static ActivitiesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitiesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params that fit it, while attaching is
        // left to addView below; attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.activities_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitiesFragmentBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the exception can name it: if activities and
        // error_layout are found but no_history is not, the message names no_history and progress
        // is never looked up.
        int id = R.id.activities;
        RecyclerView activities = ViewBindings.findChildViewById(rootView, id);
        if (activities != null) {
            id = R.id.error_layout;
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout != null) {
                ErrorLayoutBinding binding_errorLayout = ErrorLayoutBinding.bind(errorLayout);
                id = R.id.no_history;
                LinearLayout noHistory = ViewBindings.findChildViewById(rootView, id);
                if (noHistory != null) {
                    id = R.id.progress;
                    FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
                    if (progress != null) {
                        // The cast needs rootView to be a ScrollView, else a ClassCastException is
                        // thrown even when every child was found.
                        return new ActivitiesFragmentBinding((ScrollView) rootView, activities, binding_errorLayout, noHistory, progress);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
