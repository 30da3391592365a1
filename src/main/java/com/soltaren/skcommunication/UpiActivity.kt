package com.soltaren.skcommunication

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.pedant.SweetAlert.SweetAlertDialog

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import java.util.Locale

import kotlin.random.Random

import org.json.JSONObject

class UpiActivity : AppCompatActivity(){
    /**
     * Request code that links startActivityForResult in makepayment to the branch in
     * onActivityResult; results carrying any other request code are ignored there.
     */
    val UPI_PAYMENT = 123
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upi)
        val amount = findViewById<AutoCompleteTextView>(R.id.amount_upi)
        val send = findViewById<TextView>(R.id.btn_upi)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar_upi)
        val referenceEditText = findViewById<EditText>(R.id.refnum)
        val settingsBtn = findViewById<TextView>(R.id.historybtn)
        // The reference field is never shown; it only holds refnum so that upiPaymentDataOperation
        // can read it back after the UPI app returns.
        referenceEditText.visibility = View.INVISIBLE

        progressBar.visibility = View.INVISIBLE
        val sp = getSharedPreferences("data", Context.MODE_PRIVATE)
        // Missing keys give empty strings, and these are still sent as the credentials in every
        // request below.
        val username = sp.getString("username","")
        val password= sp.getString("password","")
        // Fixed suggestions for the dropdown; the AutoCompleteTextView still accepts any typed
        // text as the amount.
        val items = ArrayList<String>()
        items.add("500")
        items.add("1000")
        items.add("1500")
        items.add("2000")
        items.add("2500")
        items.add("3000")
        items.add("3500")
        items.add("4000")
        items.add("4500")
        items.add("5000")
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        amount.setAdapter(adapter)

            adapter.clear()
            adapter.addAll(items)
            adapter.notifyDataSetChanged()
        settingsBtn.setOnClickListener { startActivity(Intent(this,PaymentHistoryActivity::class.java)) }
        send.setOnClickListener {
            // Only an empty field is rejected; any other text, including non-numeric text, is
            // posted and put into the payment link unchanged.
            if (  "" == amount.text.toString()) {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Select Amount")
                        .show()
            } else {
                // A new value from 0 to 380936566 on each press; nothing here checks it against
                // earlier values.
                val refnum = Random.nextInt(380936567)
                // Stored in the hidden field so upiPaymentDataOperation can use it as the
                // reference when the UPI reply carries no ApprovalRefNo or txnRef.
                findViewById<EditText>(R.id.refnum).setText(refnum.toString())
                progressBar.visibility = View.VISIBLE
                // Declared lateinit because postRequest's success listener refers to it before it
                // is built below; Volley delivers that response on the main thread after this
                // click handler has returned, by which point it is assigned.
                lateinit var postRequest1: StringRequest
                // A fresh queue on every press; both requests of one press share it.
                val requestQueue = Volley.newRequestQueue(this)
                val postRequest: StringRequest = object : StringRequest(Method.POST,"https://recharge-portal.example/android_apis_oregnal_app/upi_request_money.php", Response.Listener { response: String ->
                    try {
                        val jsonObject = JSONObject(response)
                        // "0" means the money request was accepted, and only then are payee
                        // details fetched and the UPI app opened.
                        if(jsonObject.getString("error") == "0"){
                            progressBar.visibility = View.INVISIBLE
                            // The UPI app opens only for a request that the server has taken.
                            requestQueue.add(postRequest1)
                        }
                        else if(jsonObject.getString("error") == "1"){
                            // On "1", the server's error_msg is shown and RetailerHome is started;
                            // any other error value takes neither branch.
                            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Oops...")
                                    .setContentText(jsonObject.getString("error_msg"))
                                    .show()
                            progressBar.visibility = View.INVISIBLE
                            startActivity(Intent(this,RetailerHome::class.java))
                        }

                    } catch (_: Exception) {
                        // Reached when the body is not JSON or has no "error" key.
                        progressBar.visibility = View.INVISIBLE
                        SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                    }
                },
                        Response.ErrorListener {
                            progressBar.visibility = View.INVISIBLE
                            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                        })
                {
                    // Sent as form fields; wallet_type is always "Wallet" and ref_number is the
                    // refnum generated for this press.
                    override fun getParams(): Map<String, String> {
                        val params: MutableMap<String, String> = HashMap()
                        params["username"] = username.toString()
                        params["password"] =  password.toString()
                        params["ref_number"] = refnum.toString()
                        params["request_money"] = amount.text.toString()
                        params["wallet_type"] = "Wallet"
                        return params
                    }
                }
              // Zero retries means a timed-out money request is not posted a second time.
              postRequest.retryPolicy = DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                requestQueue.add(postRequest)


                // Built after the first request is queued, but queued only from the first
                // request's success listener.
                postRequest1 = object : StringRequest(Method.POST,"https://recharge-portal.example/android_apis_oregnal_app/get_upi_details.php", Response.Listener { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        // getString throws if any of these five keys is missing; the catch below
                        // then shows REQUEST_FAILED and no payment link is opened.
                        val payeevpa = jsonObject.getString("payeeVPA")
                        val payeeName = jsonObject.getString("payeeName")
                        val payeeMerchantCode = jsonObject.getString("payeeMerchantCode")
                        val transactionRefUrl = jsonObject.getString("transactionRefUrl")
                        val aid = jsonObject.getString("aid")
                        // The amount is read from the field again now, so the link carries
                        // whatever the field holds when the details arrive.
                        val amount1 = amount.text.toString()
                        val note1 = "Pay Via Upi"
                        if (TextUtils.isEmpty(amount1) && TextUtils.isEmpty(payeevpa) && TextUtils.isEmpty(payeeName) && TextUtils.isEmpty(note1)) {
                            SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Oops...")
                                    .setContentText("Please Wait We Get Upi Details")
                                    .show()
                        } else {
                            // The payee's aid is passed as the link's sign value,
                            // payeeMerchantCode as orgid, and transactionRefUrl as url.
                            makepayment(aid, amount1, payeevpa, payeeName, payeeMerchantCode, transactionRefUrl,refnum)
                        }
                    } catch (ex: Exception) {
                        progressBar.visibility = View.INVISIBLE
                        SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                    }
                },
                        Response.ErrorListener {
                            progressBar.visibility = View.INVISIBLE
                            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                        })
                {
                    // Unlike the money request, no amount or reference number is sent here.
                    override fun getParams(): Map<String, String> {
                        val params: MutableMap<String, String> = HashMap()
                        params["username"] = username.toString()
                        params["password"] =  password.toString()
                        return params
                    }
                }
                // Set before postRequest1 is ever queued, so the zero-retry policy applies to it
                // as well.
                postRequest1.retryPolicy = DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

            }
        }
    }
    private fun makepayment(aid: String, amt: String,vpa: String,nam: String, cod: String,uri: String, refnum: Int
    ) {
        // appendQueryParameter percent-encodes each value, so for example a vpa of "shop@bank"
        // appears as pa=shop%40bank. Inside this initializer the name uri still means the
        // parameter, so url gets the transactionRefUrl passed in.
        val uri = Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", vpa)
                .appendQueryParameter("pn", nam)
                .appendQueryParameter("mc", "4814")
                .appendQueryParameter("mode", "02")
                .appendQueryParameter("orgid", cod)
                .appendQueryParameter("paytmqr", "PAYTM_QR_ID_PLACEHOLDER")
                .appendQueryParameter("am", amt)
                .appendQueryParameter("sign", aid)
                .appendQueryParameter("tr", "$refnum")
                .appendQueryParameter("tn", "$refnum")
                .appendQueryParameter("cu","INR")
                .appendQueryParameter("tn","Pay Via Upi")
                .appendQueryParameter("url", uri)
                .build()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        // Limiting the intent to one package means no chooser is shown and only that app can
        // receive the link.
        intent.setPackage("in.org.npci.upiapp")
        startActivityForResult(intent, UPI_PAYMENT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("main ", "response $resultCode")
        /*Handling payment result */
        when (requestCode) {
            UPI_PAYMENT -> {
                // RESULT_OK and code 11 both read the reply; every other code, such as
                // RESULT_CANCELED when the user backs out, is reported as "nothing".
                if (RESULT_OK == resultCode || resultCode == 11) {
                    if (data != null) {
                        // May be null if the extra is absent; upiPaymentDataOperation turns null
                        // into "discard".
                        val trxt = data.getStringExtra("response")
                        Log.e("UPI", "onActivityResult: $trxt")
                        val dataList = ArrayList<String?>()
                        dataList.add(trxt)
                        upiPaymentDataOperation(dataList)
                    } else {
                        Log.e("UPI", "onActivityResult: " + "Return data is null")
                        val dataList = ArrayList<String?>()
                        // "nothing" has no '=' and so is parsed as a cancellation.
                        dataList.add("nothing")
                        upiPaymentDataOperation(dataList)
                    }
                } else { //when user simply back without payment
                    Log.e("UPI", "onActivityResult: " + "Return data is null")
                    val dataList = ArrayList<String?>()
                    dataList.add("nothing")
                    upiPaymentDataOperation(dataList)
                }
            }
        }
    }



    /**
     * Parses the first list entry as '&'-separated key=value pairs and posts the result to the
     * status endpoint as "Success" or "Failed". It shows the server's error_msg when that reply
     * arrives, and without a connection it posts nothing and shows a pending dialog instead.
     */
    private fun upiPaymentDataOperation(data: ArrayList<String?>) {
        val sp = getSharedPreferences("data", Context.MODE_PRIVATE)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar_upi)
       // The spinner stays visible until a status reply, an error, or the offline branch hides it.
       progressBar.visibility = View.VISIBLE
        val username = sp.getString("username","")
        val password= sp.getString("password","")
        // Falls back to the refnum written by onCreate's send handler.
        val refnum = findViewById<EditText>(R.id.refnum).getText().toString()
        if (isConnectionAvailable(this)) {
            var str = data[0]
            Log.e("UPIPAY", "upiPaymentDataOperation: $str")
            var paymentCancel = ""
            // A null reply becomes "discard", which has no '=' and so counts as a cancellation.
            if (str == null) str = "discard"
            var status = ""
            var approvalRefNo = refnum.toString()
            val response = str
            // dropLastWhile removes trailing empty pieces:
            // "txnId=5&Status=SUCCESS&ApprovalRefNo=99&" becomes three pairs, giving status
            // "success" and approvalRefNo "99".
            val payStatus = response.split("&").dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in payStatus.indices) {
                val stat = payStatus[i].split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                // Any piece without both a key and a value sets the cancellation flag; "Status="
                // splits into ["Status"] after trailing empties are dropped, so it counts as
                // cancelled. A success status found elsewhere still wins, because it is checked
                // first.
                if (stat.size >= 2) {
                    // Keys are compared in lower case, so "status", "STATUS" and "Status" all
                    // match, and the stored value is lowered too.
                    if (stat[0].toLowerCase(Locale.getDefault()) == "Status".toLowerCase(Locale.getDefault())) {
                        status = stat[1].toLowerCase(Locale.getDefault())
                    } else if (stat[0].toLowerCase(Locale.getDefault()) == "ApprovalRefNo".toLowerCase(Locale.getDefault()) ||
                            stat[0].toLowerCase(Locale.getDefault()) == "txnRef".toLowerCase(Locale.getDefault())) {
                        // If both ApprovalRefNo and txnRef appear, the later one in the string
                        // wins.
                        approvalRefNo = stat[1]
                    }
                } else {
                    paymentCancel = "Payment cancelled by user."
                }
            }
            // Only a status that lowercases to exactly "success" counts; "pending", "failure" or
            // no status at all go to the else branch.
            if (status == "success") {
                val successTransPay = Volley.newRequestQueue(this)
                val postRequest: StringRequest = object : StringRequest(Method.POST, "https://recharge-portal.example/android_apis_oregnal_app/amount_upi_status.php", Response.Listener { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("SUCCESS")
                                .setContentText(jsonObject.getString("error_msg"))
                                .show()
                        progressBar.visibility = View.INVISIBLE
                    } catch (_: Exception) {
                    progressBar.visibility = View.INVISIBLE}
                },
                        Response.ErrorListener {
                            progressBar.visibility = View.INVISIBLE
                            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                        }) {
                    override fun getParams(): Map<String, String> {
                        val params: MutableMap<String, String> = HashMap()
                        params["username"] = username.toString()
                        params["password"] =  password.toString()
                        // json_data carries the raw UPI reply, or "discard"/"nothing", so the
                        // server sees exactly what the app returned.
                        params["status"] = "Success"
                        params["ref_number"] = approvalRefNo
                        params["json_data"] = str
                        return params
                    }
                }
                postRequest.retryPolicy = DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                successTransPay.add(postRequest)
            } else {
                // A cancellation and any other non-success both post status "Failed"; the two
                // branches differ only in which case was detected.
                if ("Payment cancelled by user." == paymentCancel) {
                    val paymentcanclled = Volley.newRequestQueue(this)
                    val postRequest: StringRequest = object : StringRequest(Method.POST, "https://recharge-portal.example/android_apis_oregnal_app/amount_upi_status.php", Response.Listener { response ->
                        try {
                            val jsonObject = JSONObject(response)
                            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Failed")
                                    .setContentText(jsonObject.getString("error_msg"))
                                    .show()
                            progressBar.visibility = View.INVISIBLE
                        } catch (_: Exception) {
                            progressBar.visibility = View.INVISIBLE
                        }
                    },
                            Response.ErrorListener {
                                progressBar.visibility = View.INVISIBLE
                                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                            }) {
                        override fun getParams(): Map<String, String> {
                            val params: MutableMap<String, String> = HashMap()
                            params["username"] = username.toString()
                            params["password"] =  password.toString()
                            params["status"] = "Failed"
                            params["ref_number"] = approvalRefNo
                            params["json_data"] = str
                            return params
                        }
                    }
                   postRequest.retryPolicy = DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                    paymentcanclled.add(postRequest)
                } else {
                    // Covers replies that parse fully but are not successful, for example
                    // "Status=FAILURE&txnRef=7", which posts ref_number "7".
                    val transactionnotcomplete = Volley.newRequestQueue(this)
                    val postRequest: StringRequest = object : StringRequest(Method.POST, "https://recharge-portal.example/android_apis_oregnal_app/amount_upi_status.php", Response.Listener { response ->
                        try {
                            val jsonObject = JSONObject(response)
                            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Failed")
                                    .setContentText(jsonObject.getString("error_msg"))
                                    .show()
                            progressBar.visibility = View.INVISIBLE
                        } catch (_: Exception) {
                            progressBar.visibility = View.INVISIBLE
                        }
                    },
                            Response.ErrorListener {
                                progressBar.visibility = View.INVISIBLE
                                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                            }) {
                        override fun getParams(): Map<String, String> {
                            val params: MutableMap<String, String> = HashMap()
                            params["username"] = username.toString()
                            params["password"] =  password.toString()
                            params["status"] = "Failed"
                            params["ref_number"] = approvalRefNo
                            params["json_data"] = str
                            return params
                        }
                    }
                    postRequest.retryPolicy = DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                    transactionnotcomplete.add(postRequest)
                }
            }
        } else {
            // Without a connection, nothing is posted and the user only sees a pending notice.
            SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("Pending")
                    .setContentText("Payment Pending")
                    .show()
            progressBar.visibility = View.INVISIBLE
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected and available;
     * with no active network, netInfo is null and the result is false.
     */
    fun isConnectionAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = connectivityManager.activeNetworkInfo
        if (netInfo != null && netInfo.isConnected && netInfo.isConnectedOrConnecting && netInfo.isAvailable) {
            return true
        }
        return false
    }

}
