/*
 * Runs a loan payment screen. On start it posts the saved credentials to load provider names into
 * the provider dropdown. The user can then fetch a bill for a loan number and pay it. All three
 * calls are Volley POST requests whose form parameters include the username and password stored in
 * the "data" preferences, and their JSON replies are handled on the main thread. The form layout
 * is swapped for a progress bar while a request runs, and after a payment it is swapped for one of
 * three result popups whose okay button brings the form back. The fetch call fills the name and
 * amount fields; the pay call then sends that amount, but not the name.
 */
package com.soltaren.skcommunication

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.pedant.SweetAlert.SweetAlertDialog

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONObject

/**
 * Holds no fields: every view reference and both credentials are locals in onCreate, captured by
 * the click listeners and request callbacks defined there.
 */
class LoanActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan)

        // layout1 is the whole input form; the code toggles it against progss so the form is
        // hidden while a request is running.
        val layout1 = findViewById<LinearLayout>(R.id.lenlayout1)
        val etCardnumber = findViewById<EditText>(R.id.loanid)
        val etProvider = findViewById<AutoCompleteTextView>(R.id.loanprovider)
        val etProviName = findViewById<EditText>(R.id.loanname)
        val etAmount = findViewById<EditText>(R.id.loanamt)
       val etPin = findViewById<EditText>(R.id.loanpin)
        val tvFetchBil = findViewById<TextView>(R.id.fetchbtn)
        val tvPayBill = findViewById<TextView>(R.id.paybtn)
        val progss = findViewById<ProgressBar>(R.id.progressBar)
        val error_popup = findViewById<LinearLayout>(R.id.error_popup)
        val success_popup = findViewById<LinearLayout>(R.id.success_popup)
        val pending_popup = findViewById<LinearLayout>(R.id.pending_popup)

        val tvErrorOkay = findViewById<TextView>(R.id.tvErrorOkay)
        val tvOkaySRecharge = findViewById<TextView>(R.id.tvOkaySRecharge)
        val tvPendingOkay = findViewById<TextView>(R.id.tvPendingOkay)

        val tvReports = findViewById<TextView>(R.id.historybtn)


        // The watcher acts only after each edit; dpins hides the soft keyboard once the PIN
        // reaches four characters.
        etPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                dpins(s)
            }
        })


        // All three result popups start hidden; only the pay request's response makes one of them
        // visible.
        pending_popup.visibility = View.INVISIBLE
        error_popup.visibility = View.INVISIBLE
        success_popup.visibility = View.INVISIBLE


        // The form stays hidden behind the progress bar until the provider list request at the end
        // of onCreate succeeds or fails.
        progss.visibility = View.VISIBLE
        layout1.visibility = View.INVISIBLE

        val sharedPreferences: SharedPreferences =
            getSharedPreferences("data", Context.MODE_PRIVATE)
        // getString falls back to an empty string when a key is absent, so a missing login is sent
        // as empty username and password parameters rather than failing here.
        val username = sharedPreferences.getString("username", "").toString()
        val password = sharedPreferences.getString("password", "").toString()



        tvReports.setOnClickListener {
            val intent = Intent(this, RechargeReportsActivity::class.java)
            startActivity(intent)
        }

        // After a Success, Pending or Failed payment result, the popup's okay handler is the only
        // way back to the form, because those branches hide the progress bar without showing
        // layout1.
        tvPendingOkay.setOnClickListener{
            pending_popup.visibility = View.INVISIBLE

            layout1.visibility = View.VISIBLE

        }


        tvOkaySRecharge.setOnClickListener{
            success_popup.visibility = View.INVISIBLE

            layout1.visibility = View.VISIBLE

        }


        tvErrorOkay.setOnClickListener{

            error_popup.visibility = View.INVISIBLE

            layout1.visibility = View.VISIBLE

        }

        // Checks run in the order loan number, provider, amount, and only the first empty field is
        // reported; the PIN is not checked, so an empty PIN is sent as an empty string.
        tvPayBill.setOnClickListener {

            // equals("") is a plain text comparison, so a field holding only spaces passes this
            // check.
            if (etCardnumber.text.toString().equals("")){
                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Loan Number")
                    .show()
            }else if (etProvider.text.toString().equals("")){
                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Select Provider")
                    .show()
            }else
                if (etAmount.text.toString().equals("")){
                    SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Enter Amount")
                        .show()
                }else{
                    // currentFocus is null when no view has focus; then there is no window token
                    // to close the keyboard with, so that step is skipped.
                    val view = this.currentFocus;

                    if (view != null) {
                        val imm =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }

                    progss.visibility = View.VISIBLE
                    layout1.visibility = View.INVISIBLE

                    progss.visibility = View.VISIBLE
                    layout1.visibility = View.INVISIBLE


                    // The response listener branches on the status string. Success and Pending
                    // show their popup and clear the entries. Failed shows the error popup but
                    // keeps the entries for another try. Any other status shows error_msg in a
                    // dialog and restores the form.
                    val stringRequest = object : StringRequest(
                        Request.Method.POST,
                        "https://recharge-portal.example/android_apis_oregnal_app/recharge_services.php",
                        { response ->
                            var obj = JSONObject()
                            try {
                                obj = JSONObject(response)
                                // For example, a reply {"status":"Pending"} hides the progress
                                // bar, shows the pending popup and clears four fields, and the
                                // form stays hidden until tvPendingOkay is pressed.
                                if (obj.getString("status").equals("Success")) {
                                    progss.visibility = View.INVISIBLE
                                    success_popup.visibility = View.VISIBLE
                                    etCardnumber.setText("")
                                    etAmount.setText("")
                                    etPin.setText("")
                                    // Only the four fields this request sends besides the
                                    // credentials are cleared; the name filled in by the fetch
                                    // call keeps its text.
                                    etProvider.setText("")
                                } else if (obj.getString("status").equals("Pending")) {
                                    progss.visibility = View.INVISIBLE
                                    pending_popup.visibility = View.VISIBLE

                                    etCardnumber.setText("")
                                    etAmount.setText("")
                                    etPin.setText("")
                                    etProvider.setText("")
                                }else if (obj.getString("status").equals("Failed")) {
                                    progss.visibility = View.INVISIBLE
                                    error_popup.visibility = View.VISIBLE
                                }  else {
                                    // getString throws if the reply has no error_msg, which sends
                                    // control to the catch block below.
                                    SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("FAILED")
                                        .setContentText("" + obj.getString("error_msg"))
                                        .show()
                                    progss.visibility = View.INVISIBLE
                                    layout1.visibility = View.VISIBLE
                                }
                            } catch (e: java.lang.Exception) {
                                // obj starts as an empty JSONObject so this block can still call
                                // optString. If parsing failed, obj is still empty and the dialog
                                // shows AppConstant.REQUEST_FAILED. If parsing worked but a key
                                // was missing, any error_msg in the reply is shown instead.
                                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Oops...")
                                    .setContentText("" + obj.optString("error_msg", AppConstant.REQUEST_FAILED))
                                    .show()
                                progss.visibility = View.INVISIBLE
                                layout1.visibility = View.VISIBLE
                            }
                        }, { error ->
                            progss.visibility = View.INVISIBLE
                            // Volley routes network errors, timeouts and non-2xx HTTP replies
                            // here, so the form comes back with the generic failure text.
                            layout1.visibility = View.VISIBLE
                            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                        }) {
                        // Volley calls getParams when it encodes the POST body, so the field
                        // values are read at send time; service_id is fixed to LOAN for this call.
                        override fun getParams(): Map<String, String> {
                            val hashMap = HashMap<String, String>()
                            hashMap["username"] = username
                            hashMap["password"] = password
                            hashMap["provider"] = etProvider.text.toString()
                            hashMap["number"] = etCardnumber.text.toString()
                            hashMap["amount"] = etAmount.text.toString()
                            hashMap["pin"] = etPin.text.toString()

                            hashMap["service_id"] = "LOAN"
                            return hashMap
                        }
                    }
                    // Each click creates a new request queue, and the request is added only after
                    // its retry policy is set, so the policy covers its first attempt.
                    val requestQueue: RequestQueue = Volley.newRequestQueue(this)
                    // With zero retries, Volley sends the request once; if no reply arrives within
                    // AppConstant.REQUEST_TIMEOUT_MS, the error listener runs and no second
                    // payment attempt is sent.
                    stringRequest.setRetryPolicy(
                        DefaultRetryPolicy(
                            AppConstant.REQUEST_TIMEOUT_MS,
                            0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                        )
                    )
                    requestQueue.add(stringRequest)
                }


        }

        // Fetching needs only the loan number and the provider; the amount is what it fills in.
        tvFetchBil.setOnClickListener {

            if (etCardnumber.text.toString().equals("")){
                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Loan Number")
                    .show()
            }else
                if (etProvider.text.toString().equals("")){
                    SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Select Provider")
                        .show()
                }else {

                    val view = this.currentFocus;

                    if (view != null) {
                        val imm =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }

                    progss.visibility = View.VISIBLE
                    layout1.visibility = View.INVISIBLE


                    val stringRequest: StringRequest = object : StringRequest(
                        Method.POST,
                        "https://recharge-portal.example/android_apis_oregnal_app/insurance_fatch.php",
                        Response.Listener { response ->
                            var obj = JSONObject()
                            try {
                                obj = JSONObject(response)
                                // error is compared as a string, so "0" means success. For
                                // example, {"error":"0","name":"X","amount":"1500"} writes X into
                                // loanname and 1500 into loanamt, and the pay button then sends
                                // that amount.
                                if (obj.getString("error").equals("0")) {
                                    val amount: String = obj.getString("amount")
                                    etProviName.setText(obj.getString("name"))


                                    // Prefixing "" is string concatenation only, since amount is
                                    // already a string.
                                    etAmount.setText("" + amount)
                                    progss.visibility = View.INVISIBLE
                                    layout1.visibility =
                                        View.VISIBLE
                                } else {
                                    // Any other error value shows error_msg; a reply without
                                    // error_msg throws and falls through to the catch.
                                    SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText("" + obj.getString("error_msg")).show()
                                    progss.visibility = View.INVISIBLE
                                    layout1.visibility = View.VISIBLE
                                }
                            } catch (e: java.lang.Exception) {
                                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Oops...")
                                    .setContentText("" + obj.optString("error_msg", AppConstant.REQUEST_FAILED))
                                    .show()

                                progss.visibility = View.INVISIBLE
                                layout1.visibility = View.VISIBLE
                            }
                        },
                        Response.ErrorListener {
                            progss.visibility = View.INVISIBLE
                            layout1.visibility = View.VISIBLE
                            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                        }) {
                        // Fetch sends only the credentials, provider and number, with no
                        // service_id or amount.
                        override fun getParams(): Map<String, String> {
                            val hashMap = java.util.HashMap<String, String>()
                            hashMap["username"] = username
                            hashMap["password"] = password
                            hashMap["provider"] = etProvider.text.toString()
                            hashMap["number"] = etCardnumber.text.toString()
                            return hashMap
                        }
                    }
                    val requestQueue: RequestQueue = Volley.newRequestQueue(this)
                    stringRequest.setRetryPolicy(
                        DefaultRetryPolicy(
                            AppConstant.REQUEST_TIMEOUT_MS,
                            0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                        )
                    )
                    requestQueue.add(stringRequest)
                }

        }

        // The provider list is requested once per onCreate, so recreating the activity loads it
        // again.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(object : StringRequest(
            Method.POST,
            "https://recharge-portal.example/android_apis_oregnal_app/get_provider.php",
            Response.Listener { response ->
                val operatore_list: MutableList<String> =
                    ArrayList()
                try {
                    val obj = JSONObject(response)
                    val providers = obj.getJSONArray("providers")
                    val operator_count = providers.length()
                    // If the providers array is empty, the loop body never runs, so the progress
                    // bar stays visible and the form stays hidden with no dialog.
                    for (i in 0 until operator_count) {

                        // The error flag is checked on every pass; when it is not "0", names are
                        // still collected but the form is not revealed.
                        if (obj.getString("error").equals("0")) {
                            progss.visibility =
                                View.INVISIBLE
                            layout1.visibility =
                                View.VISIBLE
                        }
                        operatore_list.add(
                            providers.getJSONObject(i).getString(
                                "name"
                            )
                        )
                        // A fresh adapter is built and attached on each pass, holding every name
                        // collected so far. For example, providers A, B, C give adapters [A], [A,
                        // B], [A, B, C], and the last one stays attached to the dropdown.
                        val adapter = ArrayAdapter<String>(
                            this,
                            android.R.layout.simple_list_item_1
                        )
                        etProvider.setAdapter(adapter)
                        adapter.clear()
                        adapter.addAll(operatore_list)
                        adapter.notifyDataSetChanged()
                    }
                } catch (e: java.lang.Exception) {
                    // A reply that is not JSON, or that lacks providers, error or a name, lands
                    // here; the form is revealed with a dialog, and the dropdown may be empty or
                    // partly filled.
                    progss.visibility = View.INVISIBLE
                    layout1.visibility = View.VISIBLE
                    SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                }
            },
            Response.ErrorListener {
                progss.visibility = View.INVISIBLE
                layout1.visibility = View.VISIBLE
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
            }) {
            override fun getParams(): Map<String, String> {
                // This request carries only the credentials and the fixed recharge_service value,
                // with no loan details.
                val hashMap = java.util.HashMap<String, String>()
                hashMap["username"] = username
                hashMap["password"] = password
                hashMap["recharge_service"] = "16"
                return hashMap
            }
        })
    }

    /**
     * Hides the keyboard only when the edited text is exactly four characters long and a view has
     * focus. The length is turned into a string and compared to "4", so lengths 3 or 5 do nothing,
     * and pasting five digits at once never triggers it.
     */
    private fun dpins(s: Editable?) {
        val view = this.currentFocus;

        if (s != null && s.length.toString().equals("4") && view != null){
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
