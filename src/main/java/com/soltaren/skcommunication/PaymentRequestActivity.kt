/*
 * Loads the user's bank account numbers from the server into a dropdown, then lets the user post a
 * money request built from that account, a wallet type, a payment mode, an amount, a UTR number
 * and a remark. Every view is a local in onCreate, and the listener closures capture them, so the
 * two requests and the button all share the same widgets. The progress bar and the form layout are
 * always toggled as a pair, one visible and one invisible, around each request. The account list
 * is fetched once on open, while the submit button sends a new request on each valid click.
 */
package com.soltaren.skcommunication

import android.content.Intent
import android.os.Bundle
import android.view.View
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

class PaymentRequestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_request)

        var bank = findViewById<AutoCompleteTextView>(R.id.bank)
        var wallettype = findViewById<AutoCompleteTextView>(R.id.wallettype)
        var mode= findViewById<AutoCompleteTextView>(R.id.mode)
        var amount= findViewById<EditText>(R.id.amount)
        var utrnum= findViewById<EditText>(R.id.utrnum)
        var remark= findViewById<EditText>(R.id.remark)
        var btn= findViewById<TextView>(R.id.btn)
        var progressBar= findViewById<ProgressBar>(R.id.progressBar_upi)
        var lenlayout= findViewById<LinearLayout>(R.id.lenlayout3)
        var historybtn= findViewById<TextView>(R.id.historybtn)

        // The form stays hidden until the bank list request finishes; every outcome path (parsed,
        // parse failure, network error) makes it visible again.
        lenlayout.visibility=View.INVISIBLE
        historybtn.setOnClickListener{
            startActivity(Intent(this,PaymentHistoryActivity::class.java))
        }

        // Only the chosen text is kept, so the server receives the literal label, such as "Aeps",
        // as wallet_type, not an index.
        val type = arrayListOf<String>("Wallet", "Aeps")
        wallettype.setAdapter(
            ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1, type!!
            )
        )

        // As with the wallet types, the selected label is sent unchanged as payment_mode.
        val paymode = arrayListOf<String>("UPI", "IMPS","NEFT","RTGS","CASH IN HAND")
        mode.setAdapter(
            ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1, paymode!!
            )
        )

        // Credentials come from the "data" preferences file and default to an empty string when
        // the key is absent, so both requests then send empty username and password fields.
        val prefs = getSharedPreferences("data", MODE_PRIVATE)

        var username = prefs.getString("username", "")
        var password = prefs.getString("password", "")

        val queue = Volley.newRequestQueue(this)
        var url = "https://portal.example/android_apis_oregnal_app/get_bank.php"
        // Expects a JSON object with an "error" field and a "bank_details" array whose objects
        // each carry "account_no"; any missing key or malformed body throws into the catch below.
        var responseData = Response.Listener<String> { response ->
            try {
                val jsonObject = JSONObject(response)
                val accounts=ArrayList<String>()
                val jsonArray = jsonObject.getJSONArray("bank_details")
                // Each pass appends one account and rebinds a fresh adapter holding the whole list
                // so far, so after three entries the dropdown shows all three in server order; an
                // empty array leaves the dropdown without an adapter.
                for (i in 0 until jsonArray.length()) {
                    // "error" is read only when the array has entries, and it only changes
                    // visibility; a missing "error" key throws here and shows the failure dialog.
                    if (jsonObject.getString("error").equals("0")){
                        progressBar.visibility=View.INVISIBLE
                        lenlayout.visibility=View.VISIBLE
                    }
                    val account=jsonArray.getJSONObject(i)
                    accounts.add(account.getString("account_no"))
                    var adapter=
                        ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
                    bank.setAdapter(adapter)
                    adapter.clear()
                    adapter.addAll(accounts)
                    adapter.notifyDataSetChanged()
                }
                // Reached after the loop whatever "error" held, so the form is shown even for an
                // empty account list.
                progressBar.visibility=View.INVISIBLE
                lenlayout.visibility=View.VISIBLE
            } catch (e: Exception) {
                progressBar.visibility=View.INVISIBLE
                lenlayout.visibility=View.VISIBLE
                SweetAlertDialog(this@PaymentRequestActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Erorr").setContentText(AppConstant.REQUEST_FAILED).show()
            }
        }
        // Runs for Volley network failures, timeouts and HTTP error statuses, none of which reach
        // the response listener.
        var errors = Response.ErrorListener {
            progressBar.visibility=View.INVISIBLE
            lenlayout.visibility=View.VISIBLE
            SweetAlertDialog(this@PaymentRequestActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Erorr").setContentText(AppConstant.REQUEST_FAILED).show()
        }
        var request = object : StringRequest(Method.POST, url, responseData, errors) {
            // Volley sends this map as a form-encoded POST body.
            override fun getParams(): MutableMap<String, String>? {
                val map = HashMap<String, String>()
                map["username"] = username.toString()
                map["password"] = password.toString()
                return map
            }
        }
        // Zero retries with a 1f multiplier means a single attempt that waits up to
        // AppConstant.REQUEST_TIMEOUT_MS before the error listener fires.
        request.retryPolicy=DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS,0, 1f)
        queue.add(request)
        // Fields are checked in screen order and only the first empty one is reported; only
        // emptiness is tested, so whitespace or free text typed into the dropdowns passes.
        btn.setOnClickListener{
            if (bank.text.toString().equals("")){
                SweetAlertDialog(this@PaymentRequestActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Erorr")
                    .setContentText("Please Select Bank Account")
                    .show()
                return@setOnClickListener
            }else if (wallettype.text.toString().equals("")){
                SweetAlertDialog(this@PaymentRequestActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Erorr")
                    .setContentText("Please Select Wallet Type")
                    .show()
                return@setOnClickListener
            }else if (mode.text.toString().equals("")){
                SweetAlertDialog(this@PaymentRequestActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Erorr")
                    .setContentText("Please Select Payment Mode")
                    .show()
                return@setOnClickListener
            }else if (amount.text.toString().equals("")){
                SweetAlertDialog(this@PaymentRequestActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Erorr")
                    .setContentText("Please Enter Amount")
                    .show()
                return@setOnClickListener
            }else if (utrnum.text.toString().equals("")){
                SweetAlertDialog(this@PaymentRequestActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Erorr")
                    .setContentText("Please Enter Utr Number")
                    .show()
                return@setOnClickListener
            }else if (remark.text.toString().equals("")){
                SweetAlertDialog(this@PaymentRequestActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Erorr")
                    .setContentText("Please Enter Remark")
                    .show()
                return@setOnClickListener
            }
            // The form is hidden while the request runs, which keeps the button from being pressed
            // again until a listener restores it.
            progressBar.visibility=View.VISIBLE
            lenlayout.visibility=View.INVISIBLE
            // A second queue is created for every valid click, separate from the one used for the
            // bank list.
            val queue = Volley.newRequestQueue(this)
            var url = "https://portal.example/android_apis_oregnal_app/request_money.php"
            var responseData = Response.Listener<String> { response ->
                try {
                val jsonObject = JSONObject(response)
                // "error" equal to "0" is success; both branches show the server's "error_msg"
                // text.
                if (jsonObject.getString("error").equals("0")){
                    SweetAlertDialog(this@PaymentRequestActivity, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("SUCCESS")
                        .setContentText(jsonObject.getString("error_msg"))
                        .show()
                    progressBar.visibility=View.INVISIBLE
                    lenlayout.visibility=View.VISIBLE
                    // Only the typed fields are cleared; bank, wallet type and mode stay selected
                    // for a follow-up request.
                    amount.setText("")
                    utrnum.setText("")
                    remark.setText("")
                }else{
                    SweetAlertDialog(this@PaymentRequestActivity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Erorr")
                        .setContentText(jsonObject.getString("error_msg"))
                        .show()
                    progressBar.visibility=View.INVISIBLE
                    lenlayout.visibility=View.VISIBLE
                }
                } catch (e: Exception) {
                    progressBar.visibility=View.INVISIBLE
                    lenlayout.visibility=View.VISIBLE
                    SweetAlertDialog(this@PaymentRequestActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Erorr").setContentText(AppConstant.REQUEST_FAILED).show()
                }
            }
            var errors = Response.ErrorListener {
                progressBar.visibility=View.INVISIBLE
                lenlayout.visibility=View.VISIBLE
                SweetAlertDialog(this@PaymentRequestActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Erorr").setContentText(AppConstant.REQUEST_FAILED).show()
            }
            // The values are read from the views when Volley builds the body, after the checks
            // above have passed.
            var request = object : StringRequest(Method.POST, url, responseData, errors) {
                override fun getParams(): MutableMap<String, String>? {
                    val mapparam = HashMap<String, String>()
                    mapparam["username"] = username.toString()
                    mapparam["password"] = password.toString()
                    mapparam["amount"] = amount.text.toString()
                    mapparam["ref_number"] = utrnum.text.toString()
                    mapparam["wallet_type"] = wallettype.text.toString()
                    mapparam["payment_mode"] = mode.text.toString()
                    // bank_id carries the account number text shown in the dropdown, since that is
                    // all the list holds.
                    mapparam["bank_id"] = bank.text.toString()
                    mapparam["remark"] = remark.text.toString()

                    return mapparam
                }
            }
            request.retryPolicy= DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS,0, 1f)
            queue.add(request)
        }
    }
}
