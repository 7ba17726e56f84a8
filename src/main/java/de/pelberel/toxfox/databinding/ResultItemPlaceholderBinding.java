/*
 * Binds result_item_placeholder, a layout whose root is a ShimmerFrameLayout holding an image, a
 * product name, a separator and a state icon. bind resolves those four children by id, reuses the
 * root as the shimmerViewContainer field, and throws naming the first id it cannot find. inflate
 * only creates the tree and delegates to bind.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import de.pelberel.toxfox.R;

public final class ResultItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView productName;

  @NonNull
  public final View separator;

  /**
   * This field refers to the same object as rootView, and getRoot returns that object too.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final ImageView stateIcon;

  private ResultItemPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ImageView image, @NonNull TextView productName, @NonNull View separator,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull ImageView stateIcon) {
    this.rootView = rootView;
    this.image = image;
    this.productName = productName;
    this.separator = separator;
    this.shimmerViewContainer = shimmerViewContainer;
    this.stateIcon = stateIcon;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only contributes layout parameters. addView then
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.result_item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultItemPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root view itself is the shimmer container.
      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) rootView;

      // The root cast above does not touch id, so after separator the next value id can take is
      // R.id.state_icon. A root that is not a ShimmerFrameLayout fails with ClassCastException
      // before this lookup runs.
      id = R.id.state_icon;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as shimmerViewContainer, so both
      // fields hold the same view.
      return new ResultItemPlaceholderBinding((ShimmerFrameLayout) rootView, image, productName,
          separator, shimmerViewContainer, stateIcon);
    }
    // Reached only by a break. For example, if image is present but product_name is missing, id is
    // R.id.product_name and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
