/*
 * Binds search_vendor_fragment, whose FrameLayout root holds a progress FrameLayout, a search
 * container, a text input with its edit field, a RecyclerView and an included error layout. bind
 * finds each child by id in a fixed order and wraps the error layout in its own
 * ErrorLayoutBinding. It throws a NullPointerException naming the first id it does not find. Both
 * inflate overloads create the tree and pass it to bind.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.pelberel.toxfox.R;

public final class SearchVendorFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorLayoutBinding errorLayout;

  /**
   * The progress view is typed as a FrameLayout. A view of another class under R.id.progress makes
   * bind fail with ClassCastException at the assignment, not with the missing-id message.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final TextInputEditText query;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final RecyclerView searchResults;

  @NonNull
  public final TextInputLayout textInputField;

  private SearchVendorFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ErrorLayoutBinding errorLayout, @NonNull FrameLayout progress,
      @NonNull TextInputEditText query, @NonNull ConstraintLayout searchContainer,
      @NonNull RecyclerView searchResults, @NonNull TextInputLayout textInputField) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.progress = progress;
    this.query = query;
    this.searchContainer = searchContainer;
    this.searchResults = searchResults;
    this.textInputField = textInputField;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchVendorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchVendorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters during inflation. addView attaches afterwards and
    // throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.search_vendor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchVendorFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is error_layout, progress, query, search_container, search_results,
      // text_input_field, and the first failure stops the rest.
      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The found view is passed to ErrorLayoutBinding.bind, and the field stores the resulting
      // binding. An exception from that call is not caught here.
      ErrorLayoutBinding binding_errorLayout = ErrorLayoutBinding.bind(errorLayout);

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.query;
      TextInputEditText query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      // search_container is a separate ConstraintLayout inside the FrameLayout root, so it is
      // looked up by id like any other child and is not the root.
      id = R.id.search_container;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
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

      // The cast requires the root to be a FrameLayout, which is also the type getRoot returns.
      return new SearchVendorFragmentBinding((FrameLayout) rootView, binding_errorLayout, progress,
          query, searchContainer, searchResults, textInputField);
    }
    // For example, if query is missing, id still holds R.id.query from the step that broke out,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
