/*
 * Holds typed references to the sixteen required views of the activity_aeps_kyc layout, including
 * two LinearLayout containers, kyclayout and otplayout, and a MaterialButton. inflate builds the
 * layout and passes its top view to bind. bind looks up each id in a fixed order and constructs
 * the object only when every view is present; the first absent id ends the search with a
 * NullPointerException naming it. getRoot returns the FrameLayout the layout must have at its top.
 */
package com.soltaren.skcommunication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.soltaren.skcommunication.R;

public final class ActivityAepsKycBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText Latitude;

  @NonNull
  public final EditText Longitude;

  /**
   * Scan and Submitkyc keep the capitals of their ids, R.id.Scan and R.id.Submitkyc.
   */
  @NonNull
  public final TextView Scan;

  @NonNull
  public final TextView Submitkyc;

  @NonNull
  public final AutoCompleteTextView device;

  @NonNull
  public final EditText entotp;

  @NonNull
  public final LinearLayout kyclayout;

  /**
   * Built from otp_ref_id by dropping the underscores and capitalizing the letter after each.
   * referenceTid comes from reference_tid the same way.
   */
  @NonNull
  public final EditText otpRefId;

  @NonNull
  public final LinearLayout otplayout;

  /**
   * MaterialButton comes from the Material Components library. The view under otpreqbtn must be an
   * instance of it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton otpreqbtn;

  @NonNull
  public final EditText pid;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView provide;

  /**
   * provide and provide1 are separate ids, each checked on its own.
   */
  @NonNull
  public final TextView provide1;

  @NonNull
  public final EditText referenceTid;

  @NonNull
  public final TextView submitotp;

  /**
   * Private. Only bind calls it, with views it has already found.
   */
  private ActivityAepsKycBinding(@NonNull FrameLayout rootView, @NonNull EditText Latitude,
      @NonNull EditText Longitude, @NonNull TextView Scan, @NonNull TextView Submitkyc,
      @NonNull AutoCompleteTextView device, @NonNull EditText entotp,
      @NonNull LinearLayout kyclayout, @NonNull EditText otpRefId,
      @NonNull LinearLayout otplayout, @NonNull MaterialButton otpreqbtn, @NonNull EditText pid,
      @NonNull ProgressBar progressBar, @NonNull TextView provide, @NonNull TextView provide1,
      @NonNull EditText referenceTid, @NonNull TextView submitotp) {
    this.rootView = rootView;
    this.Latitude = Latitude;
    this.Longitude = Longitude;
    this.Scan = Scan;
    this.Submitkyc = Submitkyc;
    this.device = device;
    this.entotp = entotp;
    this.kyclayout = kyclayout;
    this.otpRefId = otpRefId;
    this.otplayout = otplayout;
    this.otpreqbtn = otpreqbtn;
    this.pid = pid;
    this.progressBar = progressBar;
    this.provide = provide;
    this.provide1 = provide1;
    this.referenceTid = referenceTid;
    this.submitotp = submitotp;
  }

  /**
   * Returns the same FrameLayout that bind cast from its argument, typed as FrameLayout rather
   * than View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the root comes back detached, and its layout_ attributes are not
   * applied.
   */
  @NonNull
  public static ActivityAepsKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAepsKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the root itself rather than parent. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_aeps_kyc, parent, false);
    // When true, parent must be non-null for addView. The root remains attached if bind then
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as it is the top of this layout so that
   * every id lies beneath it.
   */
  @NonNull
  public static ActivityAepsKycBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Checks stop at the first absent view in this order, so if both entotp and submitotp are
      // missing, only entotp appears in the message.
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

      id = R.id.Scan;
      TextView Scan = ViewBindings.findChildViewById(rootView, id);
      if (Scan == null) {
        break missingId;
      }

      id = R.id.Submitkyc;
      TextView Submitkyc = ViewBindings.findChildViewById(rootView, id);
      if (Submitkyc == null) {
        break missingId;
      }

      id = R.id.device;
      AutoCompleteTextView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.entotp;
      EditText entotp = ViewBindings.findChildViewById(rootView, id);
      if (entotp == null) {
        break missingId;
      }

      id = R.id.kyclayout;
      LinearLayout kyclayout = ViewBindings.findChildViewById(rootView, id);
      if (kyclayout == null) {
        break missingId;
      }

      id = R.id.otp_ref_id;
      EditText otpRefId = ViewBindings.findChildViewById(rootView, id);
      if (otpRefId == null) {
        break missingId;
      }

      id = R.id.otplayout;
      LinearLayout otplayout = ViewBindings.findChildViewById(rootView, id);
      if (otplayout == null) {
        break missingId;
      }

      id = R.id.otpreqbtn;
      MaterialButton otpreqbtn = ViewBindings.findChildViewById(rootView, id);
      if (otpreqbtn == null) {
        break missingId;
      }

      id = R.id.pid;
      EditText pid = ViewBindings.findChildViewById(rootView, id);
      if (pid == null) {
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

      id = R.id.provide1;
      TextView provide1 = ViewBindings.findChildViewById(rootView, id);
      if (provide1 == null) {
        break missingId;
      }

      id = R.id.reference_tid;
      EditText referenceTid = ViewBindings.findChildViewById(rootView, id);
      if (referenceTid == null) {
        break missingId;
      }

      id = R.id.submitotp;
      TextView submitotp = ViewBindings.findChildViewById(rootView, id);
      if (submitotp == null) {
        break missingId;
      }

      // All sixteen views were found. The cast requires the top view to be a FrameLayout and
      // throws ClassCastException otherwise.
      return new ActivityAepsKycBinding((FrameLayout) rootView, Latitude, Longitude, Scan, Submitkyc,
          device, entotp, kyclayout, otpRefId, otplayout, otpreqbtn, pid, progressBar, provide,
          provide1, referenceTid, submitotp);
    }
    // The message carries the full name, e.g. "com.soltaren.skcommunication:id/otp_ref_id". Note
    // the XML spelling, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
