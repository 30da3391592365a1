/*
 * Binds the activity_recharge_reports layout: the from and to text inputs, a search
 * MaterialButton, a RecyclerView and a progress bar under a FrameLayout root. inflate builds the
 * tree and delegates to bind. bind resolves each ID in a fixed order and either returns an
 * instance holding all five views or throws naming the first one absent.
 */
package com.soltaren.skcommunication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.soltaren.skcommunication.R;

public final class ActivityRechargeReportsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText from;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MaterialButton search;

  @NonNull
  public final EditText to;

  /**
   * Reached only from bind once all five lookups succeed, so every field is non-null.
   */
  private ActivityRechargeReportsBinding(@NonNull FrameLayout rootView, @NonNull EditText from,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerview,
      @NonNull MaterialButton search, @NonNull EditText to) {
    this.rootView = rootView;
    this.from = from;
    this.progressBar = progressBar;
    this.recyclerview = recyclerview;
    this.search = search;
    this.to = to;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only shapes layout params. Attaching happens in
    // the branch below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_recharge_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeReportsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id is reassigned before each lookup. If recyclerview is missing, from and progressBar have
    // been found, the block exits, and id still equals R.id.recyclerview for the message.
    missingId: {
      id = R.id.from;
      EditText from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.search;
      MaterialButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.to;
      EditText to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's root is another
      // type.
      return new ActivityRechargeReportsBinding((FrameLayout) rootView, from, progressBar,
          recyclerview, search, to);
    }
    // getResourceName turns the id into a package:type/entry string for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
