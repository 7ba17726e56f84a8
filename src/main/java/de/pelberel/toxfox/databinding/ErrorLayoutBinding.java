/*
 * Gives typed access to the error layout's image, message and retry button, so callers need not
 * search the tree. The inflate overloads create the view tree and pass it to bind. bind looks up
 * each required child by id in a fixed order and returns a binding only when all of them exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.pelberel.toxfox.R;

/**
 * Binds R.layout.error_layout. The root is errorContainer: an include with its own id replaces the
 * root's id, so the container is taken from the root rather than looked up.
 */
public final class ErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final ImageView foxImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button retryBtn;

  private ErrorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorContainer,
      @NonNull ImageView foxImage,
      @NonNull TextView message,
      @NonNull Button retryBtn) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.foxImage = foxImage;
    this.message = message;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root rather than the
    // parent, so bind always receives the LinearLayout; attaching is then done by hand.
    View root = inflater.inflate(R.layout.error_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id of the view that was absent.
    int id;
    missingId: {
      // This cast throws ClassCastException if the given root is not a LinearLayout.
      LinearLayout errorContainer = (LinearLayout) rootView;

      id = R.id.fox_image;
      ImageView foxImage = ViewBindings.findChildViewById(rootView, id);
      if (foxImage == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      Button retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      return new ErrorLayoutBinding((LinearLayout) rootView,
          errorContainer, foxImage, message, retryBtn);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
