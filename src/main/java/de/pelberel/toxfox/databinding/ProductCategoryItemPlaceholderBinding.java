/*
 * Binds the product_category_item_placeholder layout, whose root is a ShimmerFrameLayout
 * containing one required image. bind needs only one lookup, so it throws directly and does not
 * use the labelled-block pattern of the other bindings. The root is exposed twice: through getRoot
 * and through shimmerViewContainer. inflate creates the tree without attaching it and adds it to a
 * parent only when asked.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import de.pelberel.toxfox.R;

public final class ProductCategoryItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Always the same object as rootView, so any call on it acts on the whole placeholder.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private ProductCategoryItemPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ImageView image, @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.image = image;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCategoryItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCategoryItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the shimmer root itself. addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.product_category_item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCategoryItemPlaceholderBinding bind(@NonNull View rootView) {
    // A missing image throws before the cast below runs, so a wrong root type is reported only
    // once image has been found.
    ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
    if (image == null) {
      // The id is converted to its package:id/image resource name for the message.
      String missingId = rootView.getResources().getResourceName(R.id.image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root view is also the shimmer container.
    ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) rootView;

    return new ProductCategoryItemPlaceholderBinding(shimmerViewContainer, image,
        shimmerViewContainer);
  }
}
