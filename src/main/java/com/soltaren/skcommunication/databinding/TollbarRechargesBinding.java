/*
 * Binds tollbar_recharges in the same way as the plans toolbar: its root is an androidx Toolbar,
 * no children are looked up, and getRoot returns that Toolbar.
 */
package com.soltaren.skcommunication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.soltaren.skcommunication.R;

public final class TollbarRechargesBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private TollbarRechargesBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static TollbarRechargesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TollbarRechargesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the Toolbar rather than parent; attaching then
    // goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.tollbar_recharges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TollbarRechargesBinding bind(@NonNull View rootView) {
    // A null view fails here with a message naming rootView, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The Toolbar cast is the only validation; a root of a different type makes bind throw
    // ClassCastException.
    return new TollbarRechargesBinding((Toolbar) rootView);
  }
}
