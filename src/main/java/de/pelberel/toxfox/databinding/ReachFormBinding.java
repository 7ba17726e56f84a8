/*
 * Binds the reach_form layout: a LinearLayout holding name, email and country inputs plus a cc
 * checkbox, with each input paired with its TextInputLayout container. It can be used on its own
 * through inflate, or nested: the profile and reach request bindings find the included form's root
 * and pass it to bind. bind resolves the seven children in field order and throws a
 * NullPointerException naming the first missing id. Because of that, a broken form also stops the
 * binding of any screen that embeds it.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.pelberel.toxfox.R;

public final class ReachFormBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. When the form is nested, this is the same view the outer
   * binding found under the id reach_form.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ccCheckbox;

  /**
   * The only input typed as AutoCompleteTextView; the name and email inputs are TextInputEditText.
   */
  @NonNull
  public final AutoCompleteTextView country;

  /**
   * Each container field is the TextInputLayout looked up under its own id. bind finds the
   * container and its input separately from the root, so it does not check that one is nested in
   * the other.
   */
  @NonNull
  public final TextInputLayout countryContainer;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailContainer;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameContainer;

  /**
   * Private, so only bind creates instances. Keep the argument order exact: the three containers
   * share a type, as do the two text inputs, so a swap would still compile.
   */
  private ReachFormBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ccCheckbox,
      @NonNull AutoCompleteTextView country, @NonNull TextInputLayout countryContainer,
      @NonNull TextInputEditText email, @NonNull TextInputLayout emailContainer,
      @NonNull TextInputEditText name, @NonNull TextInputLayout nameContainer) {
    this.rootView = rootView;
    this.ccCheckbox = ccCheckbox;
    this.country = country;
    this.countryContainer = countryContainer;
    this.email = email;
    this.emailContainer = emailContainer;
    this.name = name;
    this.nameContainer = nameContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReachFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the form root's layout params are not applied until something adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReachFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the form's own LinearLayout is returned. addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reach_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When an embedding binding calls this, rootView is the included form's root, and ids are
   * searched only below it, so views with the same ids elsewhere on the screen are not picked up.
   */
  @NonNull
  public static ReachFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in field order. If both email and name are missing, the break at email happens
      // first and name is never looked up.
      CheckBox ccCheckbox = ViewBindings.findChildViewById(rootView, R.id.cc_checkbox);
      if (ccCheckbox == null) {
        id = R.id.cc_checkbox;
        break missingId;
      }

      AutoCompleteTextView country = ViewBindings.findChildViewById(rootView, R.id.country);
      if (country == null) {
        id = R.id.country;
        break missingId;
      }

      TextInputLayout countryContainer = ViewBindings.findChildViewById(rootView, R.id.country_container);
      if (countryContainer == null) {
        id = R.id.country_container;
        break missingId;
      }

      TextInputEditText email = ViewBindings.findChildViewById(rootView, R.id.email);
      if (email == null) {
        id = R.id.email;
        break missingId;
      }

      TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, R.id.email_container);
      if (emailContainer == null) {
        id = R.id.email_container;
        break missingId;
      }

      // R.id.name is also used by the category item layout; here it is resolved only inside this
      // form's tree.
      TextInputEditText name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }

      TextInputLayout nameContainer = ViewBindings.findChildViewById(rootView, R.id.name_container);
      if (nameContainer == null) {
        id = R.id.name_container;
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast fails with ClassCastException if
      // the form root is not a LinearLayout.
      return new ReachFormBinding((LinearLayout) rootView, ccCheckbox, country, countryContainer,
          email, emailContainer, name, nameContainer);
    }
    // The message carries the full resource name, so a missing email_container is reported as
    // ...:id/email_container, even when the outer screen's bind was the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
