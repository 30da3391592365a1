/*
 * Shows a ledger report for a date range. On creation it fills both date fields with today's date
 * and POSTs a report request at once; the search button sends the same request with whatever dates
 * the fields then hold. Stored credentials from the "data" preferences go with the dates as form
 * parameters. Each successful response is parsed into Ledger rows appended to the shared entries
 * list, which a LedgerAdapter shows in the RecyclerView. Both request paths also share the date
 * fields and the progress bar.
 */
package com.soltaren.skcommunication

import android.app.DatePickerDialog
import android.content.Context
import android.content.SharedPreferences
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
import com.soltaren.skcommunication.LedgerClass.Ledger
import com.soltaren.skcommunication.LedgerClass.LedgerAdapter
import com.soltaren.skcommunication.LedgerClass.OnLedgerClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

/**
 * Implementing OnLedgerClickListener lets the activity pass itself as the listener when it builds
 * each LedgerAdapter.
 */
class LedgerReportsActivity : AppCompatActivity(), OnLedgerClickListener {
   /**
    * Backing list for every adapter built here; both responses append to it, so it keeps growing
    * unless it is cleared first.
    */
   var entries = ArrayList<Ledger>()
    /**
     * Holds only the most recently opened picker; each tap on either field replaces it.
     */
    var datePickerDialog:DatePickerDialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ledger_reports)
        var fromDate: EditText =findViewById(R.id.from)
        var toDate:EditText=findViewById(R.id.to)
        var progressBar:ProgressBar=findViewById(R.id.progressBar)
        var searchBtn:MaterialButton=findViewById(R.id.search)
        var recyclerview2: RecyclerView =findViewById(R.id.recyclerview)
        recyclerview2.layoutManager= LinearLayoutManager(this)

        // These values are read once, so each picker always opens on today's date, even after a
        // field has been changed; Calendar.MONTH is zero-based, which is what DatePickerDialog
        // expects.
        val cur_date=Calendar.getInstance()
        val day=cur_date.get(Calendar.DAY_OF_MONTH)
        val year=cur_date.get(Calendar.YEAR)
        val month=cur_date.get(Calendar.MONTH)
        // This pads month and day to two digits, while the pickers below do not: picking the fifth
        // day of the third month writes year-3-5, not year-03-05.
        val getDate= SimpleDateFormat("yyyy-MM-dd").format(Date())
        fromDate.setText(getDate)
        toDate.setText(getDate)
        fromDate.setOnClickListener {
              // The picker reports a zero-based month, hence the +1 before the text is written.
              datePickerDialog=DatePickerDialog(this, { _, year, month, dayOfMonth ->
                fromDate.setText("$year-${month+1}-$dayOfMonth")
            },year,month,day)

            datePickerDialog!!.show()
        }
        toDate.setOnClickListener {
            datePickerDialog=DatePickerDialog(this, { _, year, month, dayOfMonth ->
                toDate.setText("$year-${month+1}-$dayOfMonth")
            },year,month,day)

            datePickerDialog!!.show()
        }

        // A missing username or password is read as an empty string and sent unchanged.
        var sp:SharedPreferences=getSharedPreferences("data", Context.MODE_PRIVATE)
        var sp_username:String?=sp.getString("username","")
        var sp_password:String?=sp.getString("password","")

        val queue = Volley.newRequestQueue(this)
        val stringRequest = object : StringRequest(Request.Method.POST, "https://ledger-service.example/android_apis_oregnal_app/ledger_report.php", Response.Listener { response ->
            var res = JSONObject()
            // res starts as an empty object so the catch block can still call optString; if
            // parsing itself failed, the dialog falls back to REQUEST_FAILED.
            try {
                res = JSONObject(response)
                // getJSONArray throws when the key is absent, so a response without Ledger_report
                // goes to the catch block, which shows error_msg if the body parsed.
                val array= res.getJSONArray("Ledger_report")
                for (i in 0 until array.length()){
                   // The error flag is checked for each element; when it is not "0", no rows are
                   // added and the dialog after the loop reports error_msg.
                   if ( res.getString("error").equals("0")){
                   entries.add(Ledger(array.getJSONObject(i).getString("credit_amount"), array.getJSONObject(i).getString("debit_amount"), array.getJSONObject(i).getString("transaction_type"),
                    array.getJSONObject(i).getString("ref_numer"), array.getJSONObject(i).getString("user_old_balance"),
                    array.getJSONObject(i).getString("user_new_balance"), array.getJSONObject(i).getString("transaction_date")))


                    // A new adapter is set for every row, so the one left after the loop covers
                    // all rows.
                    val adapter= LedgerAdapter(entries,this)
                    recyclerview2.adapter=adapter
                    adapter.notifyDataSetChanged()
                       progressBar.visibility=View.INVISIBLE
                       recyclerview2.visibility=View.VISIBLE

                }
                }
                // The progress bar is hidden here even for an empty array; the list then keeps
                // whatever visibility it already had.
                progressBar.visibility=View.INVISIBLE
                if (res.getString("error") != "0") SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(res.getString("error_msg")).show()
            } catch (e: Exception) {
              // Any exception, such as a malformed body or a row missing one of the seven keys,
              // hides both the progress bar and the list.
              SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText(res.optString("error_msg", AppConstant.REQUEST_FAILED))
                        .show()
                progressBar.visibility=View.INVISIBLE
                recyclerview2.visibility=View.INVISIBLE

            }

        }, Response.ErrorListener { error ->
            progressBar.visibility=View.INVISIBLE
            // Runs on network failures and timeouts, where no body is available to parse.
            SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
        }) {

            // Volley calls this when it builds the request body, so the dates are read from the
            // fields at send time.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()

                params["username"] = sp_username.toString()
                params["password"] =  sp_password.toString()
                params["from_date"] = fromDate.text.toString()
                params["to_date"] = toDate.text.toString()
                return params
            }

        }
        // The timeout comes from AppConstant, with zero retries and a backoff multiplier of 1.
        stringRequest.retryPolicy = DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, 1F)
        queue.add(stringRequest)


        // Sends the same request as the first load, using the dates now in the fields.
        searchBtn.setOnClickListener {
            // entries is shared with the first load, so it is emptied first to keep rows from
            // piling onto the previous results.
            entries.clear()
            // Tells the current adapter that the list is empty, so old rows disappear while the
            // new request is pending.
            recyclerview2.adapter?.notifyDataSetChanged()
            progressBar.visibility=View.VISIBLE
            // A new request queue is created on every click.
            val queue2 = Volley.newRequestQueue(this)
            val stringRequest2 = object : StringRequest(Request.Method.POST, "https://ledger-service.example/android_apis_oregnal_app/ledger_report.php", Response.Listener { response ->
                var res = JSONObject()
                try {
                    res = JSONObject(response)
                    val array= res.getJSONArray("Ledger_report")
                    for (i in 0 until array.length()){
                        if ( res.getString("error").equals("0")){
                            entries.add(Ledger(array.getJSONObject(i).getString("credit_amount"), array.getJSONObject(i).getString("debit_amount"), array.getJSONObject(i).getString("transaction_type"),
                                array.getJSONObject(i).getString("ref_numer"), array.getJSONObject(i).getString("user_old_balance"),
                                array.getJSONObject(i).getString("user_new_balance"), array.getJSONObject(i).getString("transaction_date")))


                            val adapter= LedgerAdapter(entries,this)
                            recyclerview2.adapter=adapter
                            adapter.notifyDataSetChanged()
                            progressBar.visibility=View.INVISIBLE
                            recyclerview2.visibility=View.VISIBLE

                        }
                    }
                    progressBar.visibility=View.INVISIBLE
                    if (res.getString("error") != "0") SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(res.getString("error_msg")).show()
                } catch (e: Exception) {
                    SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText(res.optString("error_msg", AppConstant.REQUEST_FAILED))
                        .show()
                    progressBar.visibility=View.INVISIBLE
                    recyclerview2.visibility=View.INVISIBLE

                }

            }, Response.ErrorListener { error ->
                progressBar.visibility=View.INVISIBLE
                SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
            }) {

                // Built from the same preferences and fields as the first request, so the two
                // bodies differ only when the dates have changed.
                override fun getParams(): Map<String, String> {
                    val params2 = HashMap<String, String>()

                    params2["username"] = sp_username.toString()
                    params2["password"] =  sp_password.toString()
                    params2["from_date"] = fromDate.text.toString()
                    params2["to_date"] = toDate.text.toString()
                    return params2
                }

            }
            stringRequest2.retryPolicy = DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, 1F)
            queue2.add(stringRequest2)
        }


    }

    /**
     * Row clicks are received here but do nothing.
     */
    override fun onLedgerItemClicked(position: String) {

    }
}
