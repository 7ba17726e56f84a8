/*
 * Connects the my_profile_fragment layout to typed fields. inflate builds the view tree without
 * attaching it, adds it to a parent if asked, and passes it to bind. bind looks up each required
 * child by id and builds the holder from them. The embedded form is wrapped in its own
 * ReachFormBinding, so its inputs are reached through reachForm and not through this class. If any
 * child is missing, binding ends with a NullPointerException that names the first absent id.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.pelberel.toxfox.R;

public final class MyProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ReachFormBinding reachForm;

  @NonNull
  public final Button saveBtn;

  private MyProfileFragmentBinding(@NonNull ScrollView rootView, @NonNull FrameLayout progress,
      @NonNull ReachFormBinding reachForm, @NonNull Button saveBtn) {
    this.rootView = rootView;
    this.progress = progress;
    this.reachForm = reachForm;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params on the root element are not applied until a
   * container adds the view.
   */
  @NonNull
  public static MyProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout's own root rather than the
    // parent. Attaching is then done by addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.my_profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyProfileFragmentBinding bind(@NonNull View rootView) {
    // Only a failed lookup assigns id. It records that view's id and breaks out of the labelled
    // block, which skips the constructor.
    int id;
    missingId: {
      FrameLayout progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      View reachForm = ViewBindings.findChildViewById(rootView, R.id.reach_form);
      if (reachForm == null) {
        id = R.id.reach_form;
        break missingId;
      }
      // The form is bound here, before save_btn is checked. If a field inside the form is missing,
      // ReachFormBinding.bind throws first, and the message names that inner id.
      ReachFormBinding binding_reachForm = ReachFormBinding.bind(reachForm);

      Button saveBtn = ViewBindings.findChildViewById(rootView, R.id.save_btn);
      if (saveBtn == null) {
        id = R.id.save_btn;
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type fails with a
      // ClassCastException.
      return new MyProfileFragmentBinding((ScrollView) rootView, progress, binding_reachForm,
          saveBtn);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a missing reach_form is reported as something like
    // ...:id/reach_form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
