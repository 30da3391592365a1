/*
 * Sends a password-recovery request: the user types their registered mobile number, and the button
 * POSTs it through Volley with a fixed flag, then reports the server's reply in a dialog. The
 * whole layout is hidden and a progress bar is shown while the request runs, and each handled
 * reply path restores the layout and hides the bar. Nothing is stored and no other screen is
 * opened. The server's error_msg text is shown for both success and failure.
 */
package com.soltaren.skcommunication

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import cn.pedant.SweetAlert.SweetAlertDialog
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONObject

class ForgetPasswordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)


        // This EditText holds the number that is sent; the Button that sends it is forgetPasswd.
        val passwordBtn = findViewById<EditText>(R.id.passbtn)
        val forgetPasswd = findViewById<Button>(R.id.passwordbtn)
        val loading = findViewById<ProgressBar>(R.id.progressBar)
        val layoutView = findViewById<ConstraintLayout>(R.id.layout)

        // Hidden at start so only the form is seen until a request is in flight.
        loading.visibility = View.INVISIBLE

        forgetPasswd.setOnClickListener {
            // Only a completely empty field is refused; no format or length check is made on the
            // number.
            if (passwordBtn.text.toString() == "") {
                SweetAlertDialog(
                    this@ForgetPasswordActivity,
                    SweetAlertDialog.ERROR_TYPE
                )
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Register Mobile Number").show()
            } else {
                // The keyboard is dismissed through the focused view before the layout is hidden;
                // this is skipped when nothing has focus.
                val view1 = this@ForgetPasswordActivity.currentFocus
                view1?.let {
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(it.windowToken, 0)
                }
                loading.visibility = View.VISIBLE
                // Hiding the layout also hides the button, so a second request cannot be started
                // while one is pending.
                layoutView.visibility = View.INVISIBLE
                val queue = Volley.newRequestQueue(this@ForgetPasswordActivity)
                val url =
                    "https://rechargeportal.example/android_apis_oregnal_app/forget_password.php"
                val stringRequest: StringRequest =
                    object : StringRequest(Method.POST, url,
                        Response.Listener { response ->

                            try {
                                val jsonObject = JSONObject(response)
                                val error = jsonObject.getInt("error")
                                val error_msg = jsonObject.getString("error_msg")

                                // error 0 shows error_msg in a success dialog and error 1 shows it
                                // in an error dialog, and both put the layout back.
                                when (error) {
                                    0 -> {
                                        loading.visibility = View.INVISIBLE
                                        layoutView.visibility = View.VISIBLE

                                        SweetAlertDialog(
                                            this@ForgetPasswordActivity,
                                            SweetAlertDialog.SUCCESS_TYPE
                                        )
                                            .setTitleText("SUCCESS")
                                            .setContentText(error_msg).show()

                                    }

                                    1 -> {

                                        loading.visibility = View.INVISIBLE
                                        layoutView.visibility = View.VISIBLE
                                        SweetAlertDialog(
                                            this@ForgetPasswordActivity,
                                            SweetAlertDialog.ERROR_TYPE
                                        )
                                            .setTitleText("Oops...")
                                            .setContentText(error_msg)
                                            .show()

                                    }

                                }
                            } catch (e: Exception) {
                                // JSON that fails to parse or lacks error or error_msg ends here
                                // and is shown with the same message as a network failure.
                                loading.visibility = View.INVISIBLE
                                layoutView.visibility = View.VISIBLE
                                SweetAlertDialog(this@ForgetPasswordActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                            } finally {

                            }

                        },
                        Response.ErrorListener {
                            // With 0 retries, the first timeout, network failure or HTTP error
                            // status arrives here directly.
                            loading.visibility = View.INVISIBLE
                            layoutView.visibility = View.VISIBLE
                            SweetAlertDialog(this@ForgetPasswordActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                        }) {
                        // Built when Volley creates the body: the field's text goes under the key
                        // forgot_email, alongside updte1 fixed at "1".
                        override fun getParams(): Map<String, String> {
                            val params: MutableMap<String, String> =
                                HashMap()
                            params["forgot_email"] = passwordBtn.text.toString()
                            params["updte1"] = "1"

                            return params
                        }
                    }

                // Uses the same timeout constant with 0 retries, so a recovery request is never
                // resent automatically.
                stringRequest.retryPolicy =
                    DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                queue.add(stringRequest)
            }

        }
    }
}
