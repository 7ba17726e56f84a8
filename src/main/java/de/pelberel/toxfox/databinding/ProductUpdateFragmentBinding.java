/*
 * Binds the product_update_fragment layout, rooted in a LinearLayout, and exposes a title, a body
 * text and one button. inflate builds the tree without attaching it and adds it to a parent if
 * asked. bind then resolves body, button and title in that order. Only when all three are found
 * does it return a holder; otherwise the first absent view is reported by resource name in a
 * NullPointerException.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.pelberel.toxfox.R;

public final class ProductUpdateFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to get an instance, and it always passes non-null views.
   */
  private ProductUpdateFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull Button button, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not applied until something adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the LinearLayout root is returned. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.product_update_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductUpdateFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in alphabetical order, not screen order: a layout missing both title and body
      // reports body.
      TextView body = ViewBindings.findChildViewById(rootView, R.id.body);
      if (body == null) {
        id = R.id.body;
        break missingId;
      }

      Button button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        id = R.id.button;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new ProductUpdateFragmentBinding((LinearLayout) rootView, body, button, title);
    }
    // Converts the recorded id into its package:id/name form, so a missing button is reported as
    // ...:id/button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
