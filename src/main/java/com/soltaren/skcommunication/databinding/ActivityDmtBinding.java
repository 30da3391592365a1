/*
 * Binds the views of the activity_dmt layout to typed, final fields so callers reach them without
 * their own lookups. Both inflate methods build the tree from that layout and pass its root to
 * bind, which also works on a tree inflated elsewhere. bind looks up each required id in a fixed
 * order and wraps the three included popups in their own binding classes. It either returns a
 * fully populated instance or throws on the first id it cannot find, and getRoot then hands back
 * the top FrameLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltaren.skcommunication.R;

public final class ActivityDmtBinding implements ViewBinding {
/**
 * Exposed through getRoot. bind casts the root view to FrameLayout, so a layout whose top element
 * is another class fails there with ClassCastException.
 */
@NonNull
private final FrameLayout rootView;

@NonNull
public final EditText Latitude;

@NonNull
public final EditText Longitude;

@NonNull
public final TextView createbtn;

@NonNull
public final EditText dmtac;

@NonNull
public final EditText dmtacid;

@NonNull
public final EditText dmtamount;

@NonNull
public final EditText dmtnumber;

@NonNull
public final EditText dmtpin;

@NonNull
public final TextView dthrcbtn;

/**
 * A nested binding, not a View: bind finds the included popup's root by R.id.error_popup and
 * passes it to DialogErrorRechargeBinding.bind, so the popup's children are reached through this
 * field.
 */
@NonNull
public final DialogErrorRechargeBinding errorPopup;

@NonNull
public final TextView fetcdmt;

@NonNull
public final TextView historybtn;

@NonNull
public final LinearLayout lenlayout1;

@NonNull
public final AutoCompleteTextView mode;

@NonNull
public final DialogPendingRechargeBinding pendingPopup;

@NonNull
public final ProgressBar progressBar;

@NonNull
public final TextView provide;

@NonNull
public final RecyclerView recyclerview2;

@NonNull
public final DialogSuccessRechargeBinding successPopup;

/**
 * Private so that only bind creates an instance, and only after every lookup has succeeded. Many
 * parameters share the EditText or TextView type, so the argument order in bind must match this
 * list or views land in the wrong fields without a compile error.
 */
private ActivityDmtBinding(@NonNull FrameLayout rootView, @NonNull EditText Latitude,
                           @NonNull EditText Longitude,
                           @NonNull TextView createbtn, @NonNull EditText dmtac,
                           @NonNull EditText dmtacid, @NonNull EditText dmtamount,
                           @NonNull EditText dmtnumber, @NonNull EditText dmtpin,
                           @NonNull TextView dthrcbtn,
                           @NonNull DialogErrorRechargeBinding errorPopup,
                           @NonNull TextView fetcdmt, @NonNull TextView historybtn,
                           @NonNull LinearLayout lenlayout1, @NonNull AutoCompleteTextView mode,
                           @NonNull DialogPendingRechargeBinding pendingPopup,
                           @NonNull ProgressBar progressBar, @NonNull TextView provide,
                           @NonNull RecyclerView recyclerview2,
                           @NonNull DialogSuccessRechargeBinding successPopup) {
    this.rootView = rootView;
    this.Latitude = Latitude;
    this.Longitude = Longitude;
    this.createbtn = createbtn;
    this.dmtac = dmtac;
    this.dmtacid = dmtacid;
    this.dmtamount = dmtamount;
    this.dmtnumber = dmtnumber;
    this.dmtpin = dmtpin;
    this.dthrcbtn = dthrcbtn;
    this.errorPopup = errorPopup;
    this.fetcdmt = fetcdmt;
    this.historybtn = historybtn;
    this.lenlayout1 = lenlayout1;
    this.mode = mode;
    this.pendingPopup = pendingPopup;
    this.progressBar = progressBar;
    this.provide = provide;
    this.recyclerview2 = recyclerview2;
    this.successPopup = successPopup;
}

@NonNull
@Override
public FrameLayout getRoot() {
    return rootView;
}

@NonNull
public static ActivityDmtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityDmtBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than
    // parent. parent is passed only so its layout params apply to the root, and attaching is done
    // below.
    View root = inflater.inflate(R.layout.activity_dmt, parent, false);
    // parent is marked nullable, yet this branch calls addView on it, so attachToParent true
    // requires a non-null parent.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityDmtBinding bind(@NonNull View rootView) {
    // Each step assigns id before searching, so when a search returns null and breaks out, id
    // still names the missing view for the message below.
    int id;
    // break missingId skips all remaining lookups and the return and lands on the error path after
    // this block. Only the first absent view in this order is reported: with Latitude present and
    // Longitude absent, id is R.id.Longitude at the break.
    missingId:
    {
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

        id = R.id.createbtn;
        TextView createbtn = ViewBindings.findChildViewById(rootView, id);
        if (createbtn == null) {
            break missingId;
        }

        id = R.id.dmtac;
        EditText dmtac = ViewBindings.findChildViewById(rootView, id);
        if (dmtac == null) {
            break missingId;
        }

        id = R.id.dmtacid;
        EditText dmtacid = ViewBindings.findChildViewById(rootView, id);
        if (dmtacid == null) {
            break missingId;
        }

        id = R.id.dmtamount;
        EditText dmtamount = ViewBindings.findChildViewById(rootView, id);
        if (dmtamount == null) {
            break missingId;
        }

        id = R.id.dmtnumber;
        EditText dmtnumber = ViewBindings.findChildViewById(rootView, id);
        if (dmtnumber == null) {
            break missingId;
        }

        id = R.id.dmtpin;
        EditText dmtpin = ViewBindings.findChildViewById(rootView, id);
        if (dmtpin == null) {
            break missingId;
        }

        id = R.id.dthrcbtn;
        TextView dthrcbtn = ViewBindings.findChildViewById(rootView, id);
        if (dthrcbtn == null) {
            break missingId;
        }

        id = R.id.error_popup;
        // The popup root is found as a plain View so its absence fails here like any other id;
        // only then is it wrapped by its own binding.
        View error_popup = ViewBindings.findChildViewById(rootView, id);
        if (error_popup == null) {
            break missingId;
        }
        DialogErrorRechargeBinding errorPopup = DialogErrorRechargeBinding.bind(error_popup);

        id = R.id.fetcdmt;
        TextView fetcdmt = ViewBindings.findChildViewById(rootView, id);
        if (fetcdmt == null) {
            break missingId;
        }

        id = R.id.historybtn;
        TextView historybtn = ViewBindings.findChildViewById(rootView, id);
        if (historybtn == null) {
            break missingId;
        }

        id = R.id.lenlayout1;
        LinearLayout lenlayout1 = ViewBindings.findChildViewById(rootView, id);
        if (lenlayout1 == null) {
            break missingId;
        }

        id = R.id.mode;
        AutoCompleteTextView mode = ViewBindings.findChildViewById(rootView, id);
        if (mode == null) {
            break missingId;
        }

        id = R.id.pending_popup;
        View pending_popup = ViewBindings.findChildViewById(rootView, id);
        if (pending_popup == null) {
            break missingId;
        }
        DialogPendingRechargeBinding pendingPopup = DialogPendingRechargeBinding.bind(pending_popup);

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

        id = R.id.recyclerview2;
        RecyclerView recyclerview2 = ViewBindings.findChildViewById(rootView, id);
        if (recyclerview2 == null) {
            break missingId;
        }

        id = R.id.success_popup;
        View success_popup = ViewBindings.findChildViewById(rootView, id);
        if (success_popup == null) {
            break missingId;
        }
        DialogSuccessRechargeBinding successPopup = DialogSuccessRechargeBinding.bind(success_popup);

        // Reached only when every lookup above returned a view.
        return new ActivityDmtBinding((FrameLayout) rootView, Latitude, Longitude, createbtn,
                dmtac, dmtacid, dmtamount, dmtnumber, dmtpin, dthrcbtn, errorPopup, fetcdmt,
                historybtn, lenlayout1, mode, pendingPopup, progressBar, provide, recyclerview2,
                successPopup);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so if dmtpin
    // is the first absent view the message ends in id/dmtpin.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
