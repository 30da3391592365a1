/*
 * Runs a three-step biometric KYC screen against a remote server: request an OTP, verify it, then
 * capture a fingerprint and submit it. Each step is a Volley form POST that sends the stored
 * username and password plus the device location. Hidden text fields carry state between steps:
 * the OTP response fills the reference ids, the verify step sends them back, and the fingerprint
 * result fills the PID field that the submit step posts. Visibility of the OTP, KYC and progress
 * views moves the user forward one step at a time, and a failed step re-shows its own form for
 * another try.
 */
package com.soltaren.skcommunication

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import cn.pedant.SweetAlert.SweetAlertDialog

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.button.MaterialButton

import org.json.JSONObject

/**
 * Holds no data of its own beyond the device list and location client; all per-flow values live in
 * the views looked up in onCreate.
 */
class AepsKycActivity : AppCompatActivity() {
    private var latitude: String = ""
    private var longitude: String = ""
    /**
     * Names here must match the strings compared in the Scan listener exactly, since the chosen
     * text decides which RD service package is targeted.
     */
    var deviceNames = ArrayList<String>()
    /**
     * Assigned in onCreate before getLocation is called; getLocation reads it, so that order must
     * stay.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient


    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aeps_kyc)

        val latitudevalue = findViewById<EditText>(R.id.Latitude)
        val longitudevalue = findViewById<EditText>(R.id.Longitude)

        val otpreqbtn = findViewById<MaterialButton>(R.id.otpreqbtn)
        val otplayout = findViewById<LinearLayout>(R.id.otplayout)
        val refernecetid = findViewById<EditText>(R.id.reference_tid)
        val otprefid = findViewById<EditText>(R.id.otp_ref_id)
        val submitotp = findViewById<TextView>(R.id.submitotp)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val kyclayout = findViewById<LinearLayout>(R.id.kyclayout)
        val device = findViewById<AutoCompleteTextView>(R.id.device)
        val Scan = findViewById<TextView>(R.id.Scan)
        val pid_value = findViewById<EditText>(R.id.pid)
        val Submitkyc = findViewById<TextView>(R.id.Submitkyc)
        val entotp = findViewById<EditText>(R.id.entotp)
        // These views are hidden, not removed: INVISIBLE keeps their layout space, and their text
        // is still read by every getParams below, so they work as storage for coordinates, ids and
        // PID data.
        latitudevalue.visibility = View.INVISIBLE
        longitudevalue.visibility = View.INVISIBLE
        // Only the OTP request button starts visible; the OTP and KYC layouts appear later from
        // response handlers.
        otplayout.visibility = View.INVISIBLE
        progressBar.visibility = View.INVISIBLE
        kyclayout.visibility = View.INVISIBLE
        pid_value.visibility = View.INVISIBLE

        // Picks the capture app by the exact device text; any other text, including an empty
        // field, matches no branch and the click does nothing. All four branches send the same
        // capture action and PID options string and differ only in target package.
        Scan.setOnClickListener(View.OnClickListener {
            if (device.getText().toString() == "Morpho") {
                val intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                intent
                    .setPackage("com.scl.rdservice") // Morpho RD Service Package
                intent
                    .putExtra(
                        "PID_OPTIONS",
                        "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"UNKNOWN\" env=\"P\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" /></PidOptions>"
                    );
                // Request code 1 is what onActivityResult checks before reading the PID data.
                startActivityForResult(intent, 1);
            } else if (device.getText().toString() == "Mantra") {
                val intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                intent
                    .setPackage("com.mantra.rdservice") // Mantra RD Service Package
                intent
                    .putExtra(
                        "PID_OPTIONS",
                        "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"UNKNOWN\" env=\"P\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" /></PidOptions>"
                    );
                startActivityForResult(intent, 1);
            } else if (device.getText().toString() == "Secugen") {
                val intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                intent
                    .setPackage("com.secugen.rdservice") // Secugen RD Service Package
                intent
                    .putExtra(
                        "PID_OPTIONS",
                        "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"UNKNOWN\" env=\"P\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" /></PidOptions>"
                    );
                startActivityForResult(intent, 1);
            } else if (device.getText().toString() == "Startek") {
                val intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                intent
                    .setPackage("com.acpl.registersdk_l1") // Startek RD Service Package
                intent
                    .putExtra(
                        "PID_OPTIONS",
                        "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"UNKNOWN\" env=\"P\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" /></PidOptions>"
                    );
                startActivityForResult(intent, 1);
            }
        })


        deviceNames.add("Morpho")
        deviceNames.add("Mantra")
        deviceNames.add("Secugen")
        deviceNames.add("Startek")

        // The adapter starts empty; clear then addAll fills it with exactly the four names, and
        // notifyDataSetChanged refreshes the dropdown.
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)

        device.setAdapter(adapter)

        adapter.clear()
        adapter.addAll(deviceNames)
        adapter.notifyDataSetChanged()

        // Missing keys fall back to an empty string, so the requests then send an empty username
        // or password.
        val sharedpreferences = getSharedPreferences("data", Context.MODE_PRIVATE)
        val username = sharedpreferences.getString("username", "")
        val password = sharedpreferences.getString("password", "")


        // Final step: posts the captured PID data together with the reference ids saved by the
        // earlier steps.
        Submitkyc.setOnClickListener(View.OnClickListener {
            // The only guard here is that a device was chosen; the PID, id and location fields are
            // posted as they stand, empty or not.
            if (device.getText().toString() == "") {
                SweetAlertDialog(
                    this,
                    SweetAlertDialog.ERROR_TYPE
                ).setTitleText("Oops...").setContentText("Please Select Divice")
                    .show()
                return@OnClickListener
            }
            // The KYC form is hidden while the request runs, so it can't be submitted again; every
            // outcome below shows it again.
            progressBar.visibility = View.VISIBLE
            kyclayout.visibility = View.INVISIBLE
            // A new request queue is created on each click rather than shared across the three
            // steps.
            val queue: RequestQueue = Volley.newRequestQueue(this)
            val url = "https://rechargeportal.example/android_apis_oregnal_app/aeps_kyc_one_tyme.php"

            // Request a string response from the provided URL.

            val stringRequest: StringRequest = object : StringRequest(
                Request.Method.POST, url,
                Response.Listener { response ->
                    val jsonObject = JSONObject(response)
                    // A status of "0" is the only success case; any other value shows the server
                    // message as a failure.
                    val status = jsonObject.getString("response_status_id")
                    if (status == "0") {
                        progressBar.visibility = View.INVISIBLE
                        kyclayout.visibility = View.VISIBLE
                        SweetAlertDialog(
                            this,
                            SweetAlertDialog.SUCCESS_TYPE
                        ).setTitleText("SUCCESS")
                            .setContentText(jsonObject.getString("message"))
                            .show()
                    } else {
                        progressBar.visibility = View.INVISIBLE
                        kyclayout.visibility = View.VISIBLE
                        SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED")
                            .setContentText(jsonObject.getString("message"))
                            .show()
                    }
                },
                Response.ErrorListener { error ->
                    progressBar.visibility = View.INVISIBLE
                    kyclayout.visibility = View.VISIBLE
                    SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                }
            ) {
                // Volley calls this when it builds the request body, so the field values are read
                // at send time, not when the click started.
                override fun getParams(): MutableMap<String, String> {
                    val map: MutableMap<String, String> = HashMap()
                    // The concatenation with an empty string makes each value a non-null String,
                    // which the map type requires.
                    map["pdata"] = "" + pid_value.getText().toString()
                    map["Latitude"] = "" + latitudevalue.getText().toString()
                    map["Longitude"] = "" + longitudevalue.getText().toString()
                    map["reference_tid"] = "" + refernecetid.getText().toString()
                    map["otp_ref_id"] = "" + otprefid.getText().toString()
                    map["username"]="" + username.toString()
                    map["password"]="" + password.toString()
                    return map
                }
            }
            // Zero retries means one attempt per click: a timeout after
            // AppConstant.REQUEST_TIMEOUT_MS goes straight to the error listener. The backoff
            // multiplier has no effect with no retries.
            stringRequest.setRetryPolicy(
                DefaultRetryPolicy(
                    AppConstant.REQUEST_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )
            queue.add(stringRequest)
        })
        // Second step: verifies the typed OTP against the ids returned by the OTP request.
        submitotp.setOnClickListener(View.OnClickListener {
            // currentFocus is null when no view has focus; the keyboard is only hidden when one
            // does.
            val view = this.currentFocus
            if (view != null) {
                val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(view.windowToken, 0)
            }
            // An empty OTP is rejected before any request is made or any view is hidden.
            if (entotp.getText().toString() == "") {
                SweetAlertDialog(
                    this,
                    SweetAlertDialog.ERROR_TYPE
                ).setTitleText("Oops...").setContentText("Please Enter Otp")
                    .show()
                return@OnClickListener
            }
            progressBar.visibility = View.VISIBLE
            otplayout.visibility = View.INVISIBLE
            val queue: RequestQueue = Volley.newRequestQueue(this)
            val url = "https://rechargeportal.example/android_apis_oregnal_app/api_aeps_otp_verfay.php"

            // Request a string response from the provided URL.

            val stringRequest: StringRequest = object : StringRequest(
                Request.Method.POST, url,
                Response.Listener { response ->
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("response_status_id")
                    // On success the OTP layout stays hidden and the KYC layout appears, moving
                    // the flow to the fingerprint step.
                    if (status == "0") {
                        progressBar.visibility = View.INVISIBLE
                        kyclayout.visibility = View.VISIBLE
                        // Overwrites the ids from the OTP request with the ones in this response;
                        // the submit step sends whatever these fields hold last.
                        refernecetid.setText(jsonObject.getJSONObject("data").getString("reference_tid"))
                        otprefid.setText(jsonObject.getJSONObject("data").getString("otp_ref_id"))
                        SweetAlertDialog(
                            this,
                            SweetAlertDialog.SUCCESS_TYPE
                        ).setTitleText("SUCCESS")
                            .setContentText(jsonObject.getString("message"))
                            .show()
                    } else {
                        // On failure the OTP layout comes back so the user can correct the code
                        // and try again, with the same ids.
                        SweetAlertDialog(
                            this,
                            SweetAlertDialog.ERROR_TYPE
                        ).setTitleText("Oops...").setContentText(jsonObject.getString("message"))
                            .show()
                        progressBar.visibility = View.INVISIBLE
                        otplayout.visibility = View.VISIBLE
                    }
                },
                Response.ErrorListener { error ->
                    progressBar.visibility = View.INVISIBLE
                    otplayout.visibility = View.VISIBLE
                    SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                }
            ) {
                override fun getParams(): MutableMap<String, String> {
                    val map: MutableMap<String, String> = HashMap()
                    map["username"] = "" + username.toString()
                    map["password"] = "" + password.toString()
                    map["Latitude"] = "" + latitudevalue.getText().toString()
                    map["Longitude"] = "" + longitudevalue.getText().toString()
                    map["otp_ref_id"] = "" + otprefid.getText().toString()
                    map["reference_tid"] = "" + refernecetid.getText().toString()
                    map["otp"] = "" + entotp.getText().toString()
                    return map
                }
            }
            stringRequest.setRetryPolicy(
                DefaultRetryPolicy(
                    AppConstant.REQUEST_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )
            queue.add(stringRequest)
        })
        // First step: asks the server to send an OTP. The button stays hidden after success, so it
        // is shown again only when this request fails.
        otpreqbtn.setOnClickListener(View.OnClickListener {
            progressBar.visibility = View.VISIBLE
            otpreqbtn.visibility = View.INVISIBLE
            val queue: RequestQueue = Volley.newRequestQueue(this)
            val url = "https://rechargeportal.example/android_apis_oregnal_app/api_aeps_otp.php"

            // Request a string response from the provided URL.

            val stringRequest: StringRequest = object : StringRequest(
                Request.Method.POST, url,
                Response.Listener { response ->
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("response_status_id")
                    if (status == "0") {
                        otpreqbtn.visibility = View.INVISIBLE
                        otplayout.visibility = View.VISIBLE
                        progressBar.visibility = View.INVISIBLE
                        // Both ids go into hidden fields; the verify step reads them back from
                        // there, so this must succeed before verify can send real ids.
                        refernecetid.setText(jsonObject.getJSONObject("data").getString("reference_tid"))
                        otprefid.setText(jsonObject.getJSONObject("data").getString("otp_ref_id"))
                    } else {
                        SweetAlertDialog(
                            this,
                            SweetAlertDialog.ERROR_TYPE
                        ).setTitleText("Oops...").setContentText(jsonObject.getString("message"))
                            .show()
                        progressBar.visibility = View.INVISIBLE
                        otpreqbtn.visibility = View.VISIBLE
                    }
                },
                Response.ErrorListener { error ->
                    progressBar.visibility = View.INVISIBLE
                    otpreqbtn.visibility = View.VISIBLE
                    SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                }
            ) {
                override fun getParams(): MutableMap<String, String> {
                    val map: MutableMap<String, String> = HashMap()
                    map["username"] = "" + username.toString()
                    map["password"] = "" + password.toString()

                    // If the location has not arrived yet, or was never granted, these fields are
                    // empty and empty strings are sent.
                    map["Latitude"] = "" + latitudevalue.getText().toString()
                    map["Longitude"] = "" + longitudevalue.getText().toString()
                    return map
                }
            }
            stringRequest.setRetryPolicy(
                DefaultRetryPolicy(
                    AppConstant.REQUEST_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )
            queue.add(stringRequest)
        })




        // The client is created here and used at once by getLocation, which needs it initialised.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        getLocation()
    }

    /**
     * Fills the hidden coordinate fields once, asynchronously. Within this class it runs only from
     * onCreate, so if no permission is held it asks for it and returns, and the fields stay empty
     * for this screen.
     */
    private fun getLocation() {
        // Either permission is enough to go on; the request is made only when both are missing,
        // and it asks for fine location alone with request code 100.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 100
            )
            return
        }
        // lastLocation gives the last cached fix, which can be null when none exists; then nothing
        // is written and the fields stay empty.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                // These locals shadow the class fields, so the coordinates reach only the text
                // fields that the requests read.
                val latitude = location.latitude.toString()
                val longitude = location.longitude.toString()

                // Looked up as TextView while onCreate uses EditText for the same id; setText
                // behaves the same either way since EditText is a TextView.
                val latitudevalue = findViewById<TextView>(R.id.Latitude)
                val longitudevalue = findViewById<EditText>(R.id.Longitude)
                latitudevalue.setText(latitude)
                longitudevalue.setText(longitude)

            }
        }
    }
    /**
     * Receives the capture result started by the Scan listener and stores its PID XML for the
     * submit step.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The view is looked up again because the local from onCreate is out of scope here.
        val pid_value = findViewById<EditText>(R.id.pid)
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 and RESULT_OK are handled; a cancelled or failed capture leaves any
        // earlier PID text unchanged.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Get data XML from result
                val extras = data!!.extras
                if (extras != null) {
                    // If the extras lack PID_DATA, getString yields null and setText shows an
                    // empty field, so an empty pdata is posted.
                    val strPidData = extras.getString("PID_DATA")
                    pid_value.setText(strPidData)
                }
            }
        }
    }
}
