/*
 * Gives typed, non-null access to the views of the activity_electricity layout. Its fields and the
 * ids bind looks up carry the same dth-prefixed names as ActivityDthBinding, so this layout must
 * declare those ids; only the layout inflated differs. inflate builds the tree and passes its root
 * to bind, which checks thirteen ids in order and wraps the three included popups in their own
 * bindings. bind either returns a complete instance or throws, naming the first id it could not
 * find.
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

import com.soltaren.skcommunication.R;

public final class ActivityElectricityBinding implements ViewBinding {
/**
 * Kept private and exposed by getRoot. bind casts the root to FrameLayout, so a layout with
 * another top-level class fails with ClassCastException.
 */
@NonNull
private final FrameLayout rootView;

@NonNull
public final TextView dthSpecialOffer;

@NonNull
public final EditText dthamount;

@NonNull
public final EditText dthnumber;

@NonNull
public final EditText dthpin;

@NonNull
public final AutoCompleteTextView dthprovider;

@NonNull
public final TextView dthrcbtn;

/**
 * Binding of the included error popup, built by passing the popup root that bind finds to
 * DialogErrorRechargeBinding.bind.
 */
@NonNull
public final DialogErrorRechargeBinding errorPopup;

@NonNull
public final TextView historybtn;

@NonNull
public final LinearLayout lenlayout1;

@NonNull
public final DialogPendingRechargeBinding pendingPopup;

@NonNull
public final ProgressBar progressBar;

@NonNull
public final TextView provide;

@NonNull
public final DialogSuccessRechargeBinding successPopup;

/**
 * Reachable only from bind after every lookup has succeeded, which is why each parameter can be
 * non-null. bind's argument order must match this list.
 */
private ActivityElectricityBinding(@NonNull FrameLayout rootView,
                                   @NonNull TextView dthSpecialOffer, @NonNull EditText dthamount,
                                   @NonNull EditText dthnumber, @NonNull EditText dthpin,
                                   @NonNull AutoCompleteTextView dthprovider,
                                   @NonNull TextView dthrcbtn,
                                   @NonNull DialogErrorRechargeBinding errorPopup,
                                   @NonNull TextView historybtn,
                                   @NonNull LinearLayout lenlayout1,
                                   @NonNull DialogPendingRechargeBinding pendingPopup,
                                   @NonNull ProgressBar progressBar, @NonNull TextView provide,
                                   @NonNull DialogSuccessRechargeBinding successPopup) {
    this.rootView = rootView;
    this.dthSpecialOffer = dthSpecialOffer;
    this.dthamount = dthamount;
    this.dthnumber = dthnumber;
    this.dthpin = dthpin;
    this.dthprovider = dthprovider;
    this.dthrcbtn = dthrcbtn;
    this.errorPopup = errorPopup;
    this.historybtn = historybtn;
    this.lenlayout1 = lenlayout1;
    this.pendingPopup = pendingPopup;
    this.progressBar = progressBar;
    this.provide = provide;
    this.successPopup = successPopup;
}

@NonNull
@Override
public FrameLayout getRoot() {
    return rootView;
}

@NonNull
public static ActivityElectricityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityElectricityBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root rather than parent. parent, when
    // given, only supplies layout params before the optional addView below.
    View root = inflater.inflate(R.layout.activity_electricity, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityElectricityBinding bind(@NonNull View rootView) {
    // Assigned before each search, so after a failed search id holds exactly the view that was not
    // found.
    int id;
    // break missingId leaves this block early, skipping later lookups and the return. Searches run
    // top to bottom, so if dthprovider and historybtn are both absent the error names dthprovider.
    missingId:
    {
        id = R.id.dthSpecialOffer;
        TextView dthSpecialOffer = ViewBindings.findChildViewById(rootView, id);
        if (dthSpecialOffer == null) {
            break missingId;
        }

        id = R.id.dthamount;
        EditText dthamount = ViewBindings.findChildViewById(rootView, id);
        if (dthamount == null) {
            break missingId;
        }

        id = R.id.dthnumber;
        EditText dthnumber = ViewBindings.findChildViewById(rootView, id);
        if (dthnumber == null) {
            break missingId;
        }

        id = R.id.dthpin;
        EditText dthpin = ViewBindings.findChildViewById(rootView, id);
        if (dthpin == null) {
            break missingId;
        }

        id = R.id.dthprovider;
        AutoCompleteTextView dthprovider = ViewBindings.findChildViewById(rootView, id);
        if (dthprovider == null) {
            break missingId;
        }

        id = R.id.dthrcbtn;
        TextView dthrcbtn = ViewBindings.findChildViewById(rootView, id);
        if (dthrcbtn == null) {
            break missingId;
        }

        id = R.id.error_popup;
        View error_popup = ViewBindings.findChildViewById(rootView, id);
        if (error_popup == null) {
            break missingId;
        }
        DialogErrorRechargeBinding errorPopup = DialogErrorRechargeBinding.bind(error_popup);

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

        // The pending popup is located as a plain View first, so a missing include fails by this
        // id before its binding is built.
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

        id = R.id.success_popup;
        View success_popup = ViewBindings.findChildViewById(rootView, id);
        if (success_popup == null) {
            break missingId;
        }
        DialogSuccessRechargeBinding successPopup = DialogSuccessRechargeBinding.bind(success_popup);

        // Reached only when all thirteen lookups returned a view.
        return new ActivityElectricityBinding((FrameLayout) rootView, dthSpecialOffer, dthamount,
                dthnumber, dthpin, dthprovider, dthrcbtn, errorPopup, historybtn, lenlayout1,
                pendingPopup, progressBar, provide, successPopup);
    }
    // getResourceName maps the id to a package:id/entry name, so the message for an absent success
    // popup ends in id/success_popup.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces any partial result; no instance is created when a view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
