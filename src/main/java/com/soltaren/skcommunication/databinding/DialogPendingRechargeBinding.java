/*
 * Wraps the inflated pending-popup layout for view-binding callers. inflate creates the view and
 * can attach it to a parent, then hands it to bind; bind wraps it. Every path ends in bind's cast,
 * so the layout's root must be a LinearLayout.
 */
package com.soltaren.skcommunication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltaren.skcommunication.R;

/**
 * Binding for R.layout.dialog_pending_recharge, the pending popup that the recharge screens include. Its
 * root is a LinearLayout; the screens find its okay button themselves, so no child is exposed.
 */
public final class DialogPendingRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogPendingRechargeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPendingRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPendingRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the parent supply the layout params. The
    // root returned is then the layout's own view, never the parent.
    View root = inflater.inflate(R.layout.dialog_pending_recharge, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent. With a null parent and attachToParent true, this line
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPendingRechargeBinding bind(@NonNull View rootView) {
    // This check guards Java callers that ignore @NonNull and pass null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new DialogPendingRechargeBinding((LinearLayout) rootView);
  }
}
