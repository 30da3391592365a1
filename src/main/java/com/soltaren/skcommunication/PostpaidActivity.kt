/*
 * Runs a postpaid recharge: it first fetches provider names for the dropdown, then validates the
 * number, provider, amount and PIN and posts them to the recharge endpoint. The reply's status
 * picks one of three in-layout popups, success, pending or failed, or else an error dialog. The
 * progress bar, the form layout and the popups share visibility: while a popup is shown, the form
 * stays hidden until that popup's Okay button restores it. A text watcher on the PIN field hides
 * the keyboard once four characters are entered.
 */
package com.soltaren.skcommunication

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
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONObject

class PostpaidActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_postpaid)

        var mobnum = findViewById<EditText>(R.id.mobnum)
        var amount = findViewById<EditText>(R.id.amount)
        var error_popup = findViewById<LinearLayout>(R.id.error_popup)
        var success_popup = findViewById<LinearLayout>(R.id.success_popup)
        var pending_popup = findViewById<LinearLayout>(R.id.pending_popup)
        var lenlayout = findViewById<LinearLayout>(R.id.lenlayout2)
        var provider = findViewById<AutoCompleteTextView>(R.id.provider)
        var pin = findViewById<EditText>(R.id.pin)
        var tvProceedToRecharge = findViewById<TextView>(R.id.tvProceedToRecharge)
        var progressBar=findViewById<ProgressBar>(R.id.progressBar)
        var tvErrorOkay = findViewById<TextView>(R.id.tvErrorOkay)
        var tvOkaySRecharge = findViewById<TextView>(R.id.tvOkaySRecharge)
        var tvPendingOkay = findViewById<TextView>(R.id.tvPendingOkay)
        val historybtn=findViewById<TextView>(R.id.historybtn)

        // Start state is loading: the spinner is up, and the form and all popups are hidden until
        // the provider list arrives.
        progressBar.visibility=View.VISIBLE
        pending_popup.visibility = View.INVISIBLE
        success_popup.visibility = View.INVISIBLE
        error_popup.visibility = View.INVISIBLE
        lenlayout.visibility=View.INVISIBLE

        // Only afterTextChanged does work; it passes every edit of the PIN field to dpins.
        pin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                dpins(s)
            }
        })

        historybtn.setOnClickListener{
            startActivity(Intent(this,RechargeReportsActivity::class.java))
        }

        // Each Okay button hides its own popup and brings back the form, which the recharge
        // handler left hidden when it showed that popup.
        tvPendingOkay.setOnClickListener {
            pending_popup.visibility = View.INVISIBLE
            lenlayout.visibility=View.VISIBLE
        }
        tvOkaySRecharge.setOnClickListener {
            success_popup.visibility = View.INVISIBLE
            lenlayout.visibility=View.VISIBLE
        }

        tvErrorOkay.setOnClickListener {
            error_popup.visibility = View.INVISIBLE
            lenlayout.visibility=View.VISIBLE
        }

        // Missing credentials fall back to empty strings, which are then sent as-is in both
        // requests.
        val prefs = getSharedPreferences("data", MODE_PRIVATE)

        var username = prefs.getString("username", "")
        var password = prefs.getString("password", "")

        val queue = Volley.newRequestQueue(this)
        var url = "https://portal.example/android_apis_oregnal_app/get_provider.php"
        // Expects "providers" as an array of objects with "name", plus an "error" field; malformed
        // JSON or a missing key goes to the catch.
        var responseData = Response.Listener<String> { response ->
            try {
                val providersList = ArrayList<String>()
                val jsonObject = JSONObject(response)
                val jsonarray = jsonObject.getJSONArray("providers")
                // Each pass appends one name and rebinds a new adapter with the full list so far,
                // so the dropdown ends up holding every provider in server order.
                for (it in 0 until jsonarray.length()) {
                    // The form is revealed only here, inside the loop, when "error" is "0"; an
                    // empty array, or any other value, leaves the spinner showing and the form
                    // hidden.
                    if (jsonObject.getString("error").equals("0")){
                        progressBar.visibility=View.INVISIBLE
                        lenlayout.visibility=View.VISIBLE
                    }

                    val obj = jsonarray.getJSONObject(it)
                    providersList.add(obj.getString("name"))
                    val adapter =
                        ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
                    provider.setAdapter(adapter)
                    adapter.clear()
                    adapter.addAll(providersList)
                    adapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                progressBar.visibility=View.INVISIBLE
                lenlayout.visibility=View.VISIBLE
                SweetAlertDialog(this@PostpaidActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
            }
        }
        var errors = Response.ErrorListener {
            progressBar.visibility=View.INVISIBLE
            lenlayout.visibility=View.VISIBLE
            SweetAlertDialog(this@PostpaidActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
        }
        var request = object : StringRequest(Method.POST, url, responseData, errors) {
            override fun getParams(): MutableMap<String, String>? {
                val map = HashMap<String, String>()
                map["username"] = username.toString()
                map["password"] = password.toString()
                // A fixed value sent with every provider lookup from this screen.
                map["recharge_service"] = "10"
                return map
            }
        }
        // No retry policy is set on this request, so Volley's default timeout and retry behaviour
        // apply, unlike the recharge request below.
        queue.add(request)
        tvProceedToRecharge.setOnClickListener {
            // Any length of nine characters or fewer is rejected, so "98765" triggers the warning,
            // while eleven characters pass; the contents are not checked here.
            if (mobnum.text.length<=9){
                SweetAlertDialog(this@PostpaidActivity, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter 10 Digit Mobile Number")
                    .show()
                return@setOnClickListener
            }else if (provider.text.toString().equals("")){
                SweetAlertDialog(this@PostpaidActivity, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Select Provider")
                    .show()
                return@setOnClickListener
            }else if (amount.text.toString().equals("")){
                SweetAlertDialog(this@PostpaidActivity, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Amount")
                    .show()
                return@setOnClickListener
            }else if (pin.text.toString().equals("")){
                SweetAlertDialog(this@PostpaidActivity, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter 4 Digit Pin")
                    .show()
                return@setOnClickListener
            }

            // hide keyboard
            val view: View? = this.currentFocus
            // currentFocus is null when no view has focus, and then there is no window token to
            // hide the keyboard from.
            if (view != null) {
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            // The form is hidden for the duration of the call, so it cannot be submitted twice
            // before a reply arrives.
            progressBar.visibility=View.VISIBLE
            lenlayout.visibility=View.INVISIBLE

            val queue = Volley.newRequestQueue(this)
            var url = "https://portal.example/android_apis_oregnal_app/recharge.php"
            var responseData = Response.Listener<String> { response ->
                try {
                    // Both "error_msg" and "status" must be present, or the catch runs; matching
                    // on status is exact and case-sensitive.
                    val jsonObject = JSONObject(response)
                    val msg=jsonObject.getString("error_msg")
                    val status=jsonObject.getString("status")
                    when (status) {
                        "Failed" -> {
                            // A failed recharge keeps the inputs so the user can retry after
                            // dismissing the popup; the form stays hidden until the Okay button is
                            // pressed.
                            error_popup.visibility = View.VISIBLE
                            progressBar.visibility=View.INVISIBLE
                        }
                        "Pending" -> {
                            // Pending and Success both clear all four inputs; clearing the PIN
                            // also passes through dpins with length zero, which does nothing.
                            pending_popup.visibility = View.VISIBLE
                            progressBar.visibility=View.INVISIBLE
                            mobnum.setText("")
                            amount.setText("")
                            pin.setText("")
                            provider.setText("")
                        }
                        "Success" -> {
                            success_popup.visibility = View.VISIBLE
                            progressBar.visibility=View.INVISIBLE
                            mobnum.setText("")
                            amount.setText("")
                            pin.setText("")
                            provider.setText("")
                        }
                        else -> {
                            // Any other status shows the server message in a dialog and restores
                            // the form at once, since no popup covers it.
                            SweetAlertDialog(this@PostpaidActivity, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("FAILED")
                                .setContentText(msg)
                                .show()
                            progressBar.visibility=View.INVISIBLE
                            lenlayout.visibility=View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    // Parse failures restore the form without any dialog, so the user sees only
                    // the spinner disappear.
                    progressBar.visibility=View.INVISIBLE
                    lenlayout.visibility=View.VISIBLE
                }
            }
            var errors = Response.ErrorListener {
                progressBar.visibility=View.INVISIBLE
                lenlayout.visibility=View.VISIBLE
                SweetAlertDialog(this@PostpaidActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
            }
            // service_id is fixed to "Postpaid" for every request sent from this screen.
            var request = object : StringRequest(Method.POST, url, responseData, errors) {
                override fun getParams(): MutableMap<String, String>? {
                    val map = HashMap<String, String>()
                    map["username"] = username.toString()
                    map["password"] = password.toString()
                    map["number"] = mobnum.text.toString()
                    map["provider"] = provider.text.toString()
                    map["service_id"] = "Postpaid"
                    map["amount"] = amount.text.toString()
                    map["pin"] = pin.text.toString()
                    return map
                }
            }
            // A single attempt with AppConstant.REQUEST_TIMEOUT_MS as its timeout; the error
            // listener fires after it with no retry.
            request.retryPolicy=DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS,0, 1f)
            queue.add(request)
        }
    }
    /**
     * Comparing the length's text with "4" is true only at exactly four characters, so the
     * keyboard hides when the fourth character is typed and not again on a fifth; a null Editable
     * or no focused view does nothing.
     */
    private fun dpins(s: Editable?) {
        val view: View? = currentFocus
        if (s != null) {
            if (s.length.toString().equals("4")) {
                if (view != null) {
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
    }
}
