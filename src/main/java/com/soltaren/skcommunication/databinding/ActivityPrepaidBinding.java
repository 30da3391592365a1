/*
 * Gives typed access to the activity_prepaid layout: the mobnum, amount and pin inputs, the circle
 * and provider pickers, a RecyclerView, a progress bar, several text views and three included
 * dialog subtrees. inflate builds the view tree and passes it to bind, which looks up each ID in a
 * fixed order. bind stops at the first ID that is absent and throws with its resource name. The
 * error, pending and success popups are found as plain views and then wrapped by their own dialog
 * binding classes, so callers reach their contents through nested binding fields. Every field is
 * final and set once by the private constructor, which only bind invokes.
 */
package com.soltaren.skcommunication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltaren.skcommunication.R;

public final class ActivityPrepaidBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText amount;

  @NonNull
  public final AutoCompleteTextView circle;

  /**
   * Nested binding over the error_popup subtree; views inside the dialog are fields of that
   * object, not of this class.
   */
  @NonNull
  public final DialogErrorRechargeBinding errorPopup;

  @NonNull
  public final TextView historybtn;

  @NonNull
  public final LinearLayout lenlayout;

  @NonNull
  public final EditText mobnum;

  @NonNull
  public final DialogPendingRechargeBinding pendingPopup;

  @NonNull
  public final EditText pin;

  @NonNull
  public final TextView plans;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView provide;

  @NonNull
  public final AutoCompleteTextView provider;

  /**
   * Bound as a RecyclerView, so callers can attach an adapter without casting.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final DialogSuccessRechargeBinding successPopup;

  @NonNull
  public final TextView tvProceedToRecharge;

  @NonNull
  public final TextView tvSpecialOffer;

  /**
   * Private: the only path to an instance is bind, after all sixteen lookups have succeeded.
   */
  private ActivityPrepaidBinding(@NonNull FrameLayout rootView, @NonNull EditText amount,
      @NonNull AutoCompleteTextView circle, @NonNull DialogErrorRechargeBinding errorPopup,
      @NonNull TextView historybtn, @NonNull LinearLayout lenlayout, @NonNull EditText mobnum,
      @NonNull DialogPendingRechargeBinding pendingPopup, @NonNull EditText pin,
      @NonNull TextView plans, @NonNull ProgressBar progressBar, @NonNull TextView provide,
      @NonNull AutoCompleteTextView provider, @NonNull RecyclerView recyclerview,
      @NonNull DialogSuccessRechargeBinding successPopup, @NonNull TextView tvProceedToRecharge,
      @NonNull TextView tvSpecialOffer) {
    this.rootView = rootView;
    this.amount = amount;
    this.circle = circle;
    this.errorPopup = errorPopup;
    this.historybtn = historybtn;
    this.lenlayout = lenlayout;
    this.mobnum = mobnum;
    this.pendingPopup = pendingPopup;
    this.pin = pin;
    this.plans = plans;
    this.progressBar = progressBar;
    this.provide = provide;
    this.provider = provider;
    this.recyclerview = recyclerview;
    this.successPopup = successPopup;
    this.tvProceedToRecharge = tvProceedToRecharge;
    this.tvSpecialOffer = tvSpecialOffer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrepaidBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params. The branch below
    // does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_prepaid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepaidBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id tracks the lookup in progress, so a break leaves it pointing at the missing view. For
    // example, with circle absent only amount has been found, and the message names circle.
    missingId: {
      id = R.id.amount;
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.circle;
      AutoCompleteTextView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.error_popup;
      // Fetched as a View because the included subtree is wrapped by DialogErrorRechargeBinding
      // right after the null check.
      View errorPopup = ViewBindings.findChildViewById(rootView, id);
      if (errorPopup == null) {
        break missingId;
      }
      DialogErrorRechargeBinding binding_errorPopup = DialogErrorRechargeBinding.bind(errorPopup);

      id = R.id.historybtn;
      TextView historybtn = ViewBindings.findChildViewById(rootView, id);
      if (historybtn == null) {
        break missingId;
      }

      id = R.id.lenlayout;
      LinearLayout lenlayout = ViewBindings.findChildViewById(rootView, id);
      if (lenlayout == null) {
        break missingId;
      }

      id = R.id.mobnum;
      EditText mobnum = ViewBindings.findChildViewById(rootView, id);
      if (mobnum == null) {
        break missingId;
      }

      id = R.id.pending_popup;
      View pendingPopup = ViewBindings.findChildViewById(rootView, id);
      if (pendingPopup == null) {
        break missingId;
      }
      // Same steps as the error popup: the pending_popup view is wrapped by its dialog binding
      // only once it is known to exist.
      DialogPendingRechargeBinding binding_pendingPopup = DialogPendingRechargeBinding.bind(pendingPopup);

      id = R.id.pin;
      EditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.plans;
      TextView plans = ViewBindings.findChildViewById(rootView, id);
      if (plans == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.provide;
      TextView provide = ViewBindings.findChildViewById(rootView, id);
      if (provide == null) {
        break missingId;
      }

      id = R.id.provider;
      AutoCompleteTextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      // The result is cast to RecyclerView on assignment, so the view under this ID must be that
      // class or a subclass, or a ClassCastException follows.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.success_popup;
      View successPopup = ViewBindings.findChildViewById(rootView, id);
      if (successPopup == null) {
        break missingId;
      }
      DialogSuccessRechargeBinding binding_successPopup = DialogSuccessRechargeBinding.bind(successPopup);

      id = R.id.tvProceedToRecharge;
      TextView tvProceedToRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvProceedToRecharge == null) {
        break missingId;
      }

      id = R.id.tvSpecialOffer;
      TextView tvSpecialOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialOffer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new ActivityPrepaidBinding((FrameLayout) rootView, amount, circle, binding_errorPopup,
          historybtn, lenlayout, mobnum, binding_pendingPopup, pin, plans, progressBar, provide,
          provider, recyclerview, binding_successPopup, tvProceedToRecharge, tvSpecialOffer);
    }
    // getResourceName gives the package:type/entry name, making the NullPointerException message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
