/*
 * Binds the reach_request_form_fragment layout: a ScrollView holding a progress frame, an embedded
 * reach form and a send-request button. It has the same structure as the profile screen's binding;
 * only the button differs. The embedded form is wrapped in its own ReachFormBinding, so its inputs
 * are reached through reachForm. bind checks progress, reach_form and send_request_btn in that
 * order and reports the first missing id in a NullPointerException.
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

public final class ReachRequestFormFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout progress;

  /**
   * A nested binding, built from the view with id reach_form; its root is that view.
   */
  @NonNull
  public final ReachFormBinding reachForm;

  @NonNull
  public final Button sendRequestBtn;

  /**
   * Private, so instances come only from bind, after every view and the nested form have been
   * resolved.
   */
  private ReachRequestFormFragmentBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout progress, @NonNull ReachFormBinding reachForm,
      @NonNull Button sendRequestBtn) {
    this.rootView = rootView;
    this.progress = progress;
    this.reachForm = reachForm;
    this.sendRequestBtn = sendRequestBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReachRequestFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the ScrollView's layout params are not applied until something adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReachRequestFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the ScrollView root is returned rather than the parent.
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reach_request_form_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReachRequestFormFragmentBinding bind(@NonNull View rootView) {
    // Only a failed lookup assigns id. It records that view's id and breaks out of the labelled
    // block, skipping the constructor.
    int id;
    missingId: {
      FrameLayout progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      // Looked up as a plain View because only its children are needed; ReachFormBinding.bind
      // casts it to LinearLayout.
      View reachForm = ViewBindings.findChildViewById(rootView, R.id.reach_form);
      if (reachForm == null) {
        id = R.id.reach_form;
        break missingId;
      }
      // The nested bind runs before send_request_btn is checked. A missing field inside the form
      // throws from here, and the message names that inner id instead of the button.
      ReachFormBinding binding_reachForm = ReachFormBinding.bind(reachForm);

      Button sendRequestBtn = ViewBindings.findChildViewById(rootView, R.id.send_request_btn);
      if (sendRequestBtn == null) {
        id = R.id.send_request_btn;
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other type fails with a
      // ClassCastException.
      return new ReachRequestFormFragmentBinding((ScrollView) rootView, progress, binding_reachForm,
          sendRequestBtn);
    }
    // Reached only through a break. The numeric id becomes its package:id/name form, so a missing
    // button is reported as ...:id/send_request_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
