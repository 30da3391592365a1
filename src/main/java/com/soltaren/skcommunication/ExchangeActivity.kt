/*
 * Runs a transfer form where the user enters an amount and a pin. Tapping the send control POSTs
 * the stored login, both fields and the type "Send To Main" through Volley, and the JSON reply
 * decides what is shown. onCreate wires every view and listener, so all state lives in its locals
 * captured by the lambdas. The screen moves between three states by visibility: the form, the
 * progress bar while a request runs, and a success panel whose Okay button brings the form back. A
 * text watcher on the pin field calls dpins after every edit.
 */
package com.soltaren.skcommunication

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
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

@Suppress("DEPRECATION")
class ExchangeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange)
        val amountSetalment = findViewById<EditText>(R.id.amount_setalment)
        val pinSetalment = findViewById<EditText>(R.id.pin_setalment)
        val btnSetelment = findViewById<TextView>(R.id.btn_setelment)
        val successSetAlert = findViewById<LinearLayout>(R.id.success_popup_set)
        val rechargePrbar = findViewById<ProgressBar>(R.id.progressBar)
        val successOkay = findViewById<TextView>(R.id.tvOkaySRecharge)
        val formLayout=findViewById<LinearLayout>(R.id.lenlayout3)
        val historybtn = findViewById<TextView>(R.id.historybtn)

        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // are left empty.
        pinSetalment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                dpins(s)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


        // Opens LedgerReportsActivity on top of this screen without finishing it, so Back returns
        // here.
        historybtn.setOnClickListener {
            startActivity(
                Intent(
                    this@ExchangeActivity,
                    LedgerReportsActivity::class.java
                )
            )
        }

        // After a success, the panel stays up and the form stays hidden until this is tapped; the
        // typed amount and pin are still in their fields.
        successOkay.setOnClickListener {
            successSetAlert.visibility = View.INVISIBLE
            formLayout.visibility = View.VISIBLE

        }

        rechargePrbar.visibility = View.INVISIBLE
        successSetAlert.visibility = View.INVISIBLE

        val preferences = getSharedPreferences(
            "data",
            MODE_PRIVATE
        )
        // Read once in onCreate with "" as the default, so a missing key sends an empty string,
        // and later changes to preferences are not seen until the activity is recreated.
        var username = preferences.getString("username", "")
        var password = preferences.getString("password", "")

        btnSetelment.setOnClickListener {
            // Checks run amount first, then pin, so with both empty only the amount dialog shows;
            // a field holding only spaces passes, because only the exact empty string is rejected.
            if (amountSetalment.text.toString() == "") {
                SweetAlertDialog(
                    this@ExchangeActivity,
                    SweetAlertDialog.ERROR_TYPE
                )
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Amount")
                    .show()
            } else if (pinSetalment.text.toString() == "") {
                SweetAlertDialog(
                    this@ExchangeActivity,
                    SweetAlertDialog.ERROR_TYPE
                )
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Pin")
                    .show()
            } else {
                // The keyboard is dismissed through whichever view holds focus; this step is
                // skipped when nothing is focused.
                val view1 = this@ExchangeActivity.currentFocus
                view1?.let {
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(it.windowToken, 0)
                }
                // Hiding the form removes the button while the request runs, so it cannot be
                // tapped again until a reply or an error restores the form.
                formLayout.visibility = View.INVISIBLE
                rechargePrbar.visibility = View.VISIBLE

                val queue = Volley.newRequestQueue(this@ExchangeActivity)
                val url =
                    "https://rechargeportal.example/android_apis_oregnal_app/aeps_recharge.php"
                val stringRequest: StringRequest =
                    object : StringRequest(Method.POST, url,
                        Response.Listener { response ->
                            try {
                                val jsonObject = JSONObject(response)
                                // getInt and getString throw if either key is missing or error is
                                // not numeric, which lands in the catch below.
                                val error = jsonObject.getInt("error")
                                val error_msg = jsonObject.getString("error_msg")

                                // 0 shows the success panel and leaves the form hidden; 1 and any
                                // other number both show the server's error_msg in a dialog and
                                // restore the form.
                                when (error) {
                                    0 -> {

                                        rechargePrbar.visibility = View.INVISIBLE
                                        successSetAlert.visibility = View.VISIBLE
                                    }
                                    1 -> {

                                        SweetAlertDialog(
                                            this@ExchangeActivity,
                                            SweetAlertDialog.ERROR_TYPE
                                        )
                                            .setTitleText("Oops...")
                                            .setContentText(error_msg)
                                            .show()
                                        rechargePrbar.visibility = View.INVISIBLE
                                        formLayout.visibility = View.VISIBLE
                                    }
                                    else -> {

                                        SweetAlertDialog(
                                            this@ExchangeActivity,
                                            SweetAlertDialog.ERROR_TYPE
                                        )
                                            .setTitleText("Oops...")
                                            .setContentText(error_msg)
                                            .show()
                                        rechargePrbar.visibility = View.INVISIBLE
                                        formLayout.visibility = View.VISIBLE
                                    }
                                }
                            } catch (e: Exception) {

                                // A reply that is not valid JSON or lacks these keys restores the
                                // form without showing any dialog.
                                rechargePrbar.visibility = View.INVISIBLE
                                formLayout.visibility = View.VISIBLE

                            }
                        },
                        Response.ErrorListener {
                            // Runs on a network failure, an HTTP error status or a timeout; with 0
                            // retries, the first failure comes straight here.
                            rechargePrbar.visibility = View.INVISIBLE
                            formLayout.visibility = View.VISIBLE
                            SweetAlertDialog(this@ExchangeActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                        }) {
                        // Volley calls this when it builds the POST body, so the pin and amount
                        // are read from the fields at send time rather than at the moment of the
                        // tap.
                        override fun getParams(): Map<String, String> {
                            val params: MutableMap<String, String> =
                                HashMap()
                            params["username"] = username.toString()
                            params["password"] = password.toString()
                            params["pin"] = pinSetalment.text.toString()
                            params["amount"] = amountSetalment.text.toString()
                            params["type"] = "Send To Main"
                            return params
                        }
                    }

                // The timeout comes from AppConstant.REQUEST_TIMEOUT_MS with 0 retries, so a slow
                // transfer is never sent a second time automatically.
                stringRequest.retryPolicy =
                    DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                queue.add(stringRequest)
            }
        }
    }

    // Hides the keyboard once a 4-digit pin has been typed.
    private fun dpins(s: Editable?) {

            val view1 = this@ExchangeActivity.currentFocus
            // The length is turned into a string and compared with "4", and a null Editable gives
            // "null", which never matches. The keyboard is therefore hidden only on the edit that
            // leaves exactly 4 characters, for example typing the fourth digit or deleting from 5
            // down to 4, but not at 3 or 5.
            if (s?.length.toString() == "4") {
                    view1?.let {
                        val imm =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(it.windowToken, 0)
                    }
                }

    }
}
