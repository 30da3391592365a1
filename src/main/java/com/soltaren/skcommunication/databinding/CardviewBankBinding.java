/*
 * Wraps the cardview_bank layout, a card with four TextViews named acnumber, bankname, ifsccode
 * and name. Either inflate overload builds the tree and defers to bind, which looks the children
 * up in a fixed order. It returns a holder only when all four are found, and otherwise throws
 * naming the first missing id.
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

public final class CardviewBankBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView acnumber;

  @NonNull
  public final TextView bankname;

  @NonNull
  public final TextView ifsccode;

  @NonNull
  public final TextView name;

  private CardviewBankBinding(@NonNull CardView rootView, @NonNull TextView acnumber,
      @NonNull TextView bankname, @NonNull TextView ifsccode, @NonNull TextView name) {
    this.rootView = rootView;
    this.acnumber = acnumber;
    this.bankname = bankname;
    this.ifsccode = ifsccode;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewBankBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters against, so the
    // layout_ attributes on the card's root tag are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters are built for it; attaching happens
    // separately below so that inflate returns the card rather than parent.
    View root = inflater.inflate(R.layout.cardview_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewBankBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id still in `id`.
    int id;
    // The order only affects the error: with acnumber present but bankname absent, id holds
    // R.id.bankname when the block is left, and ifsccode and name are never searched.
    missingId: {
      id = R.id.acnumber;
      TextView acnumber = ViewBindings.findChildViewById(rootView, id);
      if (acnumber == null) {
        break missingId;
      }

      id = R.id.bankname;
      TextView bankname = ViewBindings.findChildViewById(rootView, id);
      if (bankname == null) {
        break missingId;
      }

      id = R.id.ifsccode;
      TextView ifsccode = ViewBindings.findChildViewById(rootView, id);
      if (ifsccode == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // This is reached only with all four views found; the root must be a CardView or the cast
      // throws ClassCastException.
      return new CardviewBankBinding((CardView) rootView, acnumber, bankname, ifsccode, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
