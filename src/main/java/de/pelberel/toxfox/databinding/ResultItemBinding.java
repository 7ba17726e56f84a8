/*
 * Binds the result_item layout, a ConstraintLayout row with barcode, date-time and product-name
 * text, two images and a separator. inflate creates the row, optionally adds it to a parent and
 * passes it to bind. bind resolves the six children in a fixed order and fails on the first one
 * that is absent.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.pelberel.toxfox.R;

public final class ResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView eventDateTime;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView productName;

  /**
   * The separator is typed as a plain View, so bind accepts a view of any class under that id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ImageView stateIcon;

  private ResultItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView barcode,
      @NonNull TextView eventDateTime, @NonNull ImageView image, @NonNull TextView productName,
      @NonNull View separator, @NonNull ImageView stateIcon) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.eventDateTime = eventDateTime;
    this.image = image;
    this.productName = productName;
    this.separator = separator;
    this.stateIcon = stateIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the row's layout parameters from
    // it. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the order barcode, event_date_time, image, product_name, separator,
      // state_icon. Only the first missing one is reported, because each failure breaks out at
      // once.
      id = R.id.barcode;
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.event_date_time;
      TextView eventDateTime = ViewBindings.findChildViewById(rootView, id);
      if (eventDateTime == null) {
        break missingId;
      }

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

      id = R.id.state_icon;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ConstraintLayout. Any other root type fails here
      // with ClassCastException, and only after all children were found.
      return new ResultItemBinding((ConstraintLayout) rootView, barcode, eventDateTime, image,
          productName, separator, stateIcon);
    }
    // getResourceName turns the numeric id into its resource name for the message. The failure is
    // thrown as a NullPointerException instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
