/*
 * Gives typed access to the activity_postpaid layout: the mobnum, amount and pin inputs, the
 * provider picker, several text views, a progress bar and three included dialog subtrees. inflate
 * creates the tree and passes it to bind, which checks each ID in a fixed order and stops at the
 * first one absent, throwing with its resource name. For the error, pending and success popups,
 * the located view is handed to the matching dialog binding's bind. Those fields therefore hold
 * nested binding objects rather than plain views. All fields are final and set once in the private
 * constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltaren.skcommunication.R;

public final class ActivityPostpaidBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText amount;

  /**
   * Nested binding for the error_popup subtree; the views inside it are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final DialogErrorRechargeBinding errorPopup;

  @NonNull
  public final TextView historybtn;

  @NonNull
  public final LinearLayout lenlayout2;

  @NonNull
  public final EditText mobnum;

  @NonNull
  public final DialogPendingRechargeBinding pendingPopup;

  @NonNull
  public final EditText pin;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView provide;

  @NonNull
  public final AutoCompleteTextView provider;

  @NonNull
  public final DialogSuccessRechargeBinding successPopup;

  @NonNull
  public final TextView tvProceedToRecharge;

  @NonNull
  public final TextView tvSpecialOffer;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private ActivityPostpaidBinding(@NonNull FrameLayout rootView, @NonNull EditText amount,
      @NonNull DialogErrorRechargeBinding errorPopup, @NonNull TextView historybtn,
      @NonNull LinearLayout lenlayout2, @NonNull EditText mobnum,
      @NonNull DialogPendingRechargeBinding pendingPopup, @NonNull EditText pin,
      @NonNull ProgressBar progressBar, @NonNull TextView provide,
      @NonNull AutoCompleteTextView provider, @NonNull DialogSuccessRechargeBinding successPopup,
      @NonNull TextView tvProceedToRecharge, @NonNull TextView tvSpecialOffer) {
    this.rootView = rootView;
    this.amount = amount;
    this.errorPopup = errorPopup;
    this.historybtn = historybtn;
    this.lenlayout2 = lenlayout2;
    this.mobnum = mobnum;
    this.pendingPopup = pendingPopup;
    this.pin = pin;
    this.progressBar = progressBar;
    this.provide = provide;
    this.provider = provider;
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
  public static ActivityPostpaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostpaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the attach step to the branch below. parent must therefore be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_postpaid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostpaidBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // A failed lookup breaks out with id set to the ID just tried. For example, if pending_popup
    // is absent, amount, error_popup, historybtn, lenlayout2 and mobnum have already been found,
    // and the error reports pending_popup.
    missingId: {
      id = R.id.amount;
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.error_popup;
      // Looked up as a plain View because the included subtree is wrapped by its own binding class
      // just below.
      View errorPopup = ViewBindings.findChildViewById(rootView, id);
      if (errorPopup == null) {
        break missingId;
      }
      // The dialog binding is built only after the null check, so it always receives a found view.
      DialogErrorRechargeBinding binding_errorPopup = DialogErrorRechargeBinding.bind(errorPopup);

      id = R.id.historybtn;
      TextView historybtn = ViewBindings.findChildViewById(rootView, id);
      if (historybtn == null) {
        break missingId;
      }

      id = R.id.lenlayout2;
      LinearLayout lenlayout2 = ViewBindings.findChildViewById(rootView, id);
      if (lenlayout2 == null) {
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
      DialogPendingRechargeBinding binding_pendingPopup = DialogPendingRechargeBinding.bind(pendingPopup);

      id = R.id.pin;
      EditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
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

      // success_popup follows the same steps as the other two popups: find the view, then wrap it
      // with its dialog binding.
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

      // The root is cast to FrameLayout; any other root type fails here with ClassCastException.
      return new ActivityPostpaidBinding((FrameLayout) rootView, amount, binding_errorPopup,
          historybtn, lenlayout2, mobnum, binding_pendingPopup, pin, progressBar, provide,
          provider, binding_successPopup, tvProceedToRecharge, tvSpecialOffer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
