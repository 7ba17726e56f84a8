/*
 * Gives the activities screen typed access to its delete button and its progress overlay, a
 * FrameLayout rather than a ProgressBar. bind looks up delete_recent_activity_btn, then progress,
 * and throws a NullPointerException naming the first missing id. Otherwise it returns the binding
 * with the FrameLayout root.
 */
package de.pelberel.toxfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.pelberel.toxfox.R;

/**
 * Binds R.layout.my_activites_fragment: the delete button and the progress overlay.
 */
public final class MyActivitesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button deleteRecentActivityBtn;

  @NonNull
  public final FrameLayout progress;

  private MyActivitesFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull Button deleteRecentActivityBtn,
      @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.deleteRecentActivityBtn = deleteRecentActivityBtn;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyActivitesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyActivitesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the layout's own FrameLayout; attachment to
    // parent follows only when requested.
    View root = inflater.inflate(R.layout.my_activites_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyActivitesFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete_recent_activity_btn;
      Button deleteRecentActivityBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteRecentActivityBtn == null) {
        break missingId;
      }

      // The progress id is also used in the web view layout, but each bind searches only its own
      // root.
      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new MyActivitesFragmentBinding((FrameLayout) rootView,
          deleteRecentActivityBtn, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
