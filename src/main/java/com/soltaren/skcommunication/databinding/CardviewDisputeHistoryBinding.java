/*
 * Wraps the cardview_dispute_history layout, a card of eight TextViews covering amounts, a mobile
 * number, a reference number, and send and receive dates and messages. inflate creates the views
 * and bind resolves each child by resource id, in the order its fields are declared. bind returns
 * a holder only when all eight are found, and fails with a NullPointerException naming the first
 * id that is absent. Callers use the public fields to fill the card and getRoot to place it.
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

public final class CardviewDisputeHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView debitamt;

  @NonNull
  public final TextView mobnum;

  @NonNull
  public final TextView recdate;

  @NonNull
  public final TextView recmsg;

  @NonNull
  public final TextView refnum;

  @NonNull
  public final TextView senddate;

  @NonNull
  public final TextView sendmsg;

  @NonNull
  public final TextView totalamt;

  private CardviewDisputeHistoryBinding(@NonNull CardView rootView, @NonNull TextView debitamt,
      @NonNull TextView mobnum, @NonNull TextView recdate, @NonNull TextView recmsg,
      @NonNull TextView refnum, @NonNull TextView senddate, @NonNull TextView sendmsg,
      @NonNull TextView totalamt) {
    this.rootView = rootView;
    this.debitamt = debitamt;
    this.mobnum = mobnum;
    this.recdate = recdate;
    this.recmsg = recmsg;
    this.refnum = refnum;
    this.senddate = senddate;
    this.sendmsg = sendmsg;
    this.totalamt = totalamt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewDisputeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes a null parent, so layout_ attributes on the card's root tag are not
    // applied; use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewDisputeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for building layout parameters; attach is false so inflate returns
    // the card itself, and attaching is done separately below.
    View root = inflater.inflate(R.layout.cardview_dispute_history, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewDisputeHistoryBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id still in `id`.
    int id;
    // Each step sets id before its lookup, so a break leaves the id of the view that was not
    // found; for example, with debitamt, mobnum and recdate present and recmsg absent, the error
    // names recmsg and the last four are never looked up.
    missingId: {
      id = R.id.debitamt;
      TextView debitamt = ViewBindings.findChildViewById(rootView, id);
      if (debitamt == null) {
        break missingId;
      }

      id = R.id.mobnum;
      TextView mobnum = ViewBindings.findChildViewById(rootView, id);
      if (mobnum == null) {
        break missingId;
      }

      id = R.id.recdate;
      TextView recdate = ViewBindings.findChildViewById(rootView, id);
      if (recdate == null) {
        break missingId;
      }

      id = R.id.recmsg;
      TextView recmsg = ViewBindings.findChildViewById(rootView, id);
      if (recmsg == null) {
        break missingId;
      }

      id = R.id.refnum;
      TextView refnum = ViewBindings.findChildViewById(rootView, id);
      if (refnum == null) {
        break missingId;
      }

      id = R.id.senddate;
      TextView senddate = ViewBindings.findChildViewById(rootView, id);
      if (senddate == null) {
        break missingId;
      }

      id = R.id.sendmsg;
      TextView sendmsg = ViewBindings.findChildViewById(rootView, id);
      if (sendmsg == null) {
        break missingId;
      }

      id = R.id.totalamt;
      TextView totalamt = ViewBindings.findChildViewById(rootView, id);
      if (totalamt == null) {
        break missingId;
      }

      // All eight lookups succeeded to get here, so every @NonNull field is filled; the root must
      // be a CardView or the cast throws ClassCastException.
      return new CardviewDisputeHistoryBinding((CardView) rootView, debitamt, mobnum, recdate,
          recmsg, refnum, senddate, sendmsg, totalamt);
    }
    // getResourceName turns the int id into its full name, so the message shows which layout child
    // is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
