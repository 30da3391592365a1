/*
 * Serves as the login screen and as the startup router. On creation it reads the "data"
 * preferences, and if a username is stored, the saved user_type picks RetailerHome or
 * DistributorHomeActivity and this activity finishes. Otherwise the login button checks both
 * fields, hides the keyboard and form, and posts the credentials with Volley. A successful reply
 * with a recognised user type writes username, password and user_type to the same preferences,
 * which is what lets the next launch skip the form. Any other reply, a parse failure or a network
 * error restores the form and shows an error dialog.
 */
package com.soltaren.skcommunication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import cn.pedant.SweetAlert.SweetAlertDialog
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONObject

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val btnLogin      = findViewById<Button>(R.id.btnLogin)
        val inputEmail    = findViewById<EditText>(R.id.inputEmail)
        val inputPassword = findViewById<EditText>(R.id.inputPassword)
        val forgetpass = findViewById<TextView>(R.id.forgotPassword)

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val layout = findViewById<ConstraintLayout>(R.id.layout)

        // Hidden until a login request is in flight, and every failure path sets it back to
        // invisible.
        progressBar.visibility = View.INVISIBLE


        // Opens password recovery without finishing, so Back returns to this form.
        forgetpass.setOnClickListener {
            startActivity(Intent(this, ForgetPasswordActivity::class.java))

        }
        // open data file...

        val sharedPreferences = getSharedPreferences("data", MODE_PRIVATE)
        // The editor is created once here and reused later by the response callback to save the
        // login.
        var editor = sharedPreferences.edit()
        var username = sharedPreferences.getString("username", "")
        var user_type = sharedPreferences.getString("user_type", "")

        // A stored username means an earlier login succeeded, while an empty one, the default when
        // the key is absent, leaves the user on the form.
        if(!username.equals(""))
        {

            // "Master Distributor" shares the distributor home screen with "Distributor", and any
            // other stored type falls through so the login form stays shown.
            if (username != null && user_type == "Retailer") {
                startActivity(Intent(this, RetailerHome::class.java))
                // finish removes the login screen from the back stack, so Back from the home
                // screen does not come back here.
                finish()

            } else if (username != null && user_type == "Distributor"){
                startActivity(Intent(this, DistributorHomeActivity::class.java))
                finish()
            }
            else if (username != null && user_type == "Master Distributor"){
                startActivity(Intent(this, DistributorHomeActivity::class.java))
                finish()
            }


        }
        btnLogin.setOnClickListener {

            // The fields are checked in order, so with both empty only the mobile number message
            // is shown and no request is made.
            if (inputEmail.text.toString() == ""){
                val pDialog = SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                pDialog.setTitleText("Oops...")
                pDialog.setContentText("Please Enter Register Mobile Number")
                pDialog.show()
            } else
            if (inputPassword.text.toString() == ""){
                val pDialog = SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                pDialog.setTitleText("Oops...")
                pDialog.setContentText("Please Enter Password")
                pDialog.show()
            } else {

                // Only a focused view has a window token to close the keyboard from, so without
                // one this step is skipped.
                var view = this.getCurrentFocus()
                if (view != null) {
                    var imm: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }

                progressBar.visibility = View.VISIBLE
                // The form is hidden while the spinner shows, so the invisible button cannot be
                // pressed again while this request is pending.
                layout.visibility = View.INVISIBLE


                // A new request queue is created on every valid click.
                val queue = Volley.newRequestQueue(this)
                var url = "https://portal.example/android_apis_oregnal_app/login_app.php"

                val stringRequest = object : StringRequest(
                    Request.Method.POST, url,
                    Response.Listener<String> { response ->
                        try {

                            val jsonobj = JSONObject(response)

                            // error and error_msg are required, so if either key is missing getInt
                            // or getString throws and the catch shows the generic failure;
                            // user_type is read with optString, so its absence gives an empty
                            // string and lands in the final else.
                            val error = jsonobj.getInt("error")
                            val userType = jsonobj.optString("user_type")
                            val error_msg = jsonobj.getString("error_msg")


                            // Both a zero error code and a known user type are needed; for example
                            // error 0 with user_type "Agent" still reaches the else branch and
                            // shows error_msg.
                            if (error == 0 && userType == "Retailer") {

                                progressBar.visibility = View.INVISIBLE

                                // store data to save preference file ...

                                editor.putString("username", inputEmail.text.toString())
                                editor.putString("password", inputPassword.text.toString())
                                editor.putString("user_type", userType)

                                // commit writes synchronously, so the stored values exist before
                                // the home activity starts and this one finishes.
                                editor.commit()


                                startActivity(Intent(this, RetailerHome::class.java))
                                finish()

                            } else if (error == 0 && userType == "Distributor") {
                                progressBar.visibility = View.INVISIBLE
                                // store data to save preference file ...

                                editor.putString("username", inputEmail.text.toString())
                                editor.putString("password", inputPassword.text.toString())
                                editor.putString("user_type", userType)

                                editor.commit()

                                startActivity(Intent(this, DistributorHomeActivity::class.java))

                                finish()
                            } else if (error == 0 && userType == "Master Distributor") {
                                progressBar.visibility = View.INVISIBLE
                                // store data to save preference file ...

                                editor.putString("username", inputEmail.text.toString())
                                editor.putString("password", inputPassword.text.toString())
                                editor.putString("user_type", userType)

                                editor.commit()

                                startActivity(Intent(this, DistributorHomeActivity::class.java))

                                finish()
                            } else {
                                progressBar.visibility = View.INVISIBLE
                                // Restores the form so the user can correct the input and try
                                // again.
                                layout.visibility = View.VISIBLE
                                val pDialog = SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                                pDialog.setTitleText("Oops...")
                                pDialog.setContentText(error_msg)
                                pDialog.show()
                            }
                        } catch (e: Exception) {
                            // Reached when the body is not JSON or lacks a required key.
                            progressBar.visibility = View.INVISIBLE
                            layout.visibility = View.VISIBLE
                            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                        }
                    },
                    Response.ErrorListener { error ->
                        progressBar.visibility = View.INVISIBLE
                        // Network errors and timeouts arrive here, and the form is restored the
                        // same way as for a rejected login.
                        layout.visibility = View.VISIBLE
                        SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                    }
                ) {
                    // Volley calls this while building the POST, so the credentials are read from
                    // the fields at that moment and sent form-encoded.
                    protected override fun getParams(): Map<String, String> {
                        val MyData = HashMap<String, String>()

                        MyData["username"] = inputEmail.text.toString()
                        MyData["password"] = inputPassword.text.toString()

                        return MyData
                    }
                }
                // With zero retries a timeout goes straight to the error listener instead of
                // posting the credentials again; the timeout length comes from
                // AppConstant.REQUEST_TIMEOUT_MS.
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
    }
}
