/*
 * Binds the product_fragment layout, rooted in a FrameLayout, to 23 typed child views. They cover
 * barcode, product and vendor names, an image, an ingredient list, safety state, behavior,
 * call-to-action and promotion sections, a footer and a progress frame. inflate builds the tree
 * without attaching it and passes it to bind. bind resolves every id in alphabetical field order
 * and constructs the holder only after all 23 are found; the first missing id becomes the
 * NullPointerException message. All fields are final and set once, so a holder always refers to
 * the views of the single tree it was bound from.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.pelberel.toxfox.R;

public final class ProductFragmentBinding implements ViewBinding {
  /**
   * Kept private; callers get it through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView barcode;

  /**
   * The behavior section is a container plus an image and a text. bind looks each one up
   * separately from the root, so nothing here checks that the image and text actually sit inside
   * the container.
   */
  @NonNull
  public final LinearLayout behaviorContainer;

  @NonNull
  public final ImageView behaviorImage;

  @NonNull
  public final TextView behaviorText;

  @NonNull
  public final Button callToActionButton;

  /**
   * callToActionContainer is a ConstraintLayout, like promotionActionContainer. The call-to-action
   * and promotion sections are bound with the same four parts: container, image, text and button.
   */
  @NonNull
  public final ConstraintLayout callToActionContainer;

  @NonNull
  public final ImageView callToActionImage;

  @NonNull
  public final TextView callToActionText;

  @NonNull
  public final TextView footerText;

  /**
   * image and imageContainer are separate lookups, and image is searched from the root, not from
   * inside imageContainer.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imageContainer;

  /**
   * Only the RecyclerView reference is held; nothing in this class gives it an adapter or a layout
   * manager.
   */
  @NonNull
  public final RecyclerView ingredients;

  @NonNull
  public final TextView productName;

  /**
   * Uses the id progress, which the profile and reach request layouts also use. Each binding
   * searches only its own tree, so the shared id does not mix them up.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final Button promotionActionButton;

  @NonNull
  public final ConstraintLayout promotionActionContainer;

  @NonNull
  public final ImageView promotionActionImage;

  @NonNull
  public final TextView promotionActionText;

  @NonNull
  public final ImageView safetyStateIcon;

  /**
   * Typed as a TextView, not a Button, so only TextView methods are available on it here.
   */
  @NonNull
  public final TextView safetyStateLink;

  @NonNull
  public final TextView safetyStateText;

  @NonNull
  public final TextView safetyStateTitle;

  @NonNull
  public final TextView vendorName;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null. Keep
   * the argument order exact: many parameters share a type, so swapping two would still compile.
   */
  private ProductFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView barcode,
      @NonNull LinearLayout behaviorContainer, @NonNull ImageView behaviorImage,
      @NonNull TextView behaviorText, @NonNull Button callToActionButton,
      @NonNull ConstraintLayout callToActionContainer, @NonNull ImageView callToActionImage,
      @NonNull TextView callToActionText, @NonNull TextView footerText, @NonNull ImageView image,
      @NonNull FrameLayout imageContainer, @NonNull RecyclerView ingredients,
      @NonNull TextView productName, @NonNull FrameLayout progress,
      @NonNull Button promotionActionButton,
      @NonNull ConstraintLayout promotionActionContainer,
      @NonNull ImageView promotionActionImage, @NonNull TextView promotionActionText,
      @NonNull ImageView safetyStateIcon, @NonNull TextView safetyStateLink,
      @NonNull TextView safetyStateText, @NonNull TextView safetyStateTitle,
      @NonNull TextView vendorName) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.behaviorContainer = behaviorContainer;
    this.behaviorImage = behaviorImage;
    this.behaviorText = behaviorText;
    this.callToActionButton = callToActionButton;
    this.callToActionContainer = callToActionContainer;
    this.callToActionImage = callToActionImage;
    this.callToActionText = callToActionText;
    this.footerText = footerText;
    this.image = image;
    this.imageContainer = imageContainer;
    this.ingredients = ingredients;
    this.productName = productName;
    this.progress = progress;
    this.promotionActionButton = promotionActionButton;
    this.promotionActionContainer = promotionActionContainer;
    this.promotionActionImage = promotionActionImage;
    this.promotionActionText = promotionActionText;
    this.safetyStateIcon = safetyStateIcon;
    this.safetyStateLink = safetyStateLink;
    this.safetyStateText = safetyStateText;
    this.safetyStateTitle = safetyStateTitle;
    this.vendorName = vendorName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout params on the root element are not applied until something adds the
   * view to a container.
   */
  @NonNull
  public static ProductFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the FrameLayout root rather than the
    // parent. Attaching is done afterwards by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.product_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductFragmentBinding bind(@NonNull View rootView) {
    // id is assigned only on a failed lookup. It can be read after the block because the block's
    // normal exit is a return, so every path that reaches the throw has set it.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name. If both barcode and vendor_name are
      // missing, the first check breaks out and only barcode is reported.
      TextView barcode = ViewBindings.findChildViewById(rootView, R.id.barcode);
      if (barcode == null) {
        id = R.id.barcode;
        break missingId;
      }

      // Each lookup is declared with the exact field type, so a view of the wrong class under this
      // id fails with a cast error rather than returning null.
      LinearLayout behaviorContainer = ViewBindings.findChildViewById(rootView, R.id.behavior_container);
      if (behaviorContainer == null) {
        id = R.id.behavior_container;
        break missingId;
      }

      ImageView behaviorImage = ViewBindings.findChildViewById(rootView, R.id.behavior_image);
      if (behaviorImage == null) {
        id = R.id.behavior_image;
        break missingId;
      }

      TextView behaviorText = ViewBindings.findChildViewById(rootView, R.id.behavior_text);
      if (behaviorText == null) {
        id = R.id.behavior_text;
        break missingId;
      }

      Button callToActionButton = ViewBindings.findChildViewById(rootView, R.id.call_to_action_button);
      if (callToActionButton == null) {
        id = R.id.call_to_action_button;
        break missingId;
      }

      ConstraintLayout callToActionContainer = ViewBindings.findChildViewById(rootView, R.id.call_to_action_container);
      if (callToActionContainer == null) {
        id = R.id.call_to_action_container;
        break missingId;
      }

      ImageView callToActionImage = ViewBindings.findChildViewById(rootView, R.id.call_to_action_image);
      if (callToActionImage == null) {
        id = R.id.call_to_action_image;
        break missingId;
      }

      TextView callToActionText = ViewBindings.findChildViewById(rootView, R.id.call_to_action_text);
      if (callToActionText == null) {
        id = R.id.call_to_action_text;
        break missingId;
      }

      TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footer_text);
      if (footerText == null) {
        id = R.id.footer_text;
        break missingId;
      }

      // R.id.image is also used by the category item layouts; the lookup searches only this
      // fragment's tree.
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, R.id.image_container);
      if (imageContainer == null) {
        id = R.id.image_container;
        break missingId;
      }

      RecyclerView ingredients = ViewBindings.findChildViewById(rootView, R.id.ingredients);
      if (ingredients == null) {
        id = R.id.ingredients;
        break missingId;
      }

      TextView productName = ViewBindings.findChildViewById(rootView, R.id.product_name);
      if (productName == null) {
        id = R.id.product_name;
        break missingId;
      }

      // progress is checked after product_name and before the promotion views, following the same
      // alphabetical order.
      FrameLayout progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      Button promotionActionButton = ViewBindings.findChildViewById(rootView, R.id.promotion_action_button);
      if (promotionActionButton == null) {
        id = R.id.promotion_action_button;
        break missingId;
      }

      ConstraintLayout promotionActionContainer = ViewBindings.findChildViewById(rootView, R.id.promotion_action_container);
      if (promotionActionContainer == null) {
        id = R.id.promotion_action_container;
        break missingId;
      }

      ImageView promotionActionImage = ViewBindings.findChildViewById(rootView, R.id.promotion_action_image);
      if (promotionActionImage == null) {
        id = R.id.promotion_action_image;
        break missingId;
      }

      TextView promotionActionText = ViewBindings.findChildViewById(rootView, R.id.promotion_action_text);
      if (promotionActionText == null) {
        id = R.id.promotion_action_text;
        break missingId;
      }

      ImageView safetyStateIcon = ViewBindings.findChildViewById(rootView, R.id.safety_state_icon);
      if (safetyStateIcon == null) {
        id = R.id.safety_state_icon;
        break missingId;
      }

      TextView safetyStateLink = ViewBindings.findChildViewById(rootView, R.id.safety_state_link);
      if (safetyStateLink == null) {
        id = R.id.safety_state_link;
        break missingId;
      }

      TextView safetyStateText = ViewBindings.findChildViewById(rootView, R.id.safety_state_text);
      if (safetyStateText == null) {
        id = R.id.safety_state_text;
        break missingId;
      }

      TextView safetyStateTitle = ViewBindings.findChildViewById(rootView, R.id.safety_state_title);
      if (safetyStateTitle == null) {
        id = R.id.safety_state_title;
        break missingId;
      }

      // vendor_name is the last check, so it is reported only when all 22 earlier views were
      // found.
      TextView vendorName = ViewBindings.findChildViewById(rootView, R.id.vendor_name);
      if (vendorName == null) {
        id = R.id.vendor_name;
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new ProductFragmentBinding((FrameLayout) rootView, barcode, behaviorContainer,
          behaviorImage, behaviorText, callToActionButton, callToActionContainer, callToActionImage,
          callToActionText, footerText, image, imageContainer, ingredients, productName, progress,
          promotionActionButton, promotionActionContainer, promotionActionImage, promotionActionText,
          safetyStateIcon, safetyStateLink, safetyStateText, safetyStateTitle, vendorName);
    }
    // getResourceName gives the package:id/name form, so a missing footer_text is reported as
    // ...:id/footer_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
