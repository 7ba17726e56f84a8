/*
 * Binds vendor_result_item, a ConstraintLayout row with a separator and a vendor name TextView, by
 * looking both up in bind after inflate creates the row, and throws naming whichever id is missing
 * first.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.pelberel.toxfox.R;

public final class VendorResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView vendorName;

  private VendorResultItemBinding(@NonNull ConstraintLayout rootView, @NonNull View separator,
      @NonNull TextView vendorName) {
    this.rootView = rootView;
    this.separator = separator;
    this.vendorName = vendorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendorResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here. Attaching happens through addView and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vendor_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorResultItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // separator is looked up before vendor_name and accepts any View class.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.vendor_name;
      TextView vendorName = ViewBindings.findChildViewById(rootView, id);
      if (vendorName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new VendorResultItemBinding((ConstraintLayout) rootView, separator, vendorName);
    }
    // For example, a row missing vendor_name leaves id at R.id.vendor_name, whose resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
