/*
 * Wraps the cardview_commission layout, a card holding one Button, margin, and three TextViews,
 * margintype, provider and service. The inflate overloads create the tree and hand its root to
 * bind. bind resolves each child by id in turn, builds the immutable holder when all are present,
 * and throws naming the first missing id otherwise.
 */
package com.soltaren.skcommunication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltaren.skcommunication.R;

public final class CardviewCommissionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button margin;

  @NonNull
  public final TextView margintype;

  @NonNull
  public final TextView provider;

  @NonNull
  public final TextView service;

  private CardviewCommissionBinding(@NonNull CardView rootView, @NonNull Button margin,
      @NonNull TextView margintype, @NonNull TextView provider, @NonNull TextView service) {
    this.rootView = rootView;
    this.margin = margin;
    this.margintype = margintype;
    this.provider = provider;
    this.service = service;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewCommissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters from the card's root tag are dropped; the three-argument
    // form keeps them when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewCommissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView instead of through inflate keeps root pointing at the card, which
    // bind needs for its cast and lookups.
    View root = inflater.inflate(R.layout.cardview_commission, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewCommissionBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id still in `id`.
    int id;
    missingId: {
      id = R.id.margin;
      // The assignment casts the found view to Button, so a view of another type under R.id.margin
      // throws ClassCastException here instead of the missing-view error.
      Button margin = ViewBindings.findChildViewById(rootView, id);
      if (margin == null) {
        break missingId;
      }

      id = R.id.margintype;
      TextView margintype = ViewBindings.findChildViewById(rootView, id);
      if (margintype == null) {
        break missingId;
      }

      id = R.id.provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.service;
      TextView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      // The four children were all found non-null above, which is what the @NonNull fields rely
      // on; the root must be a CardView.
      return new CardviewCommissionBinding((CardView) rootView, margin, margintype, provider,
          service);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, for example the name for
    // R.id.provider when margin and margintype exist but provider does not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
