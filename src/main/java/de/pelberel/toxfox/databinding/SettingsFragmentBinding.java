/*
 * Binds the settings_fragment layout, a ScrollView with a privacy-note TextView and a
 * SwitchMaterial. bind looks up both by id and throws, naming the first one absent, when a lookup
 * fails. inflate creates the tree and passes it to bind.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.pelberel.toxfox.R;

public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView errorLoggingPrivacyNote;

  /**
   * The switch is typed as SwitchMaterial, so the view under R.id.error_logging_switch must be of
   * that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchMaterial errorLoggingSwitch;

  private SettingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView errorLoggingPrivacyNote, @NonNull SwitchMaterial errorLoggingSwitch) {
    this.rootView = rootView;
    this.errorLoggingPrivacyNote = errorLoggingPrivacyNote;
    this.errorLoggingSwitch = errorLoggingSwitch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters. addView does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The privacy note is checked before the switch, so a layout missing both reports
      // error_logging_privacy_note.
      id = R.id.error_logging_privacy_note;
      TextView errorLoggingPrivacyNote = ViewBindings.findChildViewById(rootView, id);
      if (errorLoggingPrivacyNote == null) {
        break missingId;
      }

      id = R.id.error_logging_switch;
      SwitchMaterial errorLoggingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (errorLoggingSwitch == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new SettingsFragmentBinding((ScrollView) rootView, errorLoggingPrivacyNote,
          errorLoggingSwitch);
    }
    // id names the lookup that failed, and it is reported through a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
