/*
 * Binds the settings_and_info layout, a ScrollView holding eleven TextViews. inflate creates the
 * tree and passes it to bind, which looks up every TextView by id in a fixed order. bind builds
 * the binding only if all eleven are present, and otherwise throws naming the first one missing.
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

public final class SettingsAndInfoBinding implements ViewBinding {
  /**
   * The root is kept as a ScrollView, so getRoot returns that type without a further cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView consumerData;

  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView faq;

  @NonNull
  public final TextView impressum;

  @NonNull
  public final TextView licenses;

  @NonNull
  public final TextView myActivities;

  @NonNull
  public final TextView partner;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView settings;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView versionInfo;

  /**
   * Every view parameter is a TextView, so the compiler cannot catch two arguments swapped in the
   * call from bind. The argument order there must match this parameter list exactly.
   */
  private SettingsAndInfoBinding(@NonNull ScrollView rootView, @NonNull TextView consumerData,
      @NonNull TextView contact, @NonNull TextView faq, @NonNull TextView impressum,
      @NonNull TextView licenses, @NonNull TextView myActivities, @NonNull TextView partner,
      @NonNull TextView privacy, @NonNull TextView settings, @NonNull TextView terms,
      @NonNull TextView versionInfo) {
    this.rootView = rootView;
    this.consumerData = consumerData;
    this.contact = contact;
    this.faq = faq;
    this.impressum = impressum;
    this.licenses = licenses;
    this.myActivities = myActivities;
    this.partner = partner;
    this.privacy = privacy;
    this.settings = settings;
    this.terms = terms;
    this.versionInfo = versionInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAndInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAndInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout parameters at inflation time. The later addView attaches the
    // root and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_and_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAndInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks run in the order consumer_data, contact, faq, impressum, licenses,
      // my_activities, partner, privacy, settings, terms, version_info. Each one updates id before
      // its lookup so a break reports that view.
      id = R.id.consumer_data;
      TextView consumerData = ViewBindings.findChildViewById(rootView, id);
      if (consumerData == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.faq;
      TextView faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.impressum;
      TextView impressum = ViewBindings.findChildViewById(rootView, id);
      if (impressum == null) {
        break missingId;
      }

      id = R.id.licenses;
      TextView licenses = ViewBindings.findChildViewById(rootView, id);
      if (licenses == null) {
        break missingId;
      }

      id = R.id.my_activities;
      TextView myActivities = ViewBindings.findChildViewById(rootView, id);
      if (myActivities == null) {
        break missingId;
      }

      id = R.id.partner;
      TextView partner = ViewBindings.findChildViewById(rootView, id);
      if (partner == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      // version_info is checked last, so it is reported only when all ten earlier views are
      // present.
      id = R.id.version_info;
      TextView versionInfo = ViewBindings.findChildViewById(rootView, id);
      if (versionInfo == null) {
        break missingId;
      }

      // The cast requires a ScrollView root. The eleven TextViews are passed in the constructor's
      // parameter order, which is the same order they were looked up.
      return new SettingsAndInfoBinding((ScrollView) rootView, consumerData, contact, faq,
          impressum, licenses, myActivities, partner, privacy, settings, terms, versionInfo);
    }
    // For example, if consumer_data and contact are found but faq is not, id equals R.id.faq at
    // the break and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
