/*
 * Binds tollbar_plans, whose root is an AppCompat Toolbar, and holds only that root, with no child
 * views looked up. inflate builds the view and bind casts it.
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

public final class TollbarPlansBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private TollbarPlansBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static TollbarPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TollbarPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the Toolbar itself; with true, LayoutInflater would return
    // parent, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.tollbar_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TollbarPlansBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, because the @NonNull annotation does not stop a null argument at
    // runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only check on the root's type is this cast; a view that is not an androidx Toolbar
    // throws ClassCastException.
    return new TollbarPlansBinding((Toolbar) rootView);
  }
}
