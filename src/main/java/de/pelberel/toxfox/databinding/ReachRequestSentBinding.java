/*
 * Connects the reach_request_sent layout to typed references for its LinearLayout root, two text
 * views, an image and a button. Both inflate overloads create the view tree and pass it to bind.
 * bind looks up each required child by id and either builds the binding or throws, naming the
 * first id it could not find.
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

public final class ReachRequestSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmEmail;

  @NonNull
  public final ImageView fox;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button scanNextProductButton;

  /**
   * The constructor is private, so an instance can only come from bind, which passes a non-null
   * view for every argument.
   */
  private ReachRequestSentBinding(@NonNull LinearLayout rootView, @NonNull TextView confirmEmail,
      @NonNull ImageView fox, @NonNull TextView message, @NonNull Button scanNextProductButton) {
    this.rootView = rootView;
    this.confirmEmail = confirmEmail;
    this.fox = fox;
    this.message = message;
    this.scanNextProductButton = scanNextProductButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReachRequestSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReachRequestSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, so parent only supplies
    // layout parameters here. Attachment is left to the explicit addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.reach_request_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReachRequestSentBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break out of the labeled block it holds the
    // id of the view that was not found.
    int id;
    missingId: {
      id = R.id.confirm_email;
      TextView confirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmail == null) {
        break missingId;
      }

      id = R.id.fox;
      ImageView fox = ViewBindings.findChildViewById(rootView, id);
      if (fox == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.scan_next_product_button;
      Button scanNextProductButton = ViewBindings.findChildViewById(rootView, id);
      if (scanNextProductButton == null) {
        break missingId;
      }

      return new ReachRequestSentBinding((LinearLayout) rootView, confirmEmail, fox, message,
          scanNextProductButton);
    }
    // This is reached only through a break. For example, if confirm_email is found but fox is not,
    // id is R.id.fox and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
