/*
 * Gives the feed screen typed access to its RecyclerView and to the nested binding of the included
 * error layout. bind finds the include by id and binds it through ErrorLayoutBinding.bind, so a
 * missing view inside the include fails there with that view's own id. It then finds the list. The
 * first missing id at this level is reported in a NullPointerException.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.pelberel.toxfox.R;

/**
 * Binds R.layout.feed_fragment. errorLayout is the binding of the included error_layout.
 */
public final class FeedFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorLayoutBinding errorLayout;

  @NonNull
  public final RecyclerView feedItems;

  private FeedFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ErrorLayoutBinding errorLayout,
      @NonNull RecyclerView feedItems) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.feedItems = feedItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the FrameLayout root; when requested, the view is attached
    // to parent afterwards.
    View root = inflater.inflate(R.layout.feed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Binding the include here lets callers reach its retry button and message through
      // errorLayout without searching the tree again.
      ErrorLayoutBinding binding_errorLayout = ErrorLayoutBinding.bind(errorLayout);

      id = R.id.feed_items;
      RecyclerView feedItems = ViewBindings.findChildViewById(rootView, id);
      if (feedItems == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FeedFragmentBinding((FrameLayout) rootView, binding_errorLayout, feedItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
