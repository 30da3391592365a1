/*
 * Wraps the card_view_design layout: inflate builds the view tree and passes its root to bind,
 * which requires two TextView children by resource id before it builds the holder whose fields
 * callers read directly.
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

public final class CardViewDesignBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView imageview;

  @NonNull
  public final TextView textView;

  private CardViewDesignBinding(@NonNull CardView rootView, @NonNull TextView imageview,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added below, so root stays the card
    // itself; with true, inflate would return parent and bind would get the wrong view.
    View root = inflater.inflate(R.layout.card_view_design, parent, false);
    // A non-null parent is needed whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewDesignBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its resource id still in `id`.
    int id;
    missingId: {
      id = R.id.imageview;
      TextView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The layout's root must be a CardView or this cast throws ClassCastException.
      return new CardViewDesignBinding((CardView) rootView, imageview, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first null, so only that id is named; if imageview is missing, textView
    // is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
