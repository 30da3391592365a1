/*
 * Shows the signed-in retailer's recharge history between two dates and lets them raise a dispute
 * on an entry. On creation both date fields are set to today and a POST request is sent at once.
 * The search button clears the list and repeats the same request with whatever dates the fields
 * then hold. Each response is parsed into History rows in recharges, which HistoryAdapter
 * displays. This activity is the adapter's click listener, so a tap leads to onHistoryItemClicked,
 * which asks for confirmation and posts a dispute. Every request sends the username and password
 * stored in the "data" preferences.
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
import com.soltaren.skcommunication.History.History
import com.soltaren.skcommunication.History.HistoryAdapter
import com.soltaren.skcommunication.History.OnHistoryClickListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

/**
 * Passed as the OnHistoryClickListener to every HistoryAdapter it creates, so row taps come back
 * to onHistoryItemClicked.
 */
class RechargeReportsActivity : AppCompatActivity(), OnHistoryClickListener {
    /**
     * The one list behind every adapter. Both the initial load and each search append to it, and
     * only the search button clears it first.
     */
    var recharges=ArrayList<History>()
    /**
     * Holds the picker opened most recently; each showDatePicker call replaces it.
     */
    var datePickerDialog: DatePickerDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_reports)

        val fromEditText=findViewById<EditText>(R.id.from)
        val toEditText=findViewById<EditText>(R.id.to)
        val pgsBar=findViewById<ProgressBar>(R.id.progressBar)
        val filterBtn=findViewById<MaterialButton>(R.id.search)

        val recyclerView=findViewById<RecyclerView>(R.id.recyclerview)

        recyclerView.layoutManager= LinearLayoutManager(this)

        // Today's day, year and month are read once here, so every picker opens on this date
        // whatever the field currently shows. The month is zero-based, as Calendar returns it.
        val calendar: Calendar = Calendar.getInstance()
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)

        // Prefills both fields with today's date in yyyy-MM-dd, so the first request covers a
        // single day.
        val cd = SimpleDateFormat("yyyy-MM-dd").format(Date())
        fromEditText.setText(cd.toString())
        toEditText.setText(cd.toString())

        fromEditText.setOnClickListener {
            showDatePicker(year,month,day,fromEditText)
        }

        toEditText.setOnClickListener {
            showDatePicker(year,month,day,toEditText)
        }


        // Read once at creation and captured by the requests built below; a missing key yields an
        // empty string.
        val sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE)
        val userName=sharedPreferences.getString("username", "")
        val password=sharedPreferences.getString("password", "")


        val requestQueue= Volley.newRequestQueue(this)
        // The initial load is queued straight away, without waiting for a button press.
        val stringRequest=object : StringRequest(Request.Method.POST,
            "https://rechargeportal.example/android_apis_oregnal_app/recharge_history_list_all.php",
            Response.Listener<String> { response ->
                var jsonObject= JSONObject()

                try{
                    jsonObject= JSONObject(response)
                    // getJSONArray throws when all_history is absent, which sends control to the
                    // catch.
                    val jsonArray= jsonObject.getJSONArray("all_history")
                    val length = jsonArray.length()


                    // A missing key in any entry throws partway through, after the earlier entries
                    // have already been added to recharges.
                    for (i in 0 until length){
                        recharges.add(History(
                            jsonArray.getJSONObject(i).getString("status"),
                            jsonArray.getJSONObject(i).getString("mobile_number"),
                            jsonArray.getJSONObject(i).getString("total_amount"),
                            jsonArray.getJSONObject(i).getString("opid"),
                            jsonArray.getJSONObject(i).getString("ref_number"),
                            jsonArray.getJSONObject(i).getString("my_inc"),
                            jsonArray.getJSONObject(i).getString("provider_name"),
                            jsonArray.getJSONObject(i).getString("provider_type"),
                            jsonArray.getJSONObject(i).getString("transaction_details"),
                            jsonArray.getJSONObject(i).getString("transaction_date"),
                            jsonArray.getJSONObject(i).getString("user_old_balance"),
                            jsonArray.getJSONObject(i).getString("user_new_balance"),
                        ))
                        // A new adapter over the same list is attached on every iteration, so the
                        // view always shows all rows added so far.
                        val adapter= HistoryAdapter(recharges,this)
                        recyclerView.adapter=adapter
                        adapter.notifyDataSetChanged()
                        pgsBar.visibility= View.INVISIBLE
                    }
                    // Covers an empty array, where the loop body never runs and so never hides the
                    // progress bar.
                    pgsBar.visibility= View.INVISIBLE
                }catch (e:Exception){
                    // Handles unparseable bodies and JSON without the array alike. For example, a
                    // body carrying only error_msg shows that message.
                    SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText(jsonObject.optString("error_msg", AppConstant.REQUEST_FAILED))
                        .show()
                    pgsBar.visibility= View.INVISIBLE



                }


            }, Response.ErrorListener {
                // Network failures and timeouts end here with the generic message.
                pgsBar.visibility= View.INVISIBLE
                SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
            }){
            // Volley builds the form body from this, so the date fields are read when the request
            // is sent, not when the object is created.
            override fun getParams(): MutableMap<String, String> {
                val hashMap=HashMap<String, String>()
                hashMap["username"]=userName.toString()
                hashMap["password"]=password.toString()
                hashMap["from_date"]=fromEditText.text.toString()
                hashMap["to_date"]=toEditText.text.toString()

                return hashMap
            }
        }

        // Zero retries: a request that times out reaches the error listener once and is not
        // resent.
        stringRequest.retryPolicy=DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(stringRequest)




        // Clearing and notifying first empties the visible list while the new query runs; the
        // results are appended to the same list.
        filterBtn.setOnClickListener {
            recharges.clear()
            recyclerView.adapter?.notifyDataSetChanged()
            pgsBar.visibility= View.VISIBLE
            // A new queue is made for each press, separate from the one used for the initial load.
            val requestQueue= Volley.newRequestQueue(this)
            val stringRequest=object : StringRequest(Request.Method.POST,
                "https://rechargeportal.example/android_apis_oregnal_app/recharge_history_list_all.php",
                Response.Listener<String> { response ->
                    var jsonObject= JSONObject()

                    try{
                        jsonObject= JSONObject(response)
                        val jsonArray= jsonObject.getJSONArray("all_history")
                        val length = jsonArray.length()


                        for (i in 0 until length){
                            recharges.add(History(
                                jsonArray.getJSONObject(i).getString("status"),
                                jsonArray.getJSONObject(i).getString("mobile_number"),
                                jsonArray.getJSONObject(i).getString("total_amount"),
                                jsonArray.getJSONObject(i).getString("opid"),
                                jsonArray.getJSONObject(i).getString("ref_number"),
                                jsonArray.getJSONObject(i).getString("my_inc"),
                                jsonArray.getJSONObject(i).getString("provider_name"),
                                jsonArray.getJSONObject(i).getString("provider_type"),
                                jsonArray.getJSONObject(i).getString("transaction_details"),
                                jsonArray.getJSONObject(i).getString("transaction_date"),
                                jsonArray.getJSONObject(i).getString("user_old_balance"),
                                jsonArray.getJSONObject(i).getString("user_new_balance"),
                            ))
                            val adapter= HistoryAdapter(recharges,this)
                            recyclerView.adapter=adapter
                            adapter.notifyDataSetChanged()
                            pgsBar.visibility= View.INVISIBLE
                            // Shows the list again after an earlier search hid it on a parse
                            // failure.
                            recyclerView.visibility= View.VISIBLE

                        }
                        pgsBar.visibility= View.INVISIBLE
                    }catch (e:Exception){
                        SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText(jsonObject.optString("error_msg", AppConstant.REQUEST_FAILED))
                            .show()
                            pgsBar.visibility= View.INVISIBLE
                            // Only a search's parse failure hides the list; the next successful
                            // search shows it again.
                            recyclerView.visibility= View.INVISIBLE


                    }


                }, Response.ErrorListener {
                    // Unlike the parse-failure path, this leaves the list's visibility as it was.
                    pgsBar.visibility= View.INVISIBLE
                    SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                }){
                override fun getParams(): MutableMap<String, String> {
                    val hashMap=HashMap<String, String>()
                    hashMap["username"]=userName.toString()
                    hashMap["password"]=password.toString()
                    hashMap["from_date"]=fromEditText.text.toString()
                    hashMap["to_date"]=toEditText.text.toString()

                    return hashMap
                }
            }

            stringRequest.retryPolicy=DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            requestQueue.add(stringRequest)
        }

    }
    /**
     * Opens a picker preset to year a, zero-based month b and day c, and writes the chosen date
     * into edit. The month gets one added and no part is zero-padded, so picking day 4 of
     * zero-based month 2 writes year-3-4 rather than the yyyy-MM-dd form set at creation.
     */
    private fun showDatePicker(a: Int, b: Int,c:Int,edit:EditText) {
        datePickerDialog = DatePickerDialog(this, { datePicker, year, month, day ->
            edit.setText(year.toString()+"-"+(month+1).toString()+"-"+day.toString())
        },a, b, c)
        datePickerDialog!!.show()
    }

    /**
     * The position string is posted as ref_number. Nothing is sent until the user confirms in the
     * dialog.
     */
    override fun onHistoryItemClicked(position: String) {
        // Looked up again because the views found in onCreate are local to that method.
        val pgsBar=findViewById<ProgressBar>(R.id.progressBar)

        // Credentials are read again at click time rather than reused from onCreate.
        val sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE)
        val userName=sharedPreferences.getString("username", "")
        val password=sharedPreferences.getString("password", "")

        // The cancel button is labelled "Yes" and sends the complaint
        SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE)
            .setTitleText("Are you sure?")
            .setContentText("Send Complaint To Admin")
            .setCancelText("Yes")
            .setConfirmText("No")
            .showCancelButton(true)
            .setCancelClickListener {
                // Closes the confirmation dialog before the request starts.
                it.cancel()

                pgsBar.visibility= View.VISIBLE

                val requestQueue= Volley.newRequestQueue(this)
                val stringRequest=object : StringRequest(Request.Method.POST,
                    "https://rechargeportal.example/android_apis_oregnal_app/dispute_recharge.php",
                    Response.Listener<String> { response ->
                        try{
                            val jsonObject= JSONObject(response)

                            // Only "0" (success) and "1" (failure) produce a dialog, and both show
                            // the server's error_msg; other values show nothing.
                            val error=jsonObject.getString("error")
                            if (error=="0"){
                                SweetAlertDialog(this,SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("SUCCESS")
                                    .setContentText("${jsonObject.getString("error_msg")}")
                                    .show()

                                pgsBar.visibility= View.INVISIBLE

                            }else if (error=="1"){
                                SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Error")
                                    .setContentText("${jsonObject.getString("error_msg")}")
                                    .show()

                                pgsBar.visibility= View.INVISIBLE
                            }

                        }catch (e:Exception){
                            // Reached when the body is not JSON or lacks error or error_msg.
                            pgsBar.visibility= View.INVISIBLE
                            SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE).setTitleText("Error").setContentText(AppConstant.REQUEST_FAILED).show()
                        }


                    }, Response.ErrorListener {
                        pgsBar.visibility= View.INVISIBLE
                        SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE).setTitleText("Error").setContentText(AppConstant.REQUEST_FAILED).show()
                    }){
                    override fun getParams(): MutableMap<String, String> {
                        val hashMap=HashMap<String, String>()
                        hashMap["username"]=userName.toString()
                        hashMap["password"]=password.toString()
                        // Every dispute sends this fixed flag and the fixed remark below along
                        // with the reference.
                        hashMap["dispute_updte"]="1"
                        hashMap["ref_number"]=position.toString()
                        hashMap["remark"]="Dispute By Retailer"


                        return hashMap
                    }
                }

                stringRequest.retryPolicy=DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                requestQueue.add(stringRequest)


            }
            .show()
    }



}
