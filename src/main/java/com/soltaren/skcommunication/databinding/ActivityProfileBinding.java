/*
 * Holds typed references to the activity_profile layout's Adress, email, mobile and name text
 * views, a MaterialCardView and a progress bar. inflate builds the tree and hands it to bind. bind
 * looks up each ID in order and either returns an instance with all six views or throws naming the
 * first missing ID.
 */
package com.soltaren.skcommunication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.soltaren.skcommunication.R;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView Adress;

  @NonNull
  public final TextView email;

  /**
   * Bound to the view whose ID is R.id.layout; the constructor receives it as layout2.
   */
  @NonNull
  public final MaterialCardView layout_2;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityProfileBinding(@NonNull FrameLayout rootView, @NonNull TextView Adress,
      @NonNull TextView email, @NonNull MaterialCardView layout_2, @NonNull TextView mobile,
      @NonNull TextView name, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.Adress = Adress;
    this.email = email;
    this.layout_2 = layout_2;
    this.mobile = mobile;
    this.name = name;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params, and the explicit addView attaches the root, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run Adress, email, layout, mobile, name, progressBar, and id holds the one in
    // progress. The block exits at the first miss, so if email and name are both absent, the
    // message names email.
    missingId: {
      id = R.id.Adress;
      TextView Adress = ViewBindings.findChildViewById(rootView, id);
      if (Adress == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.layout;
      // The found view is cast to MaterialCardView on assignment, so a different widget type under
      // this ID raises ClassCastException.
      MaterialCardView layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityProfileBinding((FrameLayout) rootView, Adress, email, layout2, mobile,
          name, progressBar);
    }
    // Reached only after a break; getResourceName converts id to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
