/*
 * Inflates fragment_reports and binds eight required MaterialButtons below its LinearLayout root.
 * Both inflate overloads end in bind, which tries the ids in a fixed order and builds the binding
 * only when every button is found. The first absent id is turned into its resource name and thrown
 * as a NullPointerException.
 */
package com.soltaren.skcommunication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.soltaren.skcommunication.R;

public final class FragmentReportsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All eight fields are MaterialButton; bind stores each found view in a MaterialButton variable,
   * so a plain Button under one of these ids makes bind throw ClassCastException.
   */
  @NonNull
  public final MaterialButton banklist;

  @NonNull
  public final MaterialButton commissionslab;

  @NonNull
  public final MaterialButton commisson;

  @NonNull
  public final MaterialButton disputehistory;

  @NonNull
  public final MaterialButton ledger;

  @NonNull
  public final MaterialButton paymenthistory;

  @NonNull
  public final MaterialButton paymentrequest;

  @NonNull
  public final MaterialButton rechargereports;

  /**
   * Private and called only from bind; its eight MaterialButton parameters are positional, so
   * their order must match the field list.
   */
  private FragmentReportsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton banklist,
      @NonNull MaterialButton commissionslab, @NonNull MaterialButton commisson,
      @NonNull MaterialButton disputehistory, @NonNull MaterialButton ledger,
      @NonNull MaterialButton paymenthistory, @NonNull MaterialButton paymentrequest,
      @NonNull MaterialButton rechargereports) {
    this.rootView = rootView;
    this.banklist = banklist;
    this.commissionslab = commissionslab;
    this.commisson = commisson;
    this.disputehistory = disputehistory;
    this.ledger = ledger;
    this.paymenthistory = paymenthistory;
    this.paymentrequest = paymentrequest;
    this.rechargereports = rechargereports;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflated LinearLayout, not parent, is what gets
    // passed to bind; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // A failed lookup breaks out of this block with id left at the id just tried, which the code
    // after the block reports.
    missingId: {
      id = R.id.banklist;
      MaterialButton banklist = ViewBindings.findChildViewById(rootView, id);
      if (banklist == null) {
        break missingId;
      }

      id = R.id.commissionslab;
      MaterialButton commissionslab = ViewBindings.findChildViewById(rootView, id);
      if (commissionslab == null) {
        break missingId;
      }

      // commissionslab is checked before commisson; if both are absent, the message names
      // commissionslab.
      id = R.id.commisson;
      MaterialButton commisson = ViewBindings.findChildViewById(rootView, id);
      if (commisson == null) {
        break missingId;
      }

      id = R.id.disputehistory;
      MaterialButton disputehistory = ViewBindings.findChildViewById(rootView, id);
      if (disputehistory == null) {
        break missingId;
      }

      id = R.id.ledger;
      MaterialButton ledger = ViewBindings.findChildViewById(rootView, id);
      if (ledger == null) {
        break missingId;
      }

      id = R.id.paymenthistory;
      MaterialButton paymenthistory = ViewBindings.findChildViewById(rootView, id);
      if (paymenthistory == null) {
        break missingId;
      }

      id = R.id.paymentrequest;
      MaterialButton paymentrequest = ViewBindings.findChildViewById(rootView, id);
      if (paymentrequest == null) {
        break missingId;
      }

      id = R.id.rechargereports;
      MaterialButton rechargereports = ViewBindings.findChildViewById(rootView, id);
      if (rechargereports == null) {
        break missingId;
      }

      // Reached only when all eight buttons exist; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentReportsBinding((LinearLayout) rootView, banklist, commissionslab,
          commisson, disputehistory, ledger, paymenthistory, paymentrequest, rechargereports);
    }
    // With paymenthistory missing, five lookups succeed, id is set to R.id.paymenthistory, and its
    // package:type/entry resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
