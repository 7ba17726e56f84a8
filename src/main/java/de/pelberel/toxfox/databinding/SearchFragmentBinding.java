/*
 * Binds search_fragment, a ConstraintLayout with a text input layout, its edit field, two
 * RecyclerViews and an included error layout. bind looks up each child in order, wraps the error
 * layout's view in its own ErrorLayoutBinding, and throws on the first id it cannot find. inflate
 * creates the tree and delegates to bind.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.pelberel.toxfox.R;

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds a nested binding rather than a View. Callers reach the included layout's
   * views through it.
   */
  @NonNull
  public final ErrorLayoutBinding errorLayout;

  @NonNull
  public final RecyclerView productCategories;

  @NonNull
  public final TextInputEditText query;

  @NonNull
  public final RecyclerView searchResults;

  @NonNull
  public final TextInputLayout textInputField;

  private SearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorLayoutBinding errorLayout, @NonNull RecyclerView productCategories,
      @NonNull TextInputEditText query, @NonNull RecyclerView searchResults,
      @NonNull TextInputLayout textInputField) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.productCategories = productCategories;
    this.query = query;
    this.searchResults = searchResults;
    this.textInputField = textInputField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters. Attachment happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // error_layout is checked first, so a layout missing it reports that id even if other views
      // are also absent.
      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The found view is handed to ErrorLayoutBinding.bind. Any exception thrown there passes
      // straight out of this method instead of reaching the missing-id message below.
      ErrorLayoutBinding binding_errorLayout = ErrorLayoutBinding.bind(errorLayout);

      id = R.id.product_categories;
      RecyclerView productCategories = ViewBindings.findChildViewById(rootView, id);
      if (productCategories == null) {
        break missingId;
      }

      id = R.id.query;
      TextInputEditText query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      id = R.id.search_results;
      RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      id = R.id.text_input_field;
      TextInputLayout textInputField = ViewBindings.findChildViewById(rootView, id);
      if (textInputField == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Otherwise ClassCastException is
      // thrown here, after every child lookup succeeded.
      return new SearchFragmentBinding((ConstraintLayout) rootView, binding_errorLayout,
          productCategories, query, searchResults, textInputField);
    }
    // id names the lookup that broke out. For example, a missing search_results view leaves id at
    // R.id.search_results, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
