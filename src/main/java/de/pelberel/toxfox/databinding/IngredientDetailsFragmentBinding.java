/*
 * Binds the ingredient details screen so its text view can be filled directly. bind needs a
 * ScrollView root with a child of id ingredient_details. If that child is absent, it throws a
 * NullPointerException with the id's resource name instead of returning a partly empty binding.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.pelberel.toxfox.R;

/**
 * Binds R.layout.ingredient_details_fragment: the description text of one ingredient.
 */
public final class IngredientDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView ingredientDetails;

  private IngredientDetailsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView ingredientDetails) {
    this.rootView = rootView;
    this.ingredientDetails = ingredientDetails;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IngredientDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IngredientDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the ScrollView itself reaches bind; attaching to parent happens
    // afterwards.
    View root = inflater.inflate(R.layout.ingredient_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IngredientDetailsFragmentBinding bind(@NonNull View rootView) {
    // Only one lookup happens here, so a thrown error can only name ingredient_details.
    int id;
    missingId: {
      id = R.id.ingredient_details;
      TextView ingredientDetails = ViewBindings.findChildViewById(rootView, id);
      if (ingredientDetails == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new IngredientDetailsFragmentBinding((ScrollView) rootView, ingredientDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
