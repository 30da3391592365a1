/*
 * Wraps the cardview_recharge_reports layout, the widest card here, with thirteen TextViews
 * covering amount, balances, commission, date, dispute, message, mobile, operator id, provider,
 * reference number, status and type. Either inflate overload builds the tree and delegates to
 * bind. bind resolves the children one by one in a fixed order and stops at the first one missing.
 * Only when all thirteen resolve does it construct the immutable holder that callers read field by
 * field.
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

public final class CardviewRechargeReportsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView clbal;

  @NonNull
  public final TextView comm;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dispute;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView opbal;

  @NonNull
  public final TextView opid;

  @NonNull
  public final TextView provider;

  @NonNull
  public final TextView refnum;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView type;

  private CardviewRechargeReportsBinding(@NonNull CardView rootView, @NonNull TextView amount,
      @NonNull TextView clbal, @NonNull TextView comm, @NonNull TextView date,
      @NonNull TextView dispute, @NonNull TextView message, @NonNull TextView mobile,
      @NonNull TextView opbal, @NonNull TextView opid, @NonNull TextView provider,
      @NonNull TextView refnum, @NonNull TextView status, @NonNull TextView type) {
    this.rootView = rootView;
    this.amount = amount;
    this.clbal = clbal;
    this.comm = comm;
    this.date = date;
    this.dispute = dispute;
    this.message = message;
    this.mobile = mobile;
    this.opbal = opbal;
    this.opid = opid;
    this.provider = provider;
    this.refnum = refnum;
    this.status = status;
    this.type = type;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewRechargeReportsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the card's root without layout parameters from its XML; the
    // three-argument form applies them when a container is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewRechargeReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; attach is false so root is the card that
    // bind must cast and search.
    View root = inflater.inflate(R.layout.cardview_recharge_reports, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewRechargeReportsBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id still in `id`.
    int id;
    // Thirteen sequential checks share the single id variable; for example, if opbal and status
    // were both absent, the first eight lookups would run, id would hold R.id.opbal at the break,
    // and status would never be checked.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.clbal;
      TextView clbal = ViewBindings.findChildViewById(rootView, id);
      if (clbal == null) {
        break missingId;
      }

      id = R.id.comm;
      TextView comm = ViewBindings.findChildViewById(rootView, id);
      if (comm == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dispute;
      TextView dispute = ViewBindings.findChildViewById(rootView, id);
      if (dispute == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.opbal;
      TextView opbal = ViewBindings.findChildViewById(rootView, id);
      if (opbal == null) {
        break missingId;
      }

      id = R.id.opid;
      TextView opid = ViewBindings.findChildViewById(rootView, id);
      if (opid == null) {
        break missingId;
      }

      id = R.id.provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.refnum;
      TextView refnum = ViewBindings.findChildViewById(rootView, id);
      if (refnum == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // All thirteen children were found before this line, so each @NonNull field is set; the root
      // must be a CardView or the cast throws ClassCastException.
      return new CardviewRechargeReportsBinding((CardView) rootView, amount, clbal, comm, date,
          dispute, message, mobile, opbal, opid, provider, refnum, status, type);
    }
    // getResourceName maps the numeric id back to its resource name, so the exception identifies
    // the missing child readably.
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown as a NullPointerException rather than a checked exception, so callers that do
    // not catch it crash when the layout and this holder disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
