/*
 * Wraps one feed row so its image, title and teaser can be set without repeated lookups. inflate
 * always inflates unattached and hands the new root to bind. bind looks up image, teaser and title
 * in that order and throws a NullPointerException naming the first one it cannot find.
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

/**
 * Binds R.layout.feed_item. Placeholder rows use feed_item_placeholder and are not bound.
 */
public final class FeedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView teaser;

  @NonNull
  public final TextView title;

  private FeedItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image,
      @NonNull TextView teaser,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.teaser = teaser;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attach false, the parent only supplies layout params, and the returned
    // binding always wraps the row itself.
    View root = inflater.inflate(R.layout.feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error message names exactly the id that failed.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.teaser;
      TextView teaser = ViewBindings.findChildViewById(rootView, id);
      if (teaser == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A row whose root is not a LinearLayout fails here with ClassCastException.
      return new FeedItemBinding((LinearLayout) rootView, image, teaser, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
