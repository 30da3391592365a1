/*
 * Wraps the cardview_slab layout, a card holding TextViews circle, from, provider and to plus a
 * Button, margin. inflate creates the tree and passes its root to bind. bind fetches each child by
 * resource id in order and builds the holder only when all five exist. A missing child makes it
 * throw a NullPointerException naming the first id not found.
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

public final class CardviewSlabBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView circle;

  @NonNull
  public final TextView from;

  @NonNull
  public final Button margin;

  @NonNull
  public final TextView provider;

  @NonNull
  public final TextView to;

  private CardviewSlabBinding(@NonNull CardView rootView, @NonNull TextView circle,
      @NonNull TextView from, @NonNull Button margin, @NonNull TextView provider,
      @NonNull TextView to) {
    this.rootView = rootView;
    this.circle = circle;
    this.from = from;
    this.margin = margin;
    this.provider = provider;
    this.to = to;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewSlabBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout parameters are built for the card's root, so its layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewSlabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the card; attaching is then done by hand when
    // requested.
    View root = inflater.inflate(R.layout.cardview_slab, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewSlabBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id still in `id`.
    int id;
    // Lookups run circle, from, margin, provider, to and stop at the first miss; if from is
    // absent, the error names from and margin is never fetched.
    missingId: {
      id = R.id.circle;
      TextView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.margin;
      // The result is cast to Button on assignment, so a non-Button view under R.id.margin throws
      // ClassCastException here and is never reported as missing.
      Button margin = ViewBindings.findChildViewById(rootView, id);
      if (margin == null) {
        break missingId;
      }

      id = R.id.provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      // All five children are present at this point; a root that is not a CardView fails the cast
      // with ClassCastException.
      return new CardviewSlabBinding((CardView) rootView, circle, from, margin, provider, to);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the failed child through getResourceName rather than printing its numeric
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
