/*
 * Inflates fragment_settings and binds six required MaterialButtons below a LinearLayout root.
 * bind checks the ids in field order and throws a NullPointerException naming the first one it
 * cannot find. When all are present, it passes them and the cast root to the private constructor.
 */
package com.soltaren.skcommunication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.soltaren.skcommunication.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the six fields is a MaterialButton found under the id of the same name; a view of
   * another type under that id makes bind throw ClassCastException.
   */
  @NonNull
  public final MaterialButton password;

  @NonNull
  public final MaterialButton pin;

  @NonNull
  public final MaterialButton policy;

  @NonNull
  public final MaterialButton profile;

  @NonNull
  public final MaterialButton refund;

  @NonNull
  public final MaterialButton term;

  /**
   * Private, so bind is the only caller; arguments must follow the field order, since all six
   * share one type and a swap would still compile.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton password,
      @NonNull MaterialButton pin, @NonNull MaterialButton policy, @NonNull MaterialButton profile,
      @NonNull MaterialButton refund, @NonNull MaterialButton term) {
    this.rootView = rootView;
    this.password = password;
    this.pin = pin;
    this.policy = policy;
    this.profile = profile;
    this.refund = refund;
    this.term = term;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root stays the inflated LinearLayout; attaching happens afterwards
    // through addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Breaking out of this block leaves id at the lookup that failed; the return at the block's
    // end is the only way to leave it normally.
    missingId: {
      id = R.id.password;
      MaterialButton password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.pin;
      MaterialButton pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.policy;
      MaterialButton policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.profile;
      MaterialButton profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.refund;
      MaterialButton refund = ViewBindings.findChildViewById(rootView, id);
      if (refund == null) {
        break missingId;
      }

      // term is checked last, so it is reported only when the five buttons before it are all
      // present.
      id = R.id.term;
      MaterialButton term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed.
      return new FragmentSettingsBinding((LinearLayout) rootView, password, pin, policy, profile,
          refund, term);
    }
    // If pin is missing, the second step sets id to R.id.pin and breaks, so the message carries
    // pin's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
