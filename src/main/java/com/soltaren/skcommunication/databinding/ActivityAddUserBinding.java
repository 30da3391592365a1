/*
 * Holds typed references to the eleven required views of the activity_add_user layout. inflate
 * builds the layout and passes its top view to bind, which looks up each id in turn. bind creates
 * the object only once all eleven views are present; otherwise it throws a NullPointerException
 * naming the first absent id. The top view must be a FrameLayout, which getRoot returns.
 */
package com.soltaren.skcommunication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltaren.skcommunication.R;

public final class ActivityAddUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText address;

  @NonNull
  public final EditText adharnum;

  /**
   * Typed as TextView, so any TextView subclass under the btn id, Button included, passes the
   * assignment in bind. A view outside that hierarchy raises ClassCastException.
   */
  @NonNull
  public final TextView btn;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText gstnum;

  @NonNull
  public final LinearLayout lenlayout3;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText pannum;

  /**
   * Named from the progressBar_upi id, with the underscore dropped and the next letter
   * capitalized. bind looks it up by that id.
   */
  @NonNull
  public final ProgressBar progressBarUpi;

  @NonNull
  public final EditText shop;

  /**
   * Only bind calls this, with references it has already checked for null.
   */
  private ActivityAddUserBinding(@NonNull FrameLayout rootView, @NonNull EditText address,
      @NonNull EditText adharnum, @NonNull TextView btn, @NonNull EditText email,
      @NonNull EditText gstnum, @NonNull LinearLayout lenlayout3, @NonNull EditText mobile,
      @NonNull EditText name, @NonNull EditText pannum, @NonNull ProgressBar progressBarUpi,
      @NonNull EditText shop) {
    this.rootView = rootView;
    this.address = address;
    this.adharnum = adharnum;
    this.btn = btn;
    this.email = email;
    this.gstnum = gstnum;
    this.lenlayout3 = lenlayout3;
    this.mobile = mobile;
    this.name = name;
    this.pannum = pannum;
    this.progressBarUpi = progressBarUpi;
    this.shop = shop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is not attached and its layout_ attributes are not applied.
   */
  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when there is a parent, so that inflate returns the inflated root
    // itself. Attaching is done below by hand.
    View root = inflater.inflate(R.layout.activity_add_user, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUserBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The order decides what is reported: with both email and shop absent, the search stops at
      // email and shop is never looked up.
      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.adharnum;
      EditText adharnum = ViewBindings.findChildViewById(rootView, id);
      if (adharnum == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.gstnum;
      EditText gstnum = ViewBindings.findChildViewById(rootView, id);
      if (gstnum == null) {
        break missingId;
      }

      id = R.id.lenlayout3;
      LinearLayout lenlayout3 = ViewBindings.findChildViewById(rootView, id);
      if (lenlayout3 == null) {
        break missingId;
      }

      id = R.id.mobile;
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pannum;
      EditText pannum = ViewBindings.findChildViewById(rootView, id);
      if (pannum == null) {
        break missingId;
      }

      id = R.id.progressBar_upi;
      ProgressBar progressBarUpi = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUpi == null) {
        break missingId;
      }

      id = R.id.shop;
      EditText shop = ViewBindings.findChildViewById(rootView, id);
      if (shop == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. The cast needs the layout's top view to be a
      // FrameLayout.
      return new ActivityAddUserBinding((FrameLayout) rootView, address, adharnum, btn, email,
          gstnum, lenlayout3, mobile, name, pannum, progressBarUpi, shop);
    }
    // The message names the resource, e.g. "com.soltaren.skcommunication:id/shop" when shop is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
