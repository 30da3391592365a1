/*
 * Holds typed references to the twenty-four required views of the activity_aeps layout. Among them
 * are text fields, AutoCompleteTextViews, three LinearLayout containers, four buttons, a progress
 * bar and a RecyclerView. inflate builds the layout and hands its top view to bind, and bind can
 * also wrap a view inflated elsewhere. bind checks the ids one at a time in a fixed order and
 * constructs the object only when every view is found; otherwise it throws a NullPointerException
 * naming the first missing id. The top view must be a FrameLayout, which getRoot exposes.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltaren.skcommunication.R;

public final class ActivityAepsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field names copy the ids as written, so Latitude and Longitude keep their capital letters and
   * match R.id.Latitude and R.id.Longitude.
   */
  @NonNull
  public final EditText Latitude;

  @NonNull
  public final EditText Longitude;

  @NonNull
  public final EditText adharnum;

  @NonNull
  public final TextView adhartext;

  @NonNull
  public final EditText aepsamount;

  /**
   * Typed as TextView, so the view under aepsbtnscan may be any TextView subclass. A view of an
   * unrelated class fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView aepsbtnscan;

  /**
   * aepslayout, aepslayout2 and aepslayout3 are separate ids, each looked up and checked on its
   * own.
   */
  @NonNull
  public final LinearLayout aepslayout;

  @NonNull
  public final LinearLayout aepslayout2;

  @NonNull
  public final LinearLayout aepslayout3;

  /**
   * banklist, device, findbank and services are all AutoCompleteTextViews. The binding only stores
   * them and sets no adapter on any of them.
   */
  @NonNull
  public final AutoCompleteTextView banklist;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button cancelbank;

  @NonNull
  public final AutoCompleteTextView device;

  @NonNull
  public final AutoCompleteTextView findbank;

  @NonNull
  public final EditText mobilenum;

  @NonNull
  public final TextView mobiletext;

  @NonNull
  public final EditText pid;

  @NonNull
  public final ProgressBar progressAeps;

  /**
   * The RecyclerView comes from AndroidX. bind only stores the reference and sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final AutoCompleteTextView services;

  @NonNull
  public final TextView servicestext;

  /**
   * submit and submitbank, like cancel and cancelbank, are distinct ids with their own fields and
   * checks. When one of a pair is missing, it is reported under its own name.
   */
  @NonNull
  public final Button submit;

  @NonNull
  public final Button submitbank;

  /**
   * Private. bind is the only caller and passes only views it has already found.
   */
  private ActivityAepsBinding(@NonNull FrameLayout rootView, @NonNull EditText Latitude,
      @NonNull EditText Longitude, @NonNull EditText adharnum, @NonNull TextView adhartext,
      @NonNull EditText aepsamount, @NonNull TextView aepsbtnscan,
      @NonNull LinearLayout aepslayout, @NonNull LinearLayout aepslayout2,
      @NonNull LinearLayout aepslayout3, @NonNull AutoCompleteTextView banklist,
      @NonNull Button cancel, @NonNull Button cancelbank, @NonNull AutoCompleteTextView device,
      @NonNull AutoCompleteTextView findbank, @NonNull EditText mobilenum,
      @NonNull TextView mobiletext, @NonNull EditText pid, @NonNull ProgressBar progressAeps,
      @NonNull RecyclerView recyclerview, @NonNull AutoCompleteTextView services,
      @NonNull TextView servicestext, @NonNull Button submit, @NonNull Button submitbank) {
    this.rootView = rootView;
    this.Latitude = Latitude;
    this.Longitude = Longitude;
    this.adharnum = adharnum;
    this.adhartext = adhartext;
    this.aepsamount = aepsamount;
    this.aepsbtnscan = aepsbtnscan;
    this.aepslayout = aepslayout;
    this.aepslayout2 = aepslayout2;
    this.aepslayout3 = aepslayout3;
    this.banklist = banklist;
    this.cancel = cancel;
    this.cancelbank = cancelbank;
    this.device = device;
    this.findbank = findbank;
    this.mobilenum = mobilenum;
    this.mobiletext = mobiletext;
    this.pid = pid;
    this.progressAeps = progressAeps;
    this.recyclerview = recyclerview;
    this.services = services;
    this.servicestext = servicestext;
    this.submit = submit;
    this.submitbank = submitbank;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout; this is the same object bind cast and
   * stored.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is left detached and its layout_ attributes are not applied.
   */
  @NonNull
  public static ActivityAepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it. attachToRoot false keeps inflate
    // returning the root rather than the parent.
    View root = inflater.inflate(R.layout.activity_aeps, parent, false);
    // True needs a non-null parent, since addView is called on it. The root stays attached even if
    // bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated view, but the lookups search under rootView. rootView must therefore be
   * the top of the activity_aeps hierarchy for the ids to be found.
   */
  @NonNull
  public static ActivityAepsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Checks run in this sequence, so with both Longitude and pid absent, the message names
      // Longitude and pid is never looked up.
      id = R.id.Latitude;
      EditText Latitude = ViewBindings.findChildViewById(rootView, id);
      if (Latitude == null) {
        break missingId;
      }

      id = R.id.Longitude;
      EditText Longitude = ViewBindings.findChildViewById(rootView, id);
      if (Longitude == null) {
        break missingId;
      }

      id = R.id.adharnum;
      EditText adharnum = ViewBindings.findChildViewById(rootView, id);
      if (adharnum == null) {
        break missingId;
      }

      id = R.id.adhartext;
      TextView adhartext = ViewBindings.findChildViewById(rootView, id);
      if (adhartext == null) {
        break missingId;
      }

      id = R.id.aepsamount;
      EditText aepsamount = ViewBindings.findChildViewById(rootView, id);
      if (aepsamount == null) {
        break missingId;
      }

      id = R.id.aepsbtnscan;
      TextView aepsbtnscan = ViewBindings.findChildViewById(rootView, id);
      if (aepsbtnscan == null) {
        break missingId;
      }

      id = R.id.aepslayout;
      LinearLayout aepslayout = ViewBindings.findChildViewById(rootView, id);
      if (aepslayout == null) {
        break missingId;
      }

      id = R.id.aepslayout2;
      LinearLayout aepslayout2 = ViewBindings.findChildViewById(rootView, id);
      if (aepslayout2 == null) {
        break missingId;
      }

      id = R.id.aepslayout3;
      LinearLayout aepslayout3 = ViewBindings.findChildViewById(rootView, id);
      if (aepslayout3 == null) {
        break missingId;
      }

      id = R.id.banklist;
      AutoCompleteTextView banklist = ViewBindings.findChildViewById(rootView, id);
      if (banklist == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancelbank;
      Button cancelbank = ViewBindings.findChildViewById(rootView, id);
      if (cancelbank == null) {
        break missingId;
      }

      id = R.id.device;
      AutoCompleteTextView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.findbank;
      AutoCompleteTextView findbank = ViewBindings.findChildViewById(rootView, id);
      if (findbank == null) {
        break missingId;
      }

      id = R.id.mobilenum;
      EditText mobilenum = ViewBindings.findChildViewById(rootView, id);
      if (mobilenum == null) {
        break missingId;
      }

      id = R.id.mobiletext;
      TextView mobiletext = ViewBindings.findChildViewById(rootView, id);
      if (mobiletext == null) {
        break missingId;
      }

      id = R.id.pid;
      EditText pid = ViewBindings.findChildViewById(rootView, id);
      if (pid == null) {
        break missingId;
      }

      id = R.id.progressAeps;
      ProgressBar progressAeps = ViewBindings.findChildViewById(rootView, id);
      if (progressAeps == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.services;
      AutoCompleteTextView services = ViewBindings.findChildViewById(rootView, id);
      if (services == null) {
        break missingId;
      }

      id = R.id.servicestext;
      TextView servicestext = ViewBindings.findChildViewById(rootView, id);
      if (servicestext == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.submitbank;
      Button submitbank = ViewBindings.findChildViewById(rootView, id);
      if (submitbank == null) {
        break missingId;
      }

      // Reached only when all twenty-four views were found. The cast throws ClassCastException if
      // the layout's top view is not a FrameLayout.
      return new ActivityAepsBinding((FrameLayout) rootView, Latitude, Longitude, adharnum,
          adhartext, aepsamount, aepsbtnscan, aepslayout, aepslayout2, aepslayout3, banklist,
          cancel, cancelbank, device, findbank, mobilenum, mobiletext, pid, progressAeps,
          recyclerview, services, servicestext, submit, submitbank);
    }
    // getResourceName returns "package:type/entry". For example, a missing submitbank gives
    // "com.soltaren.skcommunication:id/submitbank".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
