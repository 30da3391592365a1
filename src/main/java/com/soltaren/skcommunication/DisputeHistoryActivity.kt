/*
 * Shows dispute reports for a date range the user picks, fetched from a server with a form POST.
 * When the screen is created, both date fields are set to today and a request for that range is
 * sent at once. The Search button clears the shared dispute list and sends the same request again,
 * using the current text of the fields. Each response is parsed into Dispute objects that are
 * appended to the disputes list, which a DisputeAdapter shows in the RecyclerView. Server-reported
 * errors, parse failures and network failures each end in an error dialog, and the progress bar is
 * hidden.
 */
package com.soltaren.skcommunication

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.button.MaterialButton
import com.soltaren.skcommunication.DisputeHistory.Dispute
import com.soltaren.skcommunication.DisputeHistory.DisputeAdapter
import com.soltaren.skcommunication.DisputeHistory.OnDisputeClickListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

/**
 * Acts as the OnDisputeClickListener passed to each DisputeAdapter it creates.
 */
class DisputeHistoryActivity : AppCompatActivity(), OnDisputeClickListener {
    /**
     * Holds the most recently created picker; each tap on either date field replaces it with a new
     * one.
     */
    var datePickerDialog: DatePickerDialog? = null
    /**
     * Shared by the initial load and every search: responses append to it, and only the Search
     * handler clears it.
     */
    var disputes: ArrayList<Dispute> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dispute_history)
        val from=findViewById<EditText>(R.id.from)
        val to=findViewById<EditText>(R.id.to)
        val progressBar=findViewById<ProgressBar>(R.id.progressBar)
        val search=findViewById<MaterialButton>(R.id.search)
        val recyclerview_=findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview_.layoutManager=LinearLayoutManager(this)


        // Today's day, year and month are captured once here, so every picker opens on the date
        // the screen was created, not on the date already in the field.
        val cal = Calendar.getInstance()
        val day = cal[Calendar.DAY_OF_MONTH]
        val year = cal[Calendar.YEAR]
        val month = cal[Calendar.MONTH]
        // The initial field text is zero-padded yyyy-MM-dd, built from the current time in the
        // device's default time zone and locale.
        val currentDate =
            SimpleDateFormat("yyyy-MM-dd").format(Date())
        from.setText(currentDate)
        to.setText(currentDate)

        from.setOnClickListener {
            // DatePicker months are zero-based, hence monthOfYear + 1; month and day are appended
            // without padding, so monthOfYear 2 and dayOfMonth 5 write -3-5 after the year, unlike
            // the padded initial text.
            datePickerDialog = DatePickerDialog(
                this,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> from.setText(year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth) }, year, month, day
            )
            datePickerDialog!!.show()
        }

        to.setOnClickListener {
            // Same as the from picker, but writes into the to field.
            datePickerDialog = DatePickerDialog(
                this,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> to.setText(year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth) }, year, month, day
            )
            datePickerDialog!!.show()
        }

        // The credentials are read once here, so later changes to the stored values are not seen
        // until the activity is recreated.
        val sharedPreferences = getSharedPreferences("data", MODE_PRIVATE)
        val username = sharedPreferences.getString("username", "")
        val password = sharedPreferences.getString("password", "")


        // This first request runs as soon as the screen opens, with both dates set to today.
        val queue = Volley.newRequestQueue(this)
        val url = "https://recharge-api.example/android_apis_oregnal_app/list_dispute_report.php"
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                var jsonObject = JSONObject()
                try {
                    // If the body is not valid JSON, this throws and jsonObject stays the empty
                    // object, so the catch falls back to AppConstant.REQUEST_FAILED.
                    jsonObject = JSONObject(response)
                    // A response without a Dispute_report array throws here, even when it carries
                    // a non-zero error.
                    val reports = jsonObject.getJSONArray("Dispute_report")
                    val length = reports.length()
                    for (i in 0 until length) {
                        // The status is checked inside the loop, so an empty report adds no rows
                        // and a non-"0" error skips every row; both are told after the loop.
                        if (jsonObject.getString("error") == "0")
                        {
                            // Each of these eight keys is required; one missing key throws, leaves
                            // any rows already added in the list and sends control to the catch,
                            // which hides the list.
                            val dispute = reports.getJSONObject(i).getString("dispute")
                            val dispute_resolution = reports.getJSONObject(i).getString("dispute_resolution")
                            val mobile_number = reports.getJSONObject(i).getString("mobile_number")
                            val reference_number = reports.getJSONObject(i).getString("reference_number")
                            val amount = reports.getJSONObject(i).getString("amount")
                            val total_amount = reports.getJSONObject(i).getString("total_amount")
                            val dispute_date = reports.getJSONObject(i).getString("dispute_date")
                            val resolution_date = reports.getJSONObject(i).getString("resolution_date")
                            disputes.add(Dispute(dispute, dispute_resolution, mobile_number, reference_number, amount, total_amount, dispute_date, resolution_date))

                            // A new adapter over the same list is attached after each row, so once
                            // the loop ends the view reflects every added row.
                            val recyclerView = recyclerview_
                            val adapter = DisputeAdapter(disputes, this)
                            recyclerView.adapter = adapter
                            adapter.notifyDataSetChanged()
                            progressBar.setVisibility(View.INVISIBLE)
                            recyclerView.setVisibility(View.VISIBLE)
                        }
                    }
                    // Reached for any parsed report, including an empty one with error 0, which
                    // shows no dialog and leaves the list's visibility as it was.
                    progressBar.setVisibility(View.INVISIBLE)
                    // If error_msg is missing, this getString throws and the catch shows the
                    // optString fallback instead.
                    if (jsonObject.getString("error") != "0") SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(jsonObject.getString("error_msg")).show()
                } catch (e: java.lang.Exception) {
                    // Missing report or malformed entry: show the server's error message, or a general one
                    SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText(jsonObject.optString("error_msg", AppConstant.REQUEST_FAILED))
                        .show()
                    progressBar.setVisibility(View.INVISIBLE)
                    recyclerview_.setVisibility(View.INVISIBLE)
                }
            },
            Response.ErrorListener {
                // Network failures and timeouts land here; the list keeps whatever it showed
                // before.
                progressBar.setVisibility(View.INVISIBLE)
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
            }) {
            // Volley reads these when it builds the POST form body, so the dates sent are the
            // fields' text at that moment.
            override fun getParams(): HashMap<String?, String?> {


                val params: HashMap<String?, String?> = HashMap<String?, String?>()
                // Calling toString() on a null String? yields the text null rather than failing.
                params["username"] = username.toString()
                params["password"] = password.toString()
                params["from_date"] = from.text.toString()
                params["to_date"] = to.text.toString()

                return params
            }
        }
        // No retries: the request fails once its 30 s timeout passes.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                AppConstant.REQUEST_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        queue.add(stringRequest)


        // Clears the shared list and refreshes any attached adapter before the new request, so old
        // rows vanish while the progress bar shows.
        search.setOnClickListener {
            disputes.clear()
            recyclerview_.adapter?.notifyDataSetChanged()
            progressBar.setVisibility(View.VISIBLE)

            // A fresh queue is created for each tap, and requests from earlier taps are not
            // cancelled, so their responses still append to the same list.
            val queue = Volley.newRequestQueue(this)

            val url = "https://recharge-api.example/android_apis_oregnal_app/list_dispute_report.php"
            val stringRequest: StringRequest = object : StringRequest(
                Method.POST, url,
                Response.Listener { response ->
                    var jsonObject = JSONObject()
                    try {
                        // Parsing, display and error handling follow the same steps as the initial
                        // request.
                        jsonObject = JSONObject(response)
                        val reports = jsonObject.getJSONArray("Dispute_report")
                        val length = reports.length()
                        for (i in 0 until length) {
                            if (jsonObject.getString("error") == "0")
                            {
                                val dispute = reports.getJSONObject(i).getString("dispute")
                                val dispute_resolution = reports.getJSONObject(i).getString("dispute_resolution")
                                val mobile_number = reports.getJSONObject(i).getString("mobile_number")
                                val reference_number = reports.getJSONObject(i).getString("reference_number")
                                val amount = reports.getJSONObject(i).getString("amount")
                                val total_amount = reports.getJSONObject(i).getString("total_amount")
                                val dispute_date = reports.getJSONObject(i).getString("dispute_date")
                                val resolution_date = reports.getJSONObject(i).getString("resolution_date")
                                disputes.add(Dispute(dispute, dispute_resolution, mobile_number, reference_number, amount, total_amount, dispute_date, resolution_date))

                                val recyclerView = recyclerview_
                                val adapter = DisputeAdapter(disputes, this)
                                recyclerView.adapter = adapter
                                adapter.notifyDataSetChanged()
                                progressBar.setVisibility(View.INVISIBLE)
                                recyclerView.setVisibility(View.VISIBLE)
                            }
                        }
                        progressBar.setVisibility(View.INVISIBLE)
                        if (jsonObject.getString("error") != "0") SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(jsonObject.getString("error_msg")).show()
                    } catch (e: java.lang.Exception) {
                        // Missing report or malformed entry: show the server's error message, or a general one
                        SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText(jsonObject.optString("error_msg", AppConstant.REQUEST_FAILED))
                            .show()
                        progressBar.setVisibility(View.INVISIBLE)
                        recyclerview_.setVisibility(View.INVISIBLE)
                    }
                },
                Response.ErrorListener {
                    progressBar.setVisibility(View.INVISIBLE)
                    SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                }) {
                override fun getParams(): HashMap<String?, String?> {


                    val params: HashMap<String?, String?> = HashMap<String?, String?>()
                    params["username"] = username.toString()
                    params["password"] = password.toString()
                    params["from_date"] = from.text.toString()
                    params["to_date"] = to.text.toString()

                    return params
                }
            }
            // Same single-attempt policy as the initial request.
            stringRequest.setRetryPolicy(
                DefaultRetryPolicy(
                    AppConstant.REQUEST_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )
            queue.add(stringRequest)



        }




    }

    override fun onDisputeItemClicked(position: String) {


    }
}
