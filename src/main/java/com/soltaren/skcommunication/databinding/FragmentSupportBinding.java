/*
 * Inflates fragment_support and binds four TextViews, a MaterialCardView and a ProgressBar below a
 * FrameLayout root. bind finds each one by id in order and throws a NullPointerException naming
 * the first id it cannot find. When all six are found, it hands them and the cast root to the
 * private constructor.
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

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView Adress;

  @NonNull
  public final TextView email;

  /**
   * Filled from R.id.layout, not from an id named layout_2, so code that looks up the same view by
   * id must use R.id.layout.
   */
  @NonNull
  public final MaterialCardView layout_2;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView websaite;

  /**
   * Private, called only from bind; four parameters are TextViews, so the argument order must
   * match the field order or text fields would be crossed.
   */
  private FragmentSupportBinding(@NonNull FrameLayout rootView, @NonNull TextView Adress,
      @NonNull TextView email, @NonNull MaterialCardView layout_2, @NonNull TextView mobile,
      @NonNull ProgressBar progressBar, @NonNull TextView websaite) {
    this.rootView = rootView;
    this.Adress = Adress;
    this.email = email;
    this.layout_2 = layout_2;
    this.mobile = mobile;
    this.progressBar = progressBar;
    this.websaite = websaite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated FrameLayout; when attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // A failed lookup breaks out of this block with id set to the id just tried; the code after
    // the block reports it.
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

      // The id is R.id.layout while the variable and field are layout_2; if this view is missing,
      // the error names layout.
      id = R.id.layout;
      MaterialCardView layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.websaite;
      TextView websaite = ViewBindings.findChildViewById(rootView, id);
      if (websaite == null) {
        break missingId;
      }

      // Reached only with all six views found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentSupportBinding((FrameLayout) rootView, Adress, email, layout_2, mobile,
          progressBar, websaite);
    }
    // If websaite is the only view missing, all five earlier lookups succeed and the sixth leaves
    // id at R.id.websaite for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
