/*
 * Drives a DTH recharge screen: it loads a provider list into a dropdown, looks up account details
 * for an entered number, and submits a recharge with number, provider, amount and PIN. Every call
 * is a form-encoded Volley POST carrying the username and password read from the "data" shared
 * preferences. The screen starts with the spinner shown and the form (lenlayout) hidden, and only
 * a response or error callback brings the form back. While a request runs the spinner is shown and
 * the form is hidden. Each result popup keeps the form hidden until its OK button is tapped.
 */
package com.soltaren.skcommunication

import android.annotation.SuppressLint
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
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

class DthActivity : AppCompatActivity() {

    /**
     * Silences the lint indentation warning for onCreate and has no runtime effect.
     */
    @SuppressLint("SuspiciousIndentation")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dth)

        val dthnumber = findViewById<EditText>(R.id.dthnumber)
        val dthamount = findViewById<EditText>(R.id.dthamount)
        val errorPopup = findViewById<LinearLayout>(R.id.error_popup)
        val successPopup = findViewById<LinearLayout>(R.id.success_popup)
        val pendingPopup = findViewById<LinearLayout>(R.id.pending_popup)
        val lenlayout = findViewById<LinearLayout>(R.id.lenlayout1)
        val dthprovider = findViewById<AutoCompleteTextView>(R.id.dthprovider)
        val dthpin = findViewById<EditText>(R.id.dthpin)
        val dthSpecialOffer = findViewById<TextView>(R.id.dthSpecialOffer)
        val dthrcbtn = findViewById<TextView>(R.id.dthrcbtn)
        val tvErrorOkay = findViewById<TextView>(R.id.tvErrorOkay)
        val tvSuccessOkay = findViewById<TextView>(R.id.tvOkaySRecharge)
        val tvPendingOkay = findViewById<TextView>(R.id.tvPendingOkay)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val historybtn = findViewById<TextView>(R.id.historybtn)

        // Starting state: only the spinner is visible. The form stays hidden until the provider
        // request below answers, and all three status popups stay hidden until a recharge returns
        // a matching status.
        progressBar.visibility = View.VISIBLE
        pendingPopup.visibility = View.INVISIBLE
        successPopup.visibility = View.INVISIBLE
        errorPopup.visibility = View.INVISIBLE
        lenlayout.visibility = View.INVISIBLE

        // Watches the PIN field after every edit so that dpins can close the keyboard once four
        // characters have been typed.
        dthpin.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                dpins(s)
            }

        })

        historybtn.setOnClickListener {
            val intent = Intent(this,RechargeReportsActivity::class.java)
            startActivity(intent)
        }

        // Each OK button hides its popup and shows the form again. After a Success or Pending
        // result this is the only path back to the form, because those branches leave lenlayout
        // hidden.
        tvPendingOkay.setOnClickListener {
            pendingPopup.visibility = View.INVISIBLE
            lenlayout.visibility = View.VISIBLE
        }

        tvSuccessOkay.setOnClickListener {
            successPopup.visibility = View.INVISIBLE
            lenlayout.visibility = View.VISIBLE
        }

        tvErrorOkay.setOnClickListener {
            errorPopup.visibility = View.INVISIBLE
            lenlayout.visibility = View.VISIBLE
        }

        // Credentials are read once per onCreate and captured by all three getParams overrides, so
        // later changes to the preferences reach the requests only after the activity is created
        // again.
        val sharedPreferences = getSharedPreferences("data",Context.MODE_PRIVATE)
        val username = sharedPreferences.getString("username","")
        val password = sharedPreferences.getString("password","")


        dthSpecialOffer.setOnClickListener {
            // The checks only reject an exactly empty string. A number typed as spaces passes and
            // is sent as entered.
            if (dthnumber.text.toString() == ""){
                SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE).setTitleText("Oops...").setContentText("Please Enter Dth Number").show()
            }else if (dthprovider.text.toString() == ""){
                SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE).setTitleText("Oops...").setContentText("Please Select Provider").show()
            }else{

                // Closes the keyboard from whichever view holds focus. When nothing is focused
                // there is no window token to use, so the step is skipped.
                val view = this.currentFocus
                if (view != null) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken,0)
                }

                progressBar.visibility = View.VISIBLE
                lenlayout.visibility = View.INVISIBLE

                // A new request queue is built on each tap rather than shared with the other
                // requests.
                val queue = Volley.newRequestQueue(this)
                val url = "https://rechargeportal.example/android_apis_oregnal_app/dth_info.php"
                val stringRequest: StringRequest =
                    object : StringRequest(
                        Method.POST, url,
                        Response.Listener { response ->
                            try {

                                // Any non-JSON body, a missing key, or an empty records array
                                // falls into the catch below and shows "Offers Not Found". For
                                // example, {"records":[]} makes getJSONObject(0) throw.
                                val jsonObject = JSONObject(response)
                                val jsonArray = jsonObject.getJSONArray("records")
                                progressBar.visibility = View.INVISIBLE
                                lenlayout.visibility = View.VISIBLE

                                // Only the first record is read, and any further entries are
                                // ignored.
                                val   customerName = jsonArray.getJSONObject(0).getString("customerName")
                                val balance =  jsonArray.getJSONObject(0).getString("Balance")
                                val planName = jsonArray.getJSONObject(0).getString("planname")

                                SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Success").setContentText("Name: "+customerName+" "+"Balance: "+balance+" Plan: "+planName).show()

                            } catch (e: Exception) {
                                progressBar.visibility = View.INVISIBLE
                                lenlayout.visibility = View.VISIBLE
                                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Oops...")
                                    .setContentText("Offers Not Found")
                                    .show()
                            }

                        },
                        Response.ErrorListener {
                            // Runs on network errors, non-success HTTP codes and timeouts. It
                            // restores the form and shows the shared failure text.
                            progressBar.visibility = View.INVISIBLE
                            lenlayout.visibility = View.VISIBLE
                            SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                        }) {
                        // Builds the POST body from the live field text, so the values sent are
                        // those in the fields when Volley builds the request, not when the button
                        // was validated.
                        override fun getParams(): Map<String, String> {
                            val params = HashMap<String,String>()
                            params.put("username",username.toString())
                            params.put("password",password.toString())
                            params.put("mobile",dthnumber.text.toString())
                            params.put("provider",dthprovider.text.toString())
                            params.put("service","1")

                            return params

                        }

                    }
                // Sets the timeout from AppConstant with zero retries, so a timed-out request is
                // reported through the error listener and never re-sent. With no retries, the
                // backoff multiplier has no effect.
                stringRequest.retryPolicy = (DefaultRetryPolicy(
                    AppConstant.REQUEST_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                        )
                queue.add(stringRequest)
            }
        }


        // Sent unconditionally on every onCreate, including after a rotation. The form becomes
        // usable only when this response or its error callback runs.
        val queue = Volley.newRequestQueue(this)
        val url = "https://rechargeportal.example/android_apis_oregnal_app/get_provider.php"
        val it =
            object :StringRequest(
                Method.POST,url,Response.Listener { response ->
                    try {
                        val providers = ArrayList<String>()
                        val jsonObject = JSONObject(response)
                        val jsonArray = jsonObject.getJSONArray("providers")
                        // Each pass appends one name and installs a fresh adapter holding every
                        // name collected so far. For providers [{"name":"A"},{"name":"B"}], the
                        // dropdown shows [A] after the first pass and [A, B] after the second,
                        // keeping server order.
                        for (j in 0 until jsonArray.length()){
                            // The form is revealed here only when the top-level error field equals
                            // "0". A missing error key throws and lands in the catch, which shows
                            // the form with a failure dialog.
                            if (jsonObject.getString("error")=="0"){
                                progressBar.visibility = View.INVISIBLE
                                lenlayout.visibility = View.VISIBLE
                            }
                            val id =
                                jsonArray.getJSONObject(j).getString("name")
                            providers.add(id)
                            val adapter = ArrayAdapter<String>(this,
                                android.R.layout.simple_list_item_1)
                            dthprovider.setAdapter(adapter)
                            adapter.clear()
                            adapter.addAll(providers)
                           adapter.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        // Covers malformed JSON, a missing providers array and any entry without a
                        // name. The dropdown keeps whatever names were set before the failure.
                        progressBar.visibility = View.INVISIBLE
                        lenlayout.visibility = View.VISIBLE
                        SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                    }

                },
                Response.ErrorListener {
                    progressBar.visibility = View.INVISIBLE
                    lenlayout.visibility = View.VISIBLE
                    SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                }){
                // This request sends recharge_service rather than the mobile and provider fields
                // used by the other two calls.
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String,String>()
                    params.put("username",username.toString())
                    params.put("password",password.toString())
                    params.put("recharge_service","4")

                    return params

                }

            }
        queue.add(it)

        dthrcbtn.setOnClickListener {

            // Fields are checked in screen order, and only the first empty one is reported. The
            // PIN is only checked for being non-empty here; its four-character length is not
            // enforced.
            if (dthnumber.text.toString() == ""){
                SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE).setTitleText("Oops...").setContentText("Please Enter Dth Mobile Number").show()
            }else if (dthprovider.text.toString() == ""){
                SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE).setTitleText("Oops...").setContentText("Please Select Provider").show()
            }else if (dthamount.text.toString() == ""){
                SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE).setTitleText("Oops...").setContentText("Please Enter Amount").show()
            }else if (dthpin.text.toString()==""){
                SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE).setTitleText("Oops...").setContentText("Please Enter 4 Digit Pin").show()
            }else{

                val view = this.currentFocus
                if (view != null) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken,0)
                }
                progressBar.visibility = View.VISIBLE
                lenlayout.visibility = View.INVISIBLE

                val queue = Volley.newRequestQueue(this)
                val url = "https://rechargeportal.example/android_apis_oregnal_app/recharge_services.php"

                val dthrc =
                    object :StringRequest(
                        Method.POST,url,Response.Listener { response ->
                            try {
                                // error_msg is read before status, so a response lacking error_msg
                                // throws even when its status is Success. That case takes the
                                // catch path, which restores the form without any popup.
                                val jsonObject = JSONObject(response)
                                val error:String = jsonObject.getString("error_msg")

                                val status: String = jsonObject.getString("status")

                                // Matching is exact and case-sensitive. Success and Pending clear
                                // all four inputs and show their popup. Failed keeps the entered
                                // values and shows the error popup, with the form restored by its
                                // OK button. Any other status shows error_msg in a dialog and
                                // restores the form directly.
                                when(status){

                                    "Success" -> {
                                        successPopup.visibility = View.VISIBLE
                                        progressBar.visibility = View.INVISIBLE
                                        dthnumber.setText("")
                                        dthamount.setText("")
                                        dthpin.setText("")
                                        dthprovider.setText("")
                                    }

                                    "Pending" -> {
                                        pendingPopup.visibility = View.VISIBLE
                                        progressBar.visibility = View.INVISIBLE
                                        dthnumber.setText("")
                                        dthamount.setText("")
                                        dthpin.setText("")
                                        dthprovider.setText("")
                                    }

                                    "Failed" -> {
                                        // Leaving the fields filled lets the user resubmit after
                                        // dismissing the popup without retyping.
                                        errorPopup.visibility = View.VISIBLE
                                        progressBar.visibility = View.INVISIBLE
                                    }

                                    else -> {
                                        SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE).setTitleText("Error").setContentText(error).show()
                                        lenlayout.visibility = View.VISIBLE
                                        progressBar.visibility = View.INVISIBLE
                                    }

                                }

                            } catch (e: Exception) {
                                // Parsing failures only stop the spinner and show the form again.
                                // No message reaches the user, so whether the recharge went
                                // through cannot be told from this screen.
                                progressBar.visibility = View.INVISIBLE
                                lenlayout.visibility = View.VISIBLE
                            }

                        },
                        Response.ErrorListener {
                            progressBar.visibility = View.INVISIBLE
                            lenlayout.visibility = View.VISIBLE
                            SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                        }){
                        // Sends the four validated fields plus a fixed service_id of "DTH". Key
                        // names differ from the lookup call, which uses mobile for the same
                        // number.
                        override fun getParams(): Map<String, String> {
                            val params = HashMap<String,String>()
                            params.put("username",username.toString())
                            params.put("password",password.toString())
                            params.put("number",dthnumber.text.toString())
                            params.put("provider",dthprovider.text.toString())
                            params.put("service_id","DTH")
                            params.put("amount",dthamount.text.toString())
                            params.put("pin",dthpin.text.toString())

                            return params

                        }

                    }
                dthrc.retryPolicy = (DefaultRetryPolicy(
                    AppConstant.REQUEST_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                        )
                queue.add(dthrc)
            }
        }

    }

      /**
       * Closes the keyboard when the edited text is exactly four characters long. The length is
       * compared as a string, so 4 matches while 3 or 5 do nothing, and a null Editable is
       * ignored.
       */
      private fun dpins(s: Editable?) {

        // Focus is captured before the checks. It is normally the PIN field that triggered the
        // watcher, and it provides the window token that hideSoftInputFromWindow needs.
        val view = this.currentFocus

        if (s != null) {
            if (s.length.toString() == "4"){
                if (view != null) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken,0)
                }
            }
        }
    }
}
