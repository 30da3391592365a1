/*
 * Drives an electricity bill payment screen: on open it loads the provider names into an
 * autocomplete field, then lets the user fetch a bill amount or submit a payment. Each network
 * call is a Volley form POST carrying the username and password saved in the "data" preferences,
 * plus values read from the input fields. While a call is in flight, the progress bar shows and
 * the form container lenlay is hidden; every response path hides the bar again. The payment reply
 * chooses one of three result popups, and each popup's OK button restores the form. All views are
 * locals captured by the listeners, so the activity keeps no state of its own.
 */
package com.soltaren.skcommunication

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONObject

/**
 * Declares no fields; the listeners and request objects below capture the views and both stored
 * credentials as locals from onCreate.
 */
class ElectricityActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electricity)
        val dthnumber = findViewById<EditText>(R.id.dthnumber)
        val dthamount = findViewById<EditText>(R.id.dthamount)
        val errorPopup = findViewById<LinearLayout>(R.id.error_popup)
        val successPopup = findViewById<LinearLayout>(R.id.success_popup)
        val pendingPopup = findViewById<LinearLayout>(R.id.pending_popup)
        val lenlay = findViewById<LinearLayout>(R.id.lenlayout1)
        val dthprovider = findViewById<AutoCompleteTextView>(R.id.dthprovider)
        val dthpin = findViewById<EditText>(R.id.dthpin)
        val dthSpecialOffer = findViewById<TextView>(R.id.dthSpecialOffer)
        val dthrcbtn = findViewById<TextView>(R.id.dthrcbtn)
        val tvErrorOkay = findViewById<TextView>(R.id.tvErrorOkay)
        val tvOkaySRecharge = findViewById<TextView>(R.id.tvOkaySRecharge)
        val tvPendingOkay = findViewById<TextView>(R.id.tvPendingOkay)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val historybtn = findViewById<TextView>(R.id.historybtn)
        // The screen starts in a loading state, with only the progress bar shown until the
        // provider request answers. INVISIBLE, unlike GONE, keeps the space of the hidden views in
        // the layout.
        progressBar.visibility = View.VISIBLE
        pendingPopup.visibility = View.INVISIBLE
        successPopup.visibility = View.INVISIBLE
        errorPopup.visibility = View.INVISIBLE
        lenlay.visibility = View.INVISIBLE


        // Only afterTextChanged acts: each edit of the PIN field, typed or deleted, passes the
        // field's whole current text to dpins.
        dthpin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            public override fun afterTextChanged(s: Editable?) {
                dpins(s)
            }
        })
        // Opens RechargeReportsActivity with no extras and leaves this screen on the back stack.
        historybtn.setOnClickListener {
            val intent = Intent(this@ElectricityActivity, RechargeReportsActivity::class.java)
            startActivity(intent)
        }
        // The payment flow leaves the form hidden while a result popup shows, so each popup's OK
        // button must hide the popup and bring lenlay back.
        tvPendingOkay.setOnClickListener {
            pendingPopup.visibility = View.INVISIBLE
            lenlay.visibility = View.VISIBLE
        }
        tvOkaySRecharge.setOnClickListener {
            successPopup.visibility = View.INVISIBLE
            lenlay.visibility = View.VISIBLE
        }
        tvErrorOkay.setOnClickListener {
            errorPopup.visibility = View.INVISIBLE
            lenlay.visibility = View.VISIBLE
        }
        // Read once per onCreate. A missing key falls back to "", so the toString calls in the
        // getParams methods send empty strings.
        val sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE)
        val username = sharedPreferences.getString("username", "")
        val password = sharedPreferences.getString("password", "")
        // Fetching a bill needs only the account number and provider. On success the amount from
        // the server is written into the amount field, so the user can pay the figure as fetched.
        dthSpecialOffer.setOnClickListener {
            if (dthnumber.text.toString() == "") {
                SweetAlertDialog(this@ElectricityActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Enter Acc Number")
                        .show()
                return@setOnClickListener
            }
            // This only tests for empty text, so any typed string passes, whether or not it
            // matches a name from the loaded list.
            if (dthprovider.getText().toString() == "") {
                SweetAlertDialog(this@ElectricityActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Select Provider")
                        .show()
                return@setOnClickListener
            }
            // currentFocus is null when no view holds focus, and then the keyboard is left as it
            // is.
            val view = this@ElectricityActivity.currentFocus
            if (view != null) {
                val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            progressBar.visibility = View.VISIBLE
            lenlay.visibility = View.INVISIBLE
            // Builds a new queue on every tap. The request runs in the background, and its
            // listeners run later on the main thread.
            val requestQueue = Volley.newRequestQueue(this@ElectricityActivity)
            val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, "https://recharge-portal.example/android_apis_oregnal_app/electricity_fatch.php", Response.Listener { response ->
                try {
                    // Bad JSON or a missing key throws and lands in the catch, which restores the
                    // form and shows a fixed message. "error" is compared as a string, so
                    // {"error":"0","amount":"450",...} puts 450 in the amount field.
                    val jsonObject = JSONObject(response)
                    progressBar.visibility = View.INVISIBLE
                    lenlay.visibility = View.VISIBLE
                    if (jsonObject.getString("error") == "0") {
                        dthamount.setText(jsonObject.getString("amount"))
                        SweetAlertDialog(this@ElectricityActivity, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Success")
                                .setContentText(jsonObject.getString("error_msg"))
                                .show()
                    } else {
                        progressBar.visibility = View.INVISIBLE
                        lenlay.visibility = View.VISIBLE
                        SweetAlertDialog(this@ElectricityActivity, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Oops...")
                                .setContentText(jsonObject.getString("error_msg"))
                                .show()
                    }
                } catch (e: Exception) {
                    progressBar.visibility = View.INVISIBLE
                    lenlay.visibility = View.VISIBLE
                    SweetAlertDialog(this@ElectricityActivity, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Tray After Some Time")
                            .show()
                }
            }, Response.ErrorListener {
                progressBar.visibility = View.INVISIBLE
                lenlay.visibility = View.VISIBLE
                SweetAlertDialog(this@ElectricityActivity, SweetAlertDialog.WARNING_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
            }) {
                // Volley calls getParams as it builds the POST body, so number and provider are
                // read from the fields at send time. The map goes out as form-encoded body
                // parameters, not as HTTP headers, despite its name.
                override fun getParams(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["username"] = username.toString()
                    headers["password"] = password.toString()
                    headers["number"] = dthnumber.text.toString()
                    headers["provider"] = dthprovider.getText().toString()
                    headers["service"] = "1"
                    return headers
                }
            }
            // With zero retries the request is tried once within REQUEST_TIMEOUT_MS, and a timeout
            // goes straight to the ErrorListener.
            stringRequest.retryPolicy = DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            requestQueue.add(stringRequest)
        }
        // Provider list request, sent each time onCreate runs; the form stays hidden until it
        // answers or fails.
        val requestQueue = Volley.newRequestQueue(this@ElectricityActivity)
        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, "https://recharge-portal.example/android_apis_oregnal_app/get_provider.php", Response.Listener { response ->
            val providers = ArrayList<String>()
            // Any parse failure or missing key falls into the catch, which shows the form and says so.
            try {
                val jsonObject = JSONObject(response)
                val jsonArray = jsonObject.getJSONArray("providers")
                // The form is revealed after this loop, also for an empty "providers" array.
                for (i in 0 until jsonArray.length()) {
                    // This runs once per provider. Each pass builds a new adapter from the names
                    // so far, so after the last pass the field offers every name in array order;
                    // with three providers, the final adapter holds all three. The "error" check
                    // only reveals the form early, because the names are loaded whatever its
                    // value.
                    if (jsonObject.getString("error") == "0") {
                        progressBar.visibility = View.INVISIBLE
                        lenlay.visibility = View.VISIBLE
                    }
                    val provider = jsonArray.getJSONObject(i)
                    providers.add(provider.getString("name"))
                    val arrayAdapter = ArrayAdapter<String>(this@ElectricityActivity, android.R.layout.simple_list_item_1)
                    dthprovider.setAdapter(arrayAdapter)
                    arrayAdapter.clear()
                    arrayAdapter.addAll(providers)
                    arrayAdapter.notifyDataSetChanged()
                }
                progressBar.visibility = View.INVISIBLE
                lenlay.visibility = View.VISIBLE
            } catch (e: Exception) {
                progressBar.visibility = View.INVISIBLE
                lenlay.visibility = View.VISIBLE
                SweetAlertDialog(this@ElectricityActivity, SweetAlertDialog.WARNING_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
            }
        }, Response.ErrorListener {
            progressBar.visibility = View.INVISIBLE
            lenlay.visibility = View.VISIBLE
            SweetAlertDialog(this@ElectricityActivity, SweetAlertDialog.WARNING_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
        }) {
            // The provider list request takes no user input, only the credentials and a fixed
            // recharge_service value.
            override fun getParams(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["username"] = username.toString()
                headers["password"] = password.toString()
                headers["recharge_service"] = "6"
                return headers
            }
        }
        requestQueue.add(stringRequest)
        // The four fields are checked in order: number, provider, amount, PIN. The first empty one
        // shows its warning and stops the tap. The PIN is only checked for being non-empty, not
        // for having four digits.
        dthrcbtn.setOnClickListener {
            if (dthnumber.text.toString() == "") {
                SweetAlertDialog(this@ElectricityActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Enter Acc Number")
                        .show()
                return@setOnClickListener
            }
            if (dthprovider.getText().toString() == "") {
                SweetAlertDialog(this@ElectricityActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Select Provider")
                        .show()
                return@setOnClickListener
            }
            if (dthamount.getText().toString() == "") {
                SweetAlertDialog(this@ElectricityActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Enter Amount")
                        .show()
                return@setOnClickListener
            }
            if (dthpin.getText().toString() == "") {
                SweetAlertDialog(this@ElectricityActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Enter 4 Digit Pin")
                        .show()
                return@setOnClickListener
            }
            val view = this@ElectricityActivity.currentFocus
            if (view != null) {
                val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            progressBar.visibility = View.VISIBLE
            lenlay!!.visibility = View.INVISIBLE
            val requestQueue = Volley.newRequestQueue(this@ElectricityActivity)
            val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, "https://recharge-portal.example/android_apis_oregnal_app/recharge_services.php", Response.Listener { response ->
                try {
                    // error_msg is read before status is matched, so a reply without it goes to
                    // the catch even when its status is valid.
                    val jsonObject = JSONObject(response)
                    val error_msg = jsonObject.getString("error_msg")
                    // The match is exact and case-sensitive. "Success" and "Pending" clear all
                    // four fields, ready for a new payment, while "Failed" keeps them so the user
                    // can retry. In these three cases lenlay stays hidden until the popup's OK is
                    // tapped. Any other status shows error_msg in a dialog and restores the form
                    // at once.
                    when (jsonObject.getString("status")) {
                        "Success" -> {
                            successPopup!!.visibility = View.VISIBLE
                            progressBar.visibility = View.INVISIBLE
                            dthnumber!!.setText("")
                            dthamount!!.setText("")
                            dthpin!!.setText("")
                            dthprovider!!.setText("")
                            return@Listener
                        }
                        "Failed" -> {
                            errorPopup!!.visibility = View.VISIBLE
                            progressBar.visibility = View.INVISIBLE
                            return@Listener
                        }
                        "Pending" -> {
                            pendingPopup!!.visibility = View.VISIBLE
                            progressBar.visibility = View.INVISIBLE
                            dthnumber!!.setText("")
                            dthamount!!.setText("")
                            dthpin!!.setText("")
                            dthprovider!!.setText("")
                            return@Listener
                        }
                        else -> {
                            SweetAlertDialog(this@ElectricityActivity, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Error")
                                    .setContentText(error_msg)
                                    .show()
                            lenlay.visibility = View.VISIBLE
                            progressBar.visibility = View.INVISIBLE
                        }
                    }
                } catch (e: Exception) {
                    // On a parse failure the form comes back with no message, unlike the other two
                    // requests, which show a dialog.
                    progressBar.visibility = View.INVISIBLE
                    lenlay.visibility = View.VISIBLE
                }
            }, Response.ErrorListener {
                progressBar.visibility = View.INVISIBLE
                lenlay.visibility = View.VISIBLE
                SweetAlertDialog(this@ElectricityActivity, SweetAlertDialog.WARNING_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
            }) {
                // Sends the credentials, a fixed service_id, and the number, provider, amount and
                // PIN exactly as typed, all read at send time.
                override fun getParams(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["username"] = username.toString()
                    headers["password"] = password.toString()
                    headers["number"] = dthnumber.text.toString()
                    headers["provider"] = dthprovider.getText().toString()
                    headers["service_id"] = "Electricity"
                    headers["amount"] = dthamount.getText().toString()
                    headers["pin"] = dthpin.getText().toString()
                    return headers
                }
            }
            stringRequest.retryPolicy = DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            requestQueue.add(stringRequest)
        }
    }

    // Hides the keyboard once four PIN digits have been entered
    private fun dpins(s: Editable?) {
        // The focused view is read on every edit, but it is used only when the length test passes.
        val view = this@ElectricityActivity.currentFocus
        if (s != null) {
            // The length is turned into a decimal string and compared with "4", so it matches
            // exactly four characters. For example, "123" does nothing, "1234" hides the keyboard,
            // and "12345" does nothing. Deleting back to "1234" hides it again.
            if (s.length.toString() + "" == "4" && view != null) {
                val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
}
