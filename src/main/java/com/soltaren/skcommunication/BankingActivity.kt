/*
 * Fetches the saved user's bank accounts from the server and lists them in a vertical
 * RecyclerView. On creation it reads username and password from the "data" preferences and queues
 * one POST request, whose form fields come from getParams. The success listener parses the JSON
 * reply, turns each "bank_details" entry into a Bank and hands the growing list to a BankHolder
 * adapter. A server error code, a parsing failure or a network failure each end in an error
 * dialog. The progress bar stays visible until one of these response paths hides it.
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
import com.soltaren.skcommunication.Bank.Bank
import com.soltaren.skcommunication.Bank.BankHolder
import com.soltaren.skcommunication.Bank.OnBankClickListener
import org.json.JSONObject

class BankingActivity : AppCompatActivity(), OnBankClickListener{
    /**
     * Filled only by the success listener, one Bank per parsed row; each new activity instance
     * starts with an empty list.
     */
    var banks= ArrayList<Bank>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_banking)

        val recyclerView : RecyclerView = findViewById(R.id.recyclerview)
        val pbloading : ProgressBar = findViewById(R.id.progressBar)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Credentials saved under "data" by other screens; a missing key falls back to the default
        // given here.
        val sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE)
        val username =sharedPreferences.getString("username", "")
        val password =sharedPreferences.getString("password", "")

        val queue = Volley.newRequestQueue(this)

        val url = "https://portal.example/android_apis_oregnal_app/get_bank.php"
        val stringRequest = object : StringRequest(Method.POST, url,
            com.android.volley.Response.Listener<String> { response ->

                var json = JSONObject()

                try {
                    // json is declared outside the try so the catch block can still read error_msg
                    // from a reply that parsed but lacked a field; if parsing itself threw, json
                    // is still the empty object and optString falls back to
                    // AppConstant.REQUEST_FAILED.
                    json = JSONObject(response)

                    // getJSONArray throws when "bank_details" is absent, which sends control to
                    // the catch block.
                    val rows = json.getJSONArray("bank_details")
                    val count = rows.length()

                    // Rows are added only while "error" reads "0"; for example, a reply with error
                    // "0" and three rows yields three Bank items.
                    for (i in 0 until count) {

                        var errornum = json.getString("error")
                        if (errornum == "0") {

                            banks.add(
                                Bank(
                                    rows.getJSONObject(i).getString("account_holder_name"),
                                    rows.getJSONObject(i).getString("account_no"),
                                    rows.getJSONObject(i).getString("bank_name"),
                                    rows.getJSONObject(i).getString("ifsc_code"),
                                    )
                            )

                            // The adapter wraps the shared list, with this activity as its click
                            // listener, so the view shows every row added so far.
                            recyclerView.adapter = BankHolder(banks,this)
                            (recyclerView.adapter as BankHolder).notifyDataSetChanged()
                            pbloading.visibility = View.INVISIBLE
                        }
                    }
                    // Hides the spinner even when the array is empty and the loop never runs.
                    pbloading.visibility = View.INVISIBLE
                    // Any code other than "0" shows the server's own error_msg.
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
                // Volley reports network and HTTP failures here, so only the generic message is
                // available.
                pbloading.visibility = View.INVISIBLE
            })
        {
            // Volley calls this when it builds the request body; toString turns the nullable
            // preference values into plain strings.
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["username"] = username.toString()
                params["password"] = password.toString()
                return params
            }

        }

        // Uses the shared timeout with zero retries, so a slow request reaches the error listener
        // once instead of being resent.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            AppConstant.REQUEST_TIMEOUT_MS,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        queue.add(stringRequest)

    }

    override fun onBankItemClicked(position: String) {

    }
}
