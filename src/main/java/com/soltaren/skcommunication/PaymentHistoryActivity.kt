/*
 * Shows a list of money requests between two dates. Both date fields start at today and open a
 * date picker when tapped. One report request is posted as soon as the screen is created, and the
 * same request is posted again on each search click, each time with the stored username and
 * password and the fields' current text. Each successful reply appends its request_list entries to
 * the shared payments list and rebinds the RecyclerView, while an error code, a malformed reply or
 * a network failure shows an error dialog instead. The search handler clears payments first, so
 * results from an earlier range do not stay on screen.
 */
package com.soltaren.skcommunication

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.button.MaterialButton
import com.soltaren.skcommunication.PaymentHistory.OnPaymentClickListener
import com.soltaren.skcommunication.PaymentHistory.Payment
import com.soltaren.skcommunication.PaymentHistory.PaymentAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

class PaymentHistoryActivity : AppCompatActivity(), OnPaymentClickListener {

    /**
     * The backing list for the adapter, shared by the startup request and every search; only the
     * search handler clears it.
     */
    var payments: ArrayList<Payment> = ArrayList()
    /**
     * Replaced by a new dialog each time a date field is tapped.
     */
    var datePickerDialog: DatePickerDialog? = null
    override fun onPaymentItemClicked(position: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_history)

        val from = findViewById<EditText>(R.id.from)
        val to = findViewById<EditText>(R.id.to)
        val searchbtn = findViewById<MaterialButton>(R.id.search)

        val progressbar = findViewById<ProgressBar>(R.id.progressBar)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)

        // setting layout manager to recyclerview
        recyclerView.layoutManager = LinearLayoutManager(this)
        // today's date is the initial selection of both date pickers
        val c = Calendar.getInstance()
        // Captured once, so every picker opens on the day the screen was created, not on the date
        // already in the field.
        val mDay = c[Calendar.DATE]
        val mYear = c[Calendar.YEAR]
        val mMonth = c[Calendar.MONTH]


        // The starting text is zero-padded, so month 3 is written as "03".
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val date = Date()
        val currentDate = formatter.format(date)

        from.setText(currentDate)
        to.setText(currentDate)

        // The picker's month is zero-based, so March arrives as 2 and is written as 3; picked
        // months and days are not zero-padded, unlike the starting yyyy-MM-dd text.
        from.setOnClickListener { v ->
            // date picker dialog
            datePickerDialog = DatePickerDialog(
                this, { view, year, monthOfYear, dayOfMonth -> from.setText("" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth) },
                mYear, mMonth, mDay
            )
            datePickerDialog!!.show()
        }
        // Works like the from field but sets the end of the range.
        to.setOnClickListener { v ->
            // date picker dialog
            datePickerDialog = DatePickerDialog(
                this, { view, year, monthOfYear, dayOfMonth -> to.setText("" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth) },
                mYear, mMonth, mDay
            )
            datePickerDialog!!.show()
        }

        // These values are written by the login screen, and absent keys give empty strings.
        val sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE)
        var username = sharedPreferences.getString("username", "")
        var password = sharedPreferences.getString("password", "")

        // This first request runs during onCreate, so the list opens already loaded for today's
        // range.
        val queue = Volley.newRequestQueue(this)
        var url = "https://portal.example/android_apis_oregnal_app/report_request_money.php"

        val stringRequest1 = object : StringRequest(
            Request.Method.POST, url,
            Response.Listener { response ->
                var jsonobj = JSONObject()
                // jsonobj starts as an empty object so the catch can still call optString when the
                // body is not JSON, falling back to AppConstant.REQUEST_FAILED.
                try {
                    jsonobj = JSONObject(response)

                    // A missing request_list throws here and goes to the catch, which shows
                    // error_msg if the reply had one.
                    val data = jsonobj.getJSONArray("request_list")
                    val data_len = data.length()
                    for (i in 0 until data_len)
                    {

                        // The error code is tested inside the loop, so a non-zero code adds no
                        // rows; with an empty list the loop never runs and no adapter is attached.
                        if (jsonobj.getString("error") == "0") {

                            var status = data.getJSONObject(i).getString("status")
                            var amount = data.getJSONObject(i).getString("amount")
                            var transfer_mode = data.getJSONObject(i).getString("transfer_mode")
                            var request_date = data.getJSONObject(i).getString("request_date")
                            var ref_number = data.getJSONObject(i).getString("ref_number")
                            var decision_date = data.getJSONObject(i).getString("decision_date")
                            var decision = data.getJSONObject(i).getString("decision")
                            var remark = data.getJSONObject(i).getString("remark")

                            // get data and store in Payment constructor..
                            payments.add(
                                Payment(
                                    status,
                                    amount,
                                    transfer_mode,
                                    request_date,
                                    ref_number,
                                    decision_date,
                                    decision,
                                    remark
                                )
                            )
                            // A new adapter over payments is attached for every row, so after the
                            // loop the list shows all rows added so far.
                            val adapter = PaymentAdapter(payments, this)
                            recyclerView.adapter = adapter
                            adapter.notifyDataSetChanged()
                            progressbar.visibility = View.INVISIBLE
                        }

                    }
                    // Hidden here as well, so an empty or rejected reply does not leave the
                    // spinner showing.
                    progressbar.visibility = View.INVISIBLE
                    // error is read as a string and compared with "0", and any other value shows
                    // the server's error_msg.
                    if (jsonobj.getString("error") != "0") SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(jsonobj.getString("error_msg")).show()

                }
                catch (e: java.lang.Exception) {
                    val pDialog = SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    pDialog.setTitleText("Oops...")
                    pDialog.setContentText(jsonobj.optString("error_msg", AppConstant.REQUEST_FAILED))
                    pDialog.show()
                    progressbar.visibility = View.INVISIBLE

                }
            },
            Response.ErrorListener { error ->
                progressbar.visibility = View.INVISIBLE
                // Network errors and timeouts land here without touching the list.
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
            }
        ) {

            // Read when Volley sends the POST, so the date fields' text goes out exactly as
            // displayed, padded or unpadded.
            override fun getParams(): Map<String, String>
            {
                val MyData = HashMap<String, String>()

                MyData["username"] = username.toString()
                MyData["password"] = password.toString()

                MyData["from_date"] = from.text.toString()
                MyData["to_date"] = to.text.toString()
                return MyData
            }
        }
        // With zero retries a timeout is reported once through the error listener rather than sent
        // again.
        stringRequest1.setRetryPolicy(DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        queue!!.add(stringRequest1)
        searchbtn.setOnClickListener {
            // Clearing the list and notifying the current adapter empties the screen before new
            // results arrive; the ?. skips the notify when no adapter has been attached yet.
            payments.clear()
            recyclerView.adapter?.notifyDataSetChanged()
            progressbar.visibility = View.VISIBLE

            // A new request queue is created on every search click.
            val queue = Volley.newRequestQueue(this)
            var url = "https://portal.example/android_apis_oregnal_app/report_request_money.php"

            val stringRequest1 = object : StringRequest(
                Request.Method.POST, url,
                Response.Listener { response ->

                    var jsonobj = JSONObject()
                    try {
                        jsonobj = JSONObject(response)

                        val data = jsonobj.getJSONArray("request_list")
                        val data_len = data.length()
                        for (i in 0 until data_len) {
                            // Uses the same per-row error check as the startup request.
                            if (jsonobj.getString("error") == "0") {

                                var status = data.getJSONObject(i).getString("status")
                                var amount = data.getJSONObject(i).getString("amount")
                                var transfer_mode = data.getJSONObject(i).getString("transfer_mode")
                                var request_date = data.getJSONObject(i).getString("request_date")
                                var ref_number = data.getJSONObject(i).getString("ref_number")
                                var decisiondate = data.getJSONObject(i).getString("decision_date")
                                var decision = data.getJSONObject(i).getString("decision")
                                var remark = data.getJSONObject(i).getString("remark")


                                // get data and store in Payment constructor..
                                payments.add(
                                    Payment(
                                        status,
                                        amount,
                                        transfer_mode,
                                        request_date,
                                        ref_number,
                                        decisiondate,
                                        decision,
                                        remark
                                    )
                                )
                                val adapter = PaymentAdapter(payments, this)
                                recyclerView.adapter = adapter
                                adapter.notifyDataSetChanged()
                                progressbar.visibility = View.INVISIBLE
                                // Shows the list again after an earlier parse failure hid it.
                                recyclerView.visibility = View.VISIBLE

                            }

                        }
                        progressbar.visibility = View.INVISIBLE
                        if (jsonobj.getString("error") != "0") SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(jsonobj.getString("error_msg")).show()

                    }
                    catch (e: java.lang.Exception) {
                        val pDialog = SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        pDialog.setTitleText("Oops...")
                        pDialog.setContentText(jsonobj.optString("error_msg", AppConstant.REQUEST_FAILED))
                        pDialog.show()
                        progressbar.visibility = View.INVISIBLE
                        // A parse failure hides the list, and the next row added by a later search
                        // makes it visible again.
                        recyclerView.visibility = View.INVISIBLE
                    }
                },
                Response.ErrorListener { error ->
                    progressbar.visibility = View.INVISIBLE
                    // Unlike the parse failure path, a network error leaves the list's visibility
                    // unchanged; its contents were already cleared when the search started.
                    SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                }
            ) {
                // The fields are read when the request is sent, so the search uses the dates shown
                // when the button was pressed.
                override fun getParams(): Map<String, String> {
                    val MyData = HashMap<String, String>()

                    MyData["username"] = username.toString()
                    MyData["password"] = password.toString()

                    MyData["from_date"] = from.text.toString()
                    MyData["to_date"] = to.text.toString()
                    return MyData
                }
            }
            stringRequest1.setRetryPolicy(DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
            queue.add(stringRequest1)


        }

    }
}
