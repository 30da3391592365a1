/*
 * Inflates fragment_logout and binds its single required Button to the logoutBtn field, keeping
 * the RelativeLayout root for getRoot; bind throws a NullPointerException naming the id when the
 * button is absent.
 */
package com.soltaren.skcommunication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltaren.skcommunication.R;

public final class FragmentLogoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.logout_btn in bind; the field and the id are spelled differently, so renaming
   * one does not rename the other.
   */
  @NonNull
  public final Button logoutBtn;

  private FragmentLogoutBinding(@NonNull RelativeLayout rootView, @NonNull Button logoutBtn) {
    this.rootView = rootView;
    this.logoutBtn = logoutBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated RelativeLayout; with true,
    // LayoutInflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.logout_btn;
      Button logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      // The root is cast only after the button is found, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new FragmentLogoutBinding((RelativeLayout) rootView, logoutBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
