/*
 * Runs a screen for entering and submitting a dmt beneficiary's bank details. On start it hides
 * the content, shows a progress bar and posts the stored username and password to a bank-list
 * endpoint; the reply fills the suggestion lists of two bank fields and reveals the main layout.
 * Three buttons swap between the main layout and a bank-search panel. Tapping the proceed text
 * checks every field and posts the record to an add endpoint. Tapping the special-offer text posts
 * the account details to a verification endpoint and writes the returned tnx_id into the name
 * field. Every request hides lenlayout behind the progress bar until a reply, a parse failure or a
 * network error brings it back.
 */
package com.soltaren.skcommunication

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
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

class AddBankActivity : AppCompatActivity() {

    /**
     * All views, listeners and the first network call are set up here, so the bank list is
     * requested once each time the activity is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_bank)

        // UI References
        val dmtMobile = findViewById<EditText>(R.id.dmtmobile)
        val dmtName = findViewById<EditText>(R.id.dmtname)
        val dmtBank = findViewById<AutoCompleteTextView>(R.id.dmtbank)
        val dmtAccount = findViewById<EditText>(R.id.dmtaccount)
        val dmtIFSC = findViewById<EditText>(R.id.dmtifsc)
        val dmtPin = findViewById<EditText>(R.id.dmtpin)
        val specialOfferText = findViewById<TextView>(R.id.tvSpecialOffer)
        val proceedText = findViewById<TextView>(R.id.tvProceedToRecharge)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val lenlayout = findViewById<LinearLayout>(R.id.lenlayout)
        val searchBank = findViewById<Button>(R.id.searchbanks)
        val cancelBank = findViewById<Button>(R.id.cancelbank)
        val submitBank = findViewById<Button>(R.id.submitbank)
        val findBank = findViewById<AutoCompleteTextView>(R.id.findbank)
        val layoutForm = findViewById<LinearLayout>(R.id.aepslayout3)

        // Default UI state
        lenlayout.visibility = View.INVISIBLE
        // The progress bar starts visible because the bank-list request below is sent straight
        // away, and lenlayout stays hidden until that request ends either way.
        progressBar.visibility = View.VISIBLE
        layoutForm.visibility = View.INVISIBLE

        // The credentials are read once here and captured by every request's getParams; getString
        // falls back to the empty default when a key is missing.
        val loginPrefs = getSharedPreferences("data", Context.MODE_PRIVATE)
        val user = loginPrefs.getString("username", "")
        val pass = loginPrefs.getString("password", "")

        // The name typed or picked in the search panel is copied into dmtBank, so the form sends
        // whatever text findBank held, whether or not it matches a listed bank.
        submitBank.setOnClickListener {
            layoutForm.visibility = View.INVISIBLE
            lenlayout.visibility = View.VISIBLE
            dmtBank.setText(findBank.text.toString())
        }

        // Cancel closes the search panel without touching dmtBank.
        cancelBank.setOnClickListener {
            layoutForm.visibility = View.INVISIBLE
            lenlayout.visibility = View.VISIBLE
        }

        searchBank.setOnClickListener {
            layoutForm.visibility = View.VISIBLE
            lenlayout.visibility = View.INVISIBLE
        }

        // The checks run in the order of the fields and stop at the first failure, so only one
        // dialog shows per tap.
        proceedText.setOnClickListener {
            // Only the length is checked, so 9 characters are rejected while any 10 or more pass,
            // digits or not.
            if (dmtMobile.text.length <= 9) {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...")
                    .setContentText("Please Check Mobile").show()
            } else if (dmtName.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...")
                    .setContentText("Please Enter Name").show()
            } else if (dmtBank.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...")
                    .setContentText("Please Select Bank").show()
            } else if (dmtAccount.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...")
                    .setContentText("Please Enter Account Number").show()
            } else if (dmtIFSC.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...")
                    .setContentText("Please Enter Ifsc Code").show()
            } else if (dmtPin.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...")
                    .setContentText("Please Enter 4 Digit Pin ").show()
            } else {
                // Hide Keyboard
                currentFocus?.let { view ->
                    (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(view.windowToken, 0)
                }

                // lenlayout is hidden while the request is in flight so the proceed text cannot be
                // tapped again before a reply.
                lenlayout.visibility = View.INVISIBLE
                progressBar.visibility = View.VISIBLE

                val request = object : StringRequest(
                    Method.POST,
                    "https://backend.example/android_apis_oregnal_app/add_dmt.php",
                    Response.Listener { response ->
                        try {
                            val jobj = JSONObject(response)
                            // The server signals its result through the "error" string, and
                            // "error_msg" supplies the text of the dialog in both branches.
                            if (jobj.getString("error") == "0") {
                                lenlayout.visibility = View.VISIBLE
                                progressBar.visibility = View.INVISIBLE
                                SweetAlertDialog(this@AddBankActivity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("SUCCESS")
                                    .setContentText(jobj.getString("error_msg")).show()
                            } else if (jobj.getString("error") == "1") {
                                lenlayout.visibility = View.VISIBLE
                                progressBar.visibility = View.INVISIBLE
                                SweetAlertDialog(this@AddBankActivity, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Error")
                                    .setContentText(jobj.getString("error_msg")).show()
                            }
                        } catch (e: Exception) {
                            // A reply that is not valid JSON, or lacks a field read above,
                            // restores the layout without any dialog.
                            lenlayout.visibility = View.VISIBLE
                            progressBar.visibility = View.INVISIBLE
                        }
                    }, Response.ErrorListener {
                        // Timeouts and HTTP failures both come here and show the shared
                        // AppConstant.REQUEST_FAILED message.
                        lenlayout.visibility = View.VISIBLE
                        progressBar.visibility = View.INVISIBLE
                        SweetAlertDialog(this@AddBankActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Error").setContentText(AppConstant.REQUEST_FAILED).show()
                    }) {
                    // Volley calls this when it builds the POST body, so the values are read from
                    // the fields at send time, not when the request object is created.
                    override fun getParams(): Map<String, String> {
                        val MyData = HashMap<String, String>()
                        MyData["username"] = user.toString()
                        MyData["password"] = pass.toString()
                        MyData["number"] = dmtMobile.text.toString()
                        MyData["dmt_account"] = dmtAccount.text.toString()
                        MyData["bank_ifsc"] = dmtIFSC.text.toString()
                        MyData["dmt_bank"] = dmtBank.text.toString()
                        MyData["dmt_name"] = dmtName.text.toString()
                        MyData["pin"] = dmtPin.text.toString()
                        return MyData
                    }
                }

                // A new queue is made on each tap instead of reusing the queue created for the
                // bank list.
                val MyRequestQueue = Volley.newRequestQueue(this)
                // A retry count of 0 means a POST that times out after
                // AppConstant.REQUEST_TIMEOUT_MS is not resent and goes straight to the error
                // listener.
                request.retryPolicy = DefaultRetryPolicy(
                    AppConstant.REQUEST_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
                MyRequestQueue.add(request)
            }
        }

        // Fetch Bank List
        val queue = Volley.newRequestQueue(this)
        // The same adapter is given to dmtBank on the form and findBank in the search panel, so
        // both offer the same names.
        val reqBank = object : StringRequest(
            Method.POST,
            "https://backend.example/android_apis_oregnal_app/get_bank_list.php",
            Response.Listener { response ->
                try {
                    val banks = ArrayList<String>()
                    val jobj = JSONObject(response)
                    val jsonArray = jobj.getJSONArray("bank")
                    val count = jsonArray.length()
                    var i = 0
                    while (i < count) {
                        // Names are added only while the reply's "error" is "0"; if the "bank"
                        // array is missing, getJSONArray throws and the catch below restores the
                        // layout.
                        if (jobj.getString("error") == "0") {
                            lenlayout.visibility = View.VISIBLE
                            progressBar.visibility = View.INVISIBLE
                            banks.add(jsonArray.getJSONObject(i).getString("bank_name"))
                            // Each pass builds a new adapter and fills it with the names gathered
                            // so far, so after the last pass both fields hold the full list in
                            // server order; for three banks the final adapter holds all three.
                            val adapterofbank = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
                            dmtBank.setAdapter(adapterofbank)
                            findBank.setAdapter(adapterofbank)
                            adapterofbank.clear()
                            adapterofbank.addAll(banks)
                            adapterofbank.notifyDataSetChanged()
                        }
                        i++
                    }
                    // This runs even when the array is empty, so lenlayout is shown with no
                    // suggestions.
                    lenlayout.visibility = View.VISIBLE
                    progressBar.visibility = View.INVISIBLE
                } catch (e: Exception) {
                    lenlayout.visibility = View.VISIBLE
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { error ->
                lenlayout.visibility = View.VISIBLE
                progressBar.visibility = View.INVISIBLE
                SweetAlertDialog(this@AddBankActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Error").setContentText(AppConstant.REQUEST_FAILED).show()
            }) {
            // Unlike the form requests, the body sends only the credentials and a fixed
            // recharge_service flag.
            override fun getParams(): Map<String, String> {
                val MyData = HashMap<String, String>()
                MyData["username"] = user.toString()
                MyData["password"] = pass.toString()
                MyData["recharge_service"] = "1"
                return MyData
            }
        }
        // As with the form requests, a zero retry count sends this POST only once.
        reqBank.retryPolicy = DefaultRetryPolicy(
            AppConstant.REQUEST_TIMEOUT_MS,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        queue.add(reqBank)

        // This check needs only the mobile, account and IFSC fields, and each failure returns
        // early with its own dialog; the pin is sent even when empty.
        specialOfferText.setOnClickListener {
            if (dmtMobile.text.length <= 9) {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...")
                    .setContentText("Please Check Mobile").show()
                return@setOnClickListener
            }
            if (dmtAccount.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...")
                    .setContentText("Please Enter Account Number").show()
                return@setOnClickListener
            }
            if (dmtIFSC.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...")
                    .setContentText("Please Enter IFSC Code").show()
                return@setOnClickListener
            }

            // When no view has focus there is no keyboard to hide, so the step is skipped.
            currentFocus?.let { view ->
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(view.windowToken, 0)
            }

            lenlayout.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE

            val request = object : StringRequest(
                Method.POST,
                "https://backend.example/android_apis_oregnal_app/api_dmt_verfai.php",
                Response.Listener { response ->
                    try {
                        val jobj = JSONObject(response)
                        // A reply without tnx_id throws here, before the layout is restored, so
                        // the catch below handles it silently.
                        val tnx = jobj.getString("tnx_id")
                        lenlayout.visibility = View.VISIBLE
                        progressBar.visibility = View.INVISIBLE
                        // Writing tnx_id into dmtName means a later proceed tap sends it as
                        // dmt_name unless the user edits it.
                        dmtName.setText(tnx)
                    } catch (e: Exception) {
                        lenlayout.visibility = View.VISIBLE
                        progressBar.visibility = View.INVISIBLE
                    }
                }, Response.ErrorListener {
                    lenlayout.visibility = View.VISIBLE
                    progressBar.visibility = View.INVISIBLE
                    SweetAlertDialog(this@AddBankActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Error").setContentText(AppConstant.REQUEST_FAILED).show()
                }) {
                override fun getParams(): Map<String, String> {
                    val MyData = HashMap<String, String>()
                    MyData["username"] = user.toString()
                    MyData["password"] = pass.toString()
                    // This endpoint receives the mobile number under the key dmt_number, while the
                    // add request uses number.
                    MyData["dmt_number"] = dmtMobile.text.toString()
                    MyData["dmt_account"] = dmtAccount.text.toString()
                    MyData["bank_ifsc"] = dmtIFSC.text.toString()
                    MyData["pin"] = dmtPin.text.toString()
                    return MyData
                }
            }

            val MyRequestQueue = Volley.newRequestQueue(this)
            request.retryPolicy = DefaultRetryPolicy(
                AppConstant.REQUEST_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            MyRequestQueue.add(request)
        }
    }
}
