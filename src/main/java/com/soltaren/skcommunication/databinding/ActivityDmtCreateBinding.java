/*
 * Holds typed references to the views of the activity_dmt_create layout, so screen code reads its
 * views directly instead of searching for them. The inflate methods create the tree from that
 * layout and pass its root to bind. bind searches for all twelve required ids in a fixed order and
 * builds an instance only when every one is found; otherwise it throws, naming the first missing
 * id.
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

/**
 * All view fields are public, final and non-null. The private constructor assigns them once and
 * only bind calls it, so an instance never holds a missing view.
 */
public final class ActivityDmtCreateBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final TextView addbank;

@NonNull
public final EditText adress;

@NonNull
public final TextView dmtbtn;

@NonNull
public final EditText dmtdob;

@NonNull
public final EditText dmtname;

@NonNull
public final EditText dmtnumber;

@NonNull
public final EditText dmtotp;

@NonNull
public final LinearLayout lenlayout1;

@NonNull
public final LinearLayout lenlayout2;

@NonNull
public final TextView otpbtn;

@NonNull
public final ProgressBar progressBar;

@NonNull
public final TextView provide;

private ActivityDmtCreateBinding(@NonNull FrameLayout rootView, @NonNull TextView addbank,
                                 @NonNull EditText adress, @NonNull TextView dmtbtn,
                                 @NonNull EditText dmtdob, @NonNull EditText dmtname,
                                 @NonNull EditText dmtnumber, @NonNull EditText dmtotp,
                                 @NonNull LinearLayout lenlayout1,
                                 @NonNull LinearLayout lenlayout2, @NonNull TextView otpbtn,
                                 @NonNull ProgressBar progressBar, @NonNull TextView provide) {
    this.rootView = rootView;
    this.addbank = addbank;
    this.adress = adress;
    this.dmtbtn = dmtbtn;
    this.dmtdob = dmtdob;
    this.dmtname = dmtname;
    this.dmtnumber = dmtnumber;
    this.dmtotp = dmtotp;
    this.lenlayout1 = lenlayout1;
    this.lenlayout2 = lenlayout2;
    this.otpbtn = otpbtn;
    this.progressBar = progressBar;
    this.provide = provide;
}

@NonNull
@Override
public FrameLayout getRoot() {
    return rootView;
}

@NonNull
public static ActivityDmtCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityDmtCreateBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent.
    // parent still supplies layout params, and the optional attach happens next.
    View root = inflater.inflate(R.layout.activity_dmt_create, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityDmtCreateBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so when a lookup returns null and break missingId jumps past
    // the return, id still holds the missing view's id. Lookups run in listed order: if both
    // dmtotp and otpbtn are absent, only dmtotp is reported.
    int id;
    missingId:
    {
        id = R.id.addbank;
        TextView addbank = ViewBindings.findChildViewById(rootView, id);
        if (addbank == null) {
            break missingId;
        }

        id = R.id.adress;
        EditText adress = ViewBindings.findChildViewById(rootView, id);
        if (adress == null) {
            break missingId;
        }

        id = R.id.dmtbtn;
        TextView dmtbtn = ViewBindings.findChildViewById(rootView, id);
        if (dmtbtn == null) {
            break missingId;
        }

        id = R.id.dmtdob;
        EditText dmtdob = ViewBindings.findChildViewById(rootView, id);
        if (dmtdob == null) {
            break missingId;
        }

        id = R.id.dmtname;
        EditText dmtname = ViewBindings.findChildViewById(rootView, id);
        if (dmtname == null) {
            break missingId;
        }

        id = R.id.dmtnumber;
        EditText dmtnumber = ViewBindings.findChildViewById(rootView, id);
        if (dmtnumber == null) {
            break missingId;
        }

        id = R.id.dmtotp;
        EditText dmtotp = ViewBindings.findChildViewById(rootView, id);
        if (dmtotp == null) {
            break missingId;
        }

        id = R.id.lenlayout1;
        LinearLayout lenlayout1 = ViewBindings.findChildViewById(rootView, id);
        if (lenlayout1 == null) {
            break missingId;
        }

        id = R.id.lenlayout2;
        LinearLayout lenlayout2 = ViewBindings.findChildViewById(rootView, id);
        if (lenlayout2 == null) {
            break missingId;
        }

        id = R.id.otpbtn;
        TextView otpbtn = ViewBindings.findChildViewById(rootView, id);
        if (otpbtn == null) {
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

        // The cast to FrameLayout throws ClassCastException if the layout's top element is of
        // another class.
        return new ActivityDmtCreateBinding((FrameLayout) rootView, addbank, adress, dmtbtn,
                dmtdob, dmtname, dmtnumber, dmtotp, lenlayout1, lenlayout2, otpbtn, progressBar,
                provide);
    }
    // getResourceName converts the numeric id to its package:id/entry name so the exception text
    // identifies the view, for example ending in id/lenlayout2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
