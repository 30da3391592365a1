/*
 * Fetches the commission slabs for the saved user and lists them in a vertical RecyclerView. On
 * creation it reads the stored credentials, sends them as form fields in one POST request, and
 * waits for a JSON reply. The success listener turns each "slab" entry into a Commission and
 * passes the accumulated list to a CommissionAdapter. Server error codes, bad replies and network
 * failures each end in an error dialog. Every response path hides the progress bar, which is shown
 * until then.
 */
package com.soltaren.skcommunication

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.soltaren.skcommunication.Commission.Commission
import com.soltaren.skcommunication.Commission.CommissionAdapter
import com.soltaren.skcommunication.Commission.OnCommissionClickListener
import org.json.JSONObject

class CommissonActivity : AppCompatActivity(), OnCommissionClickListener {
    /**
     * Filled only by the success listener; it starts empty for each activity instance.
     */
    var commissions= ArrayList<Commission>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commisson)

        val recyclerView : RecyclerView = findViewById(R.id.recyclerview)
        val pbloading : ProgressBar = findViewById(R.id.progressBar)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Reads the same "data" preferences as the other screens, which hold the logged-in
        // credentials.
        val sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE)
        val username =sharedPreferences.getString("username", "")
        val password =sharedPreferences.getString("password", "")

        val queue = Volley.newRequestQueue(this)

        val url = "https://portal.example/android_apis_oregnal_app/commission_structure.php"
        val stringRequest = object : StringRequest(Method.POST, url,
            com.android.volley.Response.Listener<String> { response ->

                var json = JSONObject()

                try {
                    // json lives outside the try so the catch block can still show error_msg from
                    // a reply that parsed; after a parse failure it is the empty object and
                    // optString falls back to AppConstant.REQUEST_FAILED.
                    json = JSONObject(response)

                    // A missing "slab" array throws and lands in the catch block.
                    val rows = json.getJSONArray("slab")
                    val count = rows.length()

                    // Rows are added only while "error" is "0"; two slabs in a reply with error
                    // "0" give two Commission items.
                    for (i in 0 until count) {

                        var errornum = json.getString("error")
                        if (errornum == "0") {

                            commissions.add(
                                Commission(
                                    rows.getJSONObject(i).getString("provider_name"),
                                    rows.getJSONObject(i).getString("service"),
                                    rows.getJSONObject(i).getString("type"),
                                    rows.getJSONObject(i).getString("commission_amount"),)
                            )

                            // The adapter wraps the shared list, with this activity as its click
                            // listener, so the view shows every row added so far.
                            recyclerView.adapter = CommissionAdapter(commissions,this)
                            (recyclerView.adapter as CommissionAdapter).notifyDataSetChanged()
                            pbloading.visibility = View.INVISIBLE
                        }
                    }
                    // Also runs when the array is empty, so the spinner never stays visible after
                    // a parsed reply.
                    pbloading.visibility = View.INVISIBLE
                    // A non-zero code shows the server's message.
                    if (json.getString("error") != "0") SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(json.getString("error_msg")).show()

                }catch (e: Exception){
                    SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText(json.optString("error_msg", AppConstant.REQUEST_FAILED))
                        .show()
                    pbloading.visibility = View.INVISIBLE

                }

            },
            com.android.volley.Response.ErrorListener { _ ->
                SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                // Volley routes network and HTTP failures here.
                pbloading.visibility = View.INVISIBLE
            })
        {
            // Called by Volley when it builds the body; the nullable stored values are converted
            // with toString.
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["username"] = username.toString()
                params["password"] = password.toString()
                return params
            }

        }

        // Shared timeout with no retries, so a failed fetch reports once and is not repeated.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            AppConstant.REQUEST_TIMEOUT_MS,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        queue.add(stringRequest)

    }

    override fun onCommissionItemClicked(position: String) {

    }
}
