/*
 * Collects a retailer's details in a form, checks that the required ones are filled, and posts
 * them with the stored login to a team-adding endpoint through Volley. The click handler checks
 * fields in a fixed order and shows an error dialog for the first empty one only. When all checks
 * pass, it hides the form, shows a spinner and sends a form-encoded POST. The success,
 * server-error, parse-failure and network-failure paths each restore the form and spinner, then
 * report the server's message or a generic failure in a dialog.
 */
package com.soltaren.skcommunication

import android.os.Bundle
import android.view.View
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

class AddUserActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_user)

        // These EditText references are captured by the click listener and by getParams, so their
        // text is read at click and send time, not here.
        val name = findViewById<EditText>(R.id.name)
        val mobile = findViewById<EditText>(R.id.mobile)
        val email = findViewById<EditText>(R.id.email)
        val address = findViewById<EditText>(R.id.address)
        // gstnum, pannum and adharnum are never checked below, so they may be sent as empty
        // strings.
        val gstnum = findViewById<EditText>(R.id.gstnum)
        val pannum = findViewById<EditText>(R.id.pannum)
        val adharnum = findViewById<EditText>(R.id.adharnum)
        val shop = findViewById<EditText>(R.id.shop)

        val btn = findViewById<TextView>(R.id.btn)
        val progressBar4 = findViewById<ProgressBar>(R.id.progressBar_upi)
        val lenlayout3 = findViewById<LinearLayout>(R.id.lenlayout3)

        // The spinner starts hidden and is shown only while a request is in flight.
        progressBar4.visibility = View.INVISIBLE
        val sharedPreferences = getSharedPreferences("data",  MODE_PRIVATE)
        // A missing key yields the empty-string default, which is then posted as-is.
        val username = sharedPreferences.getString("username",  "")
        val password = sharedPreferences.getString("password","")

        btn.setOnClickListener {
            // Checks stop at the first blank field. For example, with name filled and mobile
            // blank, only the mobile dialog shows and nothing is sent. A field holding only spaces
            // passes, because the comparison is against an exact empty string.
            if(name.text.toString() == ""){
                SweetAlertDialog(this@AddUserActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Retailer Name")
                    .show()
            }else if(mobile.text.toString() == ""){
                SweetAlertDialog(this@AddUserActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Retailer Mobile Number")
                    .show()
            }else if(email.text.toString() == ""){
                SweetAlertDialog(this@AddUserActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Retailer Email Address")
                    .show()
            }else if(address.text.toString() == ""){
                SweetAlertDialog(this@AddUserActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Retailer Address")
                    .show()
            }else if(shop.text.toString() == ""){
                SweetAlertDialog(this@AddUserActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Retailer Shop Name")
                    .show()
            }
                else {


                // The form stays hidden and the spinner stays visible until the request ends.
                lenlayout3.visibility = View.INVISIBLE
                progressBar4.visibility = View.VISIBLE

                val url = "https://backend.example/android_apis_oregnal_app/add_team.php"
                // A new request queue is created on each submit that passes validation.
                val queue = Volley.newRequestQueue(this@AddUserActivity)
                val stringRequest: StringRequest = object : StringRequest(Method.POST, url, { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        // The server signals success with an "error" value of the string "0". Any
                        // other value is shown as a failure, using the server's "error_msg".
                        if (jsonObject.getString("error") == "0") {
                            SweetAlertDialog(this@AddUserActivity, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("SUCCESS")
                                .setContentText(jsonObject.getString("error_msg"))
                                .show()
                            progressBar4.visibility = View.INVISIBLE
                            lenlayout3.visibility = View.VISIBLE
                        } else {
                            SweetAlertDialog(this@AddUserActivity, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Oops...")
                                .setContentText(jsonObject.getString("error_msg"))
                                .show()
                            progressBar4.visibility = View.INVISIBLE
                            lenlayout3.visibility = View.VISIBLE
                        }
                    } catch (e: java.lang.Exception) {
                        progressBar4.visibility = View.INVISIBLE
                        lenlayout3.visibility = View.VISIBLE
                        SweetAlertDialog(this@AddUserActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                    }
                }, { volleyError ->
                    progressBar4.visibility = View.INVISIBLE
                    lenlayout3.visibility = View.VISIBLE
                    // Shown for any Volley error, such as a timeout, a lost connection or an HTTP
                    // error status, with the same generic text as a parse failure.
                    SweetAlertDialog(this@AddUserActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                }) {
                    // Volley calls this when it builds the POST body, so the fields' text at send
                    // time is encoded as form parameters.
                    override fun getParams(): Map<String, String> {
                        val params: MutableMap<String, String> = HashMap()
                        params["name"] = name.text.toString()
                        params["company_name"] = shop.text.toString()
                        params["mobile"] = mobile.text.toString()
                        params["email"] = email.text.toString()
                        params["user_address"] = address.text.toString()
                        params["adhaar_card"] = adharnum.text.toString()
                        params["pancard"] = pannum.text.toString()
                        params["gst_no"] = gstnum.text.toString()
                        // The stored credentials are sent with the retailer data on each request.
                        params["username"] = username.toString()
                        params["password"] = password.toString()
                        return params
                    }
                }
                // Zero retries means Volley itself does not resend a timed-out POST, so one tap
                // sends the retailer at most once.
                stringRequest.setRetryPolicy(DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                // The request runs asynchronously. Volley delivers both listeners on the main
                // thread, which lets them change views directly.
                queue.add(stringRequest)
            }

        }
    }
}
