/*
 * Holds typed references to the views of the activity_add_bank layout, so callers reach each
 * widget through a field instead of an id lookup. Both inflate overloads inflate that layout and
 * pass its top view to bind, which can also be given a view inflated elsewhere. bind looks up
 * fifteen ids in a fixed order and constructs the object only when every one is found. The first
 * missing id ends the search with a NullPointerException that names it. getRoot returns the
 * FrameLayout that must sit at the top of the layout.
 */
package com.soltaren.skcommunication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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

public final class ActivityAddBankBinding implements ViewBinding {
  /**
   * Returned by getRoot, whose FrameLayout return type narrows the View declared by ViewBinding.
   * bind fills it by casting the view it is given to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout aepslayout3;

  @NonNull
  public final Button cancelbank;

  @NonNull
  public final EditText dmtaccount;

  /**
   * bind assigns the generic lookup result to this type. A view of another class under the dmtbank
   * id therefore fails there with ClassCastException, not with the missing-view exception. The
   * same holds for findbank and every other field.
   */
  @NonNull
  public final AutoCompleteTextView dmtbank;

  @NonNull
  public final EditText dmtifsc;

  @NonNull
  public final EditText dmtmobile;

  @NonNull
  public final EditText dmtname;

  @NonNull
  public final EditText dmtpin;

  @NonNull
  public final AutoCompleteTextView findbank;

  @NonNull
  public final LinearLayout lenlayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView provide;

  @NonNull
  public final Button submitbank;

  @NonNull
  public final TextView tvProceedToRecharge;

  @NonNull
  public final TextView tvSpecialOffer;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private ActivityAddBankBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout aepslayout3, @NonNull Button cancelbank,
      @NonNull EditText dmtaccount, @NonNull AutoCompleteTextView dmtbank,
      @NonNull EditText dmtifsc, @NonNull EditText dmtmobile, @NonNull EditText dmtname,
      @NonNull EditText dmtpin, @NonNull AutoCompleteTextView findbank,
      @NonNull LinearLayout lenlayout, @NonNull ProgressBar progressBar, @NonNull TextView provide,
      @NonNull Button submitbank, @NonNull TextView tvProceedToRecharge,
      @NonNull TextView tvSpecialOffer) {
    this.rootView = rootView;
    this.aepslayout3 = aepslayout3;
    this.cancelbank = cancelbank;
    this.dmtaccount = dmtaccount;
    this.dmtbank = dmtbank;
    this.dmtifsc = dmtifsc;
    this.dmtmobile = dmtmobile;
    this.dmtname = dmtname;
    this.dmtpin = dmtpin;
    this.findbank = findbank;
    this.lenlayout = lenlayout;
    this.progressBar = progressBar;
    this.provide = provide;
    this.submitbank = submitbank;
    this.tvProceedToRecharge = tvProceedToRecharge;
    this.tvSpecialOffer = tvSpecialOffer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach, so the returned root is detached and its layout_
   * attributes are not applied.
   */
  @NonNull
  public static ActivityAddBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params built from it. attachToRoot stays
    // false so inflate returns the layout's own top view, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_add_bank, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true and bind throws, the root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddBankBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first absent view, so if both dmtifsc and dmtpin
      // are missing, only dmtifsc is reported.
      id = R.id.aepslayout3;
      LinearLayout aepslayout3 = ViewBindings.findChildViewById(rootView, id);
      if (aepslayout3 == null) {
        break missingId;
      }

      id = R.id.cancelbank;
      Button cancelbank = ViewBindings.findChildViewById(rootView, id);
      if (cancelbank == null) {
        break missingId;
      }

      id = R.id.dmtaccount;
      EditText dmtaccount = ViewBindings.findChildViewById(rootView, id);
      if (dmtaccount == null) {
        break missingId;
      }

      id = R.id.dmtbank;
      AutoCompleteTextView dmtbank = ViewBindings.findChildViewById(rootView, id);
      if (dmtbank == null) {
        break missingId;
      }

      id = R.id.dmtifsc;
      EditText dmtifsc = ViewBindings.findChildViewById(rootView, id);
      if (dmtifsc == null) {
        break missingId;
      }

      id = R.id.dmtmobile;
      EditText dmtmobile = ViewBindings.findChildViewById(rootView, id);
      if (dmtmobile == null) {
        break missingId;
      }

      id = R.id.dmtname;
      EditText dmtname = ViewBindings.findChildViewById(rootView, id);
      if (dmtname == null) {
        break missingId;
      }

      id = R.id.dmtpin;
      EditText dmtpin = ViewBindings.findChildViewById(rootView, id);
      if (dmtpin == null) {
        break missingId;
      }

      id = R.id.findbank;
      AutoCompleteTextView findbank = ViewBindings.findChildViewById(rootView, id);
      if (findbank == null) {
        break missingId;
      }

      id = R.id.lenlayout;
      LinearLayout lenlayout = ViewBindings.findChildViewById(rootView, id);
      if (lenlayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.provide;
      TextView provide = ViewBindings.findChildViewById(rootView, id);
      if (provide == null) {
        break missingId;
      }

      id = R.id.submitbank;
      Button submitbank = ViewBindings.findChildViewById(rootView, id);
      if (submitbank == null) {
        break missingId;
      }

      id = R.id.tvProceedToRecharge;
      TextView tvProceedToRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvProceedToRecharge == null) {
        break missingId;
      }

      id = R.id.tvSpecialOffer;
      TextView tvSpecialOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialOffer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. A root that is not a FrameLayout fails
      // this cast with ClassCastException.
      return new ActivityAddBankBinding((FrameLayout) rootView, aepslayout3, cancelbank, dmtaccount,
          dmtbank, dmtifsc, dmtmobile, dmtname, dmtpin, findbank, lenlayout, progressBar, provide,
          submitbank, tvProceedToRecharge, tvSpecialOffer);
    }
    // getResourceName yields "package:type/entry". For example, a missing dmtpin reads
    // "com.soltaren.skcommunication:id/dmtpin".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
