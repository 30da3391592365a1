/*
 * Wraps the cardview_ledger layout, a card of seven TextViews: clbal, credit, date, debit, opbal,
 * refnum and type. The inflate overloads create the tree and pass the root to bind, which finds
 * each child by id in declaration order. It builds the holder only if every lookup succeeds, and
 * otherwise throws a NullPointerException naming the first missing id.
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

public final class CardviewLedgerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView clbal;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView debit;

  @NonNull
  public final TextView opbal;

  @NonNull
  public final TextView refnum;

  @NonNull
  public final TextView type;

  private CardviewLedgerBinding(@NonNull CardView rootView, @NonNull TextView clbal,
      @NonNull TextView credit, @NonNull TextView date, @NonNull TextView debit,
      @NonNull TextView opbal, @NonNull TextView refnum, @NonNull TextView type) {
    this.rootView = rootView;
    this.clbal = clbal;
    this.credit = credit;
    this.date = date;
    this.debit = debit;
    this.opbal = opbal;
    this.refnum = refnum;
    this.type = type;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewLedgerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are built for the card's root, so its layout_
    // attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewLedgerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated card; passing true would return parent,
    // which bind would then search and cast in place of the card.
    View root = inflater.inflate(R.layout.cardview_ledger, parent, false);
    if (attachToParent) {
      // The caller must supply a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewLedgerBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id still in `id`.
    int id;
    // The checks run in this fixed order and stop at the first null, so if both date and refnum
    // were missing, only date would be reported.
    missingId: {
      id = R.id.clbal;
      TextView clbal = ViewBindings.findChildViewById(rootView, id);
      if (clbal == null) {
        break missingId;
      }

      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.debit;
      TextView debit = ViewBindings.findChildViewById(rootView, id);
      if (debit == null) {
        break missingId;
      }

      id = R.id.opbal;
      TextView opbal = ViewBindings.findChildViewById(rootView, id);
      if (opbal == null) {
        break missingId;
      }

      id = R.id.refnum;
      TextView refnum = ViewBindings.findChildViewById(rootView, id);
      if (refnum == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reaching here means all seven children exist; the root must be a CardView, or the cast
      // throws ClassCastException.
      return new CardviewLedgerBinding((CardView) rootView, clbal, credit, date, debit, opbal,
          refnum, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message joins the fixed prefix with the resource name that getResourceName
    // resolves for the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
