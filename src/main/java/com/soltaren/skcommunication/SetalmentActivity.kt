/*
 * Collects an amount, a four-digit pin and a transfer mode (NEFT or IMPS), then posts them as a
 * "Send To Bank" request together with the username and password saved in the "data" preferences.
 * onCreate wires every view and listener. The submit handler checks the fields in order, hides the
 * form and shows the progress bar, and the Volley callbacks then restore either the form with an
 * error dialog or the success popup. The popup's okay button brings the form back, and the history
 * button opens RechargeReportsActivity. dpins runs after every pin edit and only closes the
 * keyboard.
 */
package com.soltaren.skcommunication

import android.app.Activity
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

class SetalmentActivity : AppCompatActivity(){
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: Activity = this
        setContentView(R.layout.activity_setalment)
        val amount = findViewById<EditText>(R.id.amount_setalment)
        val pin = findViewById<EditText>(R.id.pin_setalment)
        val tvSubmit = findViewById<TextView>(R.id.btn_setelment)
        val successpopup = findViewById<LinearLayout>(R.id.success_popup_set)
        val pBar = findViewById<ProgressBar>(R.id.progressBar)
        val tvokay = findViewById<TextView>(R.id.tvOkaySRecharge)
        val layout =findViewById<LinearLayout>(R.id.lenlayout3)
        val history =findViewById<TextView>(R.id.historybtn)
        val mod =findViewById<AutoCompleteTextView>(R.id.mode)
        // Only afterTextChanged does anything; the other two callbacks are required by TextWatcher
        // and are left empty.
        pin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                dpins(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // The mode choices are fixed in code. The adapter is attached empty and filled afterwards,
        // so the dropdown offers exactly these two entries.
        val modelarray = ArrayList<String>()
            modelarray.add("NEFT")
            modelarray.add("IMPS")
        val adp = ArrayAdapter<String>(activity ,android.R.layout.simple_list_item_1)
        mod!!.setAdapter(adp)
        adp.clear()
        adp.addAll(modelarray)
        adp.notifyDataSetChanged()
        history.setOnClickListener(View.OnClickListener {
            val myIntent = Intent(
                activity,
                RechargeReportsActivity::class.java
            )
            activity.startActivity(myIntent)
        })
        // Dismissing the success popup shows the form again with its previous input still in
        // place, ready for another submit.
        tvokay.setOnClickListener(View.OnClickListener {
            successpopup.setVisibility(View.INVISIBLE)
            layout.setVisibility(View.VISIBLE)
        })
        // The spinner and the popup both start hidden, so only the form shows until the first
        // submit.
        pBar.setVisibility(View.INVISIBLE)
        successpopup.setVisibility(View.INVISIBLE)
        // The credentials are read once, when the screen is created. A missing key gives an empty
        // string, and the request sends these captured values.
        val pref = getSharedPreferences("data", MODE_PRIVATE)
        val username = pref.getString("username", "")
        val password = pref.getString("password", "")
        tvSubmit.setOnClickListener {
            // The checks run in the order amount, pin, mode, and only the first empty field is
            // reported; nothing is sent until all three are filled. The comparison is on exact
            // text, so a field holding only spaces counts as filled.
            if (amount.text.toString() == "") {
                SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Amount")
                    .show()
            } else if (pin.text.toString() == "") {
                SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Pin")
                    .show()
            }else if (mod.text.toString() == ""){
                SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Select Mode")
                    .show()
            }
            else {
                // The keyboard is closed only when a view has focus, because the window token is
                // taken from the focused view.
                val view = this.currentFocus
                if (view != null) {
                    val pm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    pm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                // The form stays hidden while the request is in flight, so submit cannot be tapped
                // again until a callback shows it.
                layout.setVisibility(View.INVISIBLE)
                pBar.setVisibility(View.VISIBLE)
                // A new request queue is created on every submit.
                val queue = Volley.newRequestQueue(activity)
                val url =
                    "https://rechargeportal.example/android_apis_oregnal_app/aeps_recharge.php"
                val stringRequest: StringRequest =
                    object : StringRequest(Method.POST, url, Response.Listener { response ->
                        try {
                            // The body must be JSON with an integer "error" and a string
                            // "error_msg". A non-JSON body or a missing key throws into the catch,
                            // which restores the form without any dialog.
                            val jsonResponse = JSONObject(response)
                            val error = jsonResponse.getInt("error")
                            val error_msg = jsonResponse.getString("error_msg")
                            // Only 0 counts as success: the form stays hidden and the popup
                            // appears. The value 1 and any other value behave the same, so a reply
                            // of {"error":2,"error_msg":"x"} shows x and brings the form back.
                            when (error) {
                                1 -> {
                                    SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Oops...")
                                        .setContentText(error_msg)
                                        .show()
                                    pBar.setVisibility(View.INVISIBLE)
                                    layout.setVisibility(View.VISIBLE)
                                }
                                0 -> {
                                    pBar.setVisibility(View.INVISIBLE)
                                    successpopup.setVisibility(View.VISIBLE)
                                }
                                else -> {
                                    SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Oops...")
                                        .setContentText(error_msg)
                                        .show()
                                    pBar.setVisibility(View.INVISIBLE)
                                    layout.setVisibility(View.VISIBLE)
                                }
                            }
                        } catch (ex: Exception) {
                            pBar.setVisibility(View.INVISIBLE)
                            layout.setVisibility(View.VISIBLE)
                        }
                    }, Response.ErrorListener {
                        error ->
                        pBar.setVisibility(View.INVISIBLE)
                        layout.setVisibility(View.VISIBLE)
                        SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                    }) {
                    // Volley calls this when it builds the POST body, so the pin, amount and mode
                    // are read at that moment rather than at click time. The type is always "Send
                    // To Bank".
                    override fun getParams(): Map<String, String> {
                        val params: MutableMap<String, String> =
                            HashMap()
                        params["username"] = username.toString()
                        params["password"] = password.toString()
                        params["pin"] = pin.getText().toString()
                        params["amount"] = amount.getText().toString()
                        params["payment_mode"] = mod.getText().toString()
                        params["type"] = "Send To Bank"
                        return params
                    }
                }
                // Zero retries means one attempt, bounded by AppConstant.REQUEST_TIMEOUT_MS.
                stringRequest.retryPolicy = DefaultRetryPolicy(
                    AppConstant.REQUEST_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
                queue.add(stringRequest)

            }
        }
    }
    // Hides the keyboard once the four-digit pin is entered
    private fun dpins(s: Editable?) {
        val view = currentFocus
        // The length is compared as text with "4", so the keyboard closes only when the pin
        // reaches exactly four characters; a fifth character or a deletion does nothing.
        if (s != null && s.length.toString() == "4" && view != null) {
            val pm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            pm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
