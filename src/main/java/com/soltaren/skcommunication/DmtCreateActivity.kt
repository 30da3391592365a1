/*
 * Registers a DMT customer in two steps and sends the account's stored username and password with
 * each request. In the first step, the form in firstLayout posts the number, name, date of birth
 * and address. A response_type_id of "327" hides that form and shows the OTP section in
 * secondLayout. The OTP button then posts the same number field with the entered OTP, and "300"
 * brings the form back. Both requests read the same view references and the credentials loaded
 * once in onCreate.
 */
package com.soltaren.skcommunication

import android.content.Intent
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

class DmtCreateActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmt_create)
        var dmtNumber = findViewById<EditText>(R.id.dmtnumber)
        var dmtName = findViewById<EditText>(R.id.dmtname)
        var dmtDob = findViewById<EditText>(R.id.dmtdob)
        var address = findViewById<EditText>(R.id.adress)
        var progressBar = findViewById<ProgressBar>(R.id.progressBar)
        var dmtButton = findViewById<TextView>(R.id.dmtbtn)
        var otpButton = findViewById<TextView>(R.id.otpbtn)
        var dmtOtp = findViewById<EditText>(R.id.dmtotp)
        var firstLayout = findViewById<LinearLayout>(R.id.lenlayout1)
        var secondLayout = findViewById<LinearLayout>(R.id.lenlayout2)
        var addBankButton = findViewById<TextView>(R.id.addbank)


        // Only the create form shows at start; the OTP section stays hidden until the server
        // accepts the create request.
        progressBar.setVisibility(View.INVISIBLE)
        secondLayout.setVisibility(View.INVISIBLE)




        // The credentials are read once here, so every later request sends these values even if
        // the stored ones change while this screen is open.
        var sharedPreferences = getSharedPreferences("data", MODE_PRIVATE)
        var username = sharedPreferences.getString("username", "")
        var password = sharedPreferences.getString("password", "")

        // AddBankActivity is started on top of this screen without finishing it, so going back
        // returns here with the fields still filled.
        addBankButton.setOnClickListener {
            var intent = Intent(this,AddBankActivity::class.java)
            startActivity(intent)
        }

        otpButton.setOnClickListener {
            // Only an empty field is rejected, so a value of spaces is still sent.
            if(dmtOtp.text.toString()==""){
                SweetAlertDialog(
                    this,
                    SweetAlertDialog.ERROR_TYPE
                )
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Otp")
                    .show()
            }else{
                // Hiding the OTP section while the request runs also stops its button from taking
                // a second tap, because invisible views get no clicks.
                progressBar.setVisibility(View.VISIBLE)
                secondLayout.setVisibility(View.INVISIBLE)
                // Each tap builds a new Volley queue that is used for this one request.
                var queue = Volley.newRequestQueue(this)
                var sr = object : StringRequest(Method.POST, "https://dmtservice.example/android_apis_oregnal_app/api_dmt_otp_verify.php",
                    Response.Listener {

                        var response = JSONObject()

                        try {
                            response = JSONObject(it)
                            // "300" counts as verified: the create form comes back and the OTP
                            // section is hidden again; any other id shows the server's message
                            // with the same layout change.
                            if(response.getString("response_type_id").equals("300")){
                                progressBar.setVisibility(View.INVISIBLE)
                                firstLayout.setVisibility(View.VISIBLE)
                                secondLayout.setVisibility(View.INVISIBLE)
                                SweetAlertDialog(
                                    this,
                                    SweetAlertDialog.SUCCESS_TYPE
                                )
                                    .setTitleText("SUCCESS")
                                    .setContentText(response.getString("message"))

                                    .show()
                            }else{
                                progressBar.setVisibility(View.INVISIBLE)
                                firstLayout.setVisibility(View.VISIBLE)
                                secondLayout.setVisibility(View.INVISIBLE)
                                SweetAlertDialog(
                                    this,
                                    SweetAlertDialog.ERROR_TYPE
                                )
                                    .setTitleText("Oops...")
                                    .setContentText(response.getString("message")?.toString())
                                    .show()

                            }
                        }catch(e:java.lang.Exception){
                            // This runs when the body is not JSON or lacks response_type_id or
                            // message; the OTP section is shown again so the user can retry.
                            progressBar.setVisibility(View.INVISIBLE)
                            secondLayout.setVisibility(View.VISIBLE)
                            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                        }




                    }, Response.ErrorListener {
                        // On a network error or timeout the OTP section is also shown again,
                        // leaving the entered OTP in place for another attempt.
                        progressBar.setVisibility(View.INVISIBLE)
                        secondLayout.setVisibility(View.VISIBLE)
                        SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                    }){

                    // Volley reads these fields when it builds the form body, so the number sent
                    // is whatever dmtNumber holds then, not a copy saved from the create step.
                    override fun getParams(): MutableMap<String, String> {
                        var map = HashMap<String, String>()
                        map["username"]=username.toString()
                        map["password"]=password.toString()
                        map["number"]=dmtNumber.text.toString()
                        map["otp"]=dmtOtp.text.toString()
                        return map
                    }

                    }
                // With zero retries a timed-out POST is never sent twice, so the backoff
                // multiplier has no effect here.
                sr.setRetryPolicy(
                    DefaultRetryPolicy(
                        AppConstant.REQUEST_TIMEOUT_MS,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
                );
                queue.add(sr)
            }
        }

        dmtButton.setOnClickListener {
            // Only the length is checked: 9 characters are rejected and 10 or more pass, whatever
            // they contain.
            if(dmtNumber.text.length<=9){
                SweetAlertDialog(
                    this,
                    SweetAlertDialog.ERROR_TYPE
                )
                    .setTitleText("Oops...")
                    .setContentText("Please Check Mobile")

                    .show()
            }else if(dmtName.text.toString()==""){
                SweetAlertDialog(
                    this,
                    SweetAlertDialog.ERROR_TYPE
                )
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Name")

                    .show()
            }else if(dmtDob.text.toString()==""){
                SweetAlertDialog(
                    this,
                    SweetAlertDialog.ERROR_TYPE
                )
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Date Of Birth")

                    .show()
            }else if(address.text.toString()==""){
                SweetAlertDialog(
                    this,
                    SweetAlertDialog.ERROR_TYPE
                )
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Address")


                    .show()
            }
            else{
                // The create form is hidden while the request runs, so dmtbtn cannot send a
                // duplicate request.
                progressBar.setVisibility(View.VISIBLE)
                firstLayout.setVisibility(View.INVISIBLE)

                var queue = Volley.newRequestQueue(this)
                var sr = object : StringRequest(Method.POST, "https://dmtservice.example/android_apis_oregnal_app/api_dmt_create.php",
                    Response.Listener {

                        // Starting from an empty object lets the catch block read from response
                        // even when the body could not be parsed.
                        var response = JSONObject()

                        try {
                            response = JSONObject(it)
                            // "327" moves to the OTP step: the form stays hidden and the OTP
                            // section appears.
                            if(response.getString("response_type_id").equals("327")){
                                progressBar.setVisibility(View.INVISIBLE)
                                secondLayout.setVisibility(View.VISIBLE)
                                SweetAlertDialog(
                                    this,
                                    SweetAlertDialog.SUCCESS_TYPE
                                )
                                    .setTitleText("SUCCESS")
                                    .setContentText(response.getString("message"))

                                    .show()
                            }else{
                                // Any other id shows the form again with the server's message, so
                                // the user can correct the fields and resend.
                                progressBar.setVisibility(View.INVISIBLE)
                                firstLayout.setVisibility(View.VISIBLE)
                                SweetAlertDialog(
                                    this,
                                    SweetAlertDialog.ERROR_TYPE
                                )
                                    .setTitleText("Oops...")
                                    .setContentText(response.getString("message")?.toString())
                                    .show()

                            }
                        }catch(e:java.lang.Exception){
                            // If parsing failed, response is still the empty object and optString
                            // gives REQUEST_FAILED. If it parsed but a key was missing, for
                            // example {"error_msg":"x"}, the dialog shows "x".
                            progressBar.setVisibility(View.INVISIBLE)
                            firstLayout.setVisibility(View.VISIBLE)
                            SweetAlertDialog(
                                this,
                                SweetAlertDialog.ERROR_TYPE
                            )
                                .setTitleText("Oops...")
                                .setContentText(response.optString("error_msg", AppConstant.REQUEST_FAILED)
                                    ?.toString())
                                .show()

                        }




                    }, Response.ErrorListener {
                        // On a network error or timeout the form comes back with its fields intact
                        // so the request can be sent again.
                        progressBar.setVisibility(View.INVISIBLE)
                        firstLayout.setVisibility(View.VISIBLE)
                        SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                    }){

                    // The number posted here is the same field the OTP request sends later, so
                    // editing it between the two steps sends a different number for verification.
                    override fun getParams(): MutableMap<String, String> {
                        var map = HashMap<String, String>()
                        map["username"]=username.toString()
                        map["password"]=password.toString()
                        map["number"]=dmtNumber.text.toString()
                        map["name"]=dmtName.text.toString()
                        map["dob"]=dmtDob.text.toString()
                        map["address"]=address.text.toString()
                        return map
                    }

                }
                sr.setRetryPolicy(
                    DefaultRetryPolicy(
                        AppConstant.REQUEST_TIMEOUT_MS,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
                );
                queue.add(sr)
            }
        }
    }
}
