/*
 * Wraps the cardview_payment_history layout, a card of eight TextViews covering admin and user
 * remarks, amount, request and decision dates, mode, status and a transaction number. inflate
 * builds the view tree and forwards the root to bind. bind looks up each child by resource id in a
 * fixed order and returns the holder only when all are present. A missing child makes bind throw,
 * naming that child's id; callers then read the public fields and take the card from getRoot.
 */
package com.soltaren.skcommunication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltaren.skcommunication.R;

public final class CardviewPaymentHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView adminremark;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView decdate;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView reqdate;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView trnum;

  private CardviewPaymentHistoryBinding(@NonNull CardView rootView,
      @NonNull TextView adminremark, @NonNull TextView amount, @NonNull TextView decdate,
      @NonNull TextView mode, @NonNull TextView remark, @NonNull TextView reqdate,
      @NonNull TextView status, @NonNull TextView trnum) {
    this.rootView = rootView;
    this.adminremark = adminremark;
    this.amount = amount;
    this.decdate = decdate;
    this.mode = mode;
    this.remark = remark;
    this.reqdate = reqdate;
    this.status = status;
    this.trnum = trnum;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflater builds no layout parameters, so the layout_ attributes on
    // the card's root tag do not take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so that inflate returns the card itself; whether it is attached depends
    // only on attachToParent below.
    View root = inflater.inflate(R.layout.cardview_payment_history, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent; a true attachToParent with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewPaymentHistoryBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id still in `id`.
    int id;
    // The id is updated before each lookup, so a break leaves it naming the child that failed;
    // with adminremark and amount present and decdate absent, the error names decdate and the
    // later five are never searched.
    missingId: {
      id = R.id.adminremark;
      TextView adminremark = ViewBindings.findChildViewById(rootView, id);
      if (adminremark == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.decdate;
      TextView decdate = ViewBindings.findChildViewById(rootView, id);
      if (decdate == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.reqdate;
      TextView reqdate = ViewBindings.findChildViewById(rootView, id);
      if (reqdate == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.trnum;
      TextView trnum = ViewBindings.findChildViewById(rootView, id);
      if (trnum == null) {
        break missingId;
      }

      // Every lookup found its view, so each @NonNull field is set; a root that is not a CardView
      // fails this cast with ClassCastException.
      return new CardviewPaymentHistoryBinding((CardView) rootView, adminremark, amount, decdate,
          mode, remark, reqdate, status, trnum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message joins the fixed prefix with the name getResourceName returns for the
    // failed id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
