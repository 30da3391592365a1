/*
 * Holds typed references to the views of the activity_payment_request layout: the amount, bank,
 * mode, wallettype, utrnum and remark inputs, the btn and historybtn text views, a LinearLayout
 * and a progress bar. The inflate overloads build the view tree and pass it to bind. bind looks up
 * each ID in a fixed order and either returns a fully populated instance or throws naming the
 * first ID that is absent. Every field is final and set once, and getRoot exposes the FrameLayout
 * root.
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

public final class ActivityPaymentRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText amount;

  @NonNull
  public final AutoCompleteTextView bank;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView historybtn;

  @NonNull
  public final LinearLayout lenlayout3;

  @NonNull
  public final AutoCompleteTextView mode;

  @NonNull
  public final ProgressBar progressBarUpi;

  @NonNull
  public final EditText remark;

  @NonNull
  public final EditText utrnum;

  @NonNull
  public final AutoCompleteTextView wallettype;

  /**
   * Private, so an instance can only come from bind, which reaches this call only after every
   * lookup has returned a non-null view.
   */
  private ActivityPaymentRequestBinding(@NonNull FrameLayout rootView, @NonNull EditText amount,
      @NonNull AutoCompleteTextView bank, @NonNull TextView btn, @NonNull TextView historybtn,
      @NonNull LinearLayout lenlayout3, @NonNull AutoCompleteTextView mode,
      @NonNull ProgressBar progressBarUpi, @NonNull EditText remark, @NonNull EditText utrnum,
      @NonNull AutoCompleteTextView wallettype) {
    this.rootView = rootView;
    this.amount = amount;
    this.bank = bank;
    this.btn = btn;
    this.historybtn = historybtn;
    this.lenlayout3 = lenlayout3;
    this.mode = mode;
    this.progressBarUpi = progressBarUpi;
    this.remark = remark;
    this.utrnum = utrnum;
    this.wallettype = wallettype;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only shapes the root's layout params and the
    // explicit addView below does the attaching. This means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payment_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentRequestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id always holds the ID being tried, so after a break it names the missing view. Lookups stop
    // at the first miss: with amount present and bank absent, the error names bank even if later
    // views are also missing.
    missingId: {
      id = R.id.amount;
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bank;
      AutoCompleteTextView bank = ViewBindings.findChildViewById(rootView, id);
      if (bank == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.historybtn;
      TextView historybtn = ViewBindings.findChildViewById(rootView, id);
      if (historybtn == null) {
        break missingId;
      }

      id = R.id.lenlayout3;
      LinearLayout lenlayout3 = ViewBindings.findChildViewById(rootView, id);
      if (lenlayout3 == null) {
        break missingId;
      }

      id = R.id.mode;
      AutoCompleteTextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.progressBar_upi;
      ProgressBar progressBarUpi = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUpi == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.utrnum;
      EditText utrnum = ViewBindings.findChildViewById(rootView, id);
      if (utrnum == null) {
        break missingId;
      }

      id = R.id.wallettype;
      AutoCompleteTextView wallettype = ViewBindings.findChildViewById(rootView, id);
      if (wallettype == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type raises
      // ClassCastException here.
      return new ActivityPaymentRequestBinding((FrameLayout) rootView, amount, bank, btn,
          historybtn, lenlayout3, mode, progressBarUpi, remark, utrnum, wallettype);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the layout
    // ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
