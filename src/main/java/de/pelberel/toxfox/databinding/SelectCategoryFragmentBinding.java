/*
 * Binds select_category_fragment, whose FrameLayout root holds a categories LinearLayout, a
 * RecyclerView and an included error layout. bind resolves the three children in order, wraps the
 * error layout in an ErrorLayoutBinding, and throws naming the first id it cannot find. inflate
 * creates the tree and hands it to bind.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.pelberel.toxfox.R;

public final class SelectCategoryFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout categories;

  /**
   * This field holds the nested binding built by ErrorLayoutBinding.bind, not the raw included
   * view.
   */
  @NonNull
  public final ErrorLayoutBinding errorLayout;

  @NonNull
  public final RecyclerView productCategories;

  private SelectCategoryFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout categories, @NonNull ErrorLayoutBinding errorLayout,
      @NonNull RecyclerView productCategories) {
    this.rootView = rootView;
    this.categories = categories;
    this.errorLayout = errorLayout;
    this.productCategories = productCategories;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters. When attachToParent is true, addView attaches the
    // root and requires parent to be non-null.
    View root = inflater.inflate(R.layout.select_category_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCategoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // categories is checked first, then error_layout, then product_categories.
      id = R.id.categories;
      LinearLayout categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // An exception from ErrorLayoutBinding.bind propagates directly and skips the missing-id
      // message.
      ErrorLayoutBinding binding_errorLayout = ErrorLayoutBinding.bind(errorLayout);

      // Unlike the earlier steps, id is assigned only on failure. Setting it before the break is
      // required, because otherwise id would still hold R.id.error_layout and the message would
      // name the wrong view.
      RecyclerView productCategories = ViewBindings.findChildViewById(rootView, R.id.product_categories);
      if (productCategories == null) {
        id = R.id.product_categories;
        break missingId;
      }

      return new SelectCategoryFragmentBinding((FrameLayout) rootView, categories,
          binding_errorLayout, productCategories);
    }
    // id holds the id of whichever lookup broke out, and getResourceName turns it into a readable
    // resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
