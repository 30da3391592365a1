/*
 * Submits a daily fingerprint authentication for the signed-in user. A tap on Scan sends a capture
 * intent to the RD service app that matches the chosen device, and onActivityResult writes the
 * returned PID_DATA into the hidden pid field. getLocation fills the hidden Latitude and Longitude
 * fields from the last known location. Submitkyc then posts those three fields with the saved
 * username and password, and shows the server's message in an alert. Only these hidden fields link
 * the steps, so a submit sends whatever text they hold at that moment, including blank text.
 */
package com.soltaren.skcommunication

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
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

import org.json.JSONObject

/**
 * Daily AEPS authentication: the last step of AepsKycActivity on its own. Capture a fingerprint
 * PID block with the chosen RD service and submit it with the location.
 */
class DailyKycActivity : AppCompatActivity() {
    /**
     * Names offered in the device drop-down. They must match the strings in Scan's when exactly,
     * or a tap on Scan does nothing.
     */
    var deviceNames = ArrayList<String>()
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_kyc)

        val latitudevalue = findViewById<EditText>(R.id.Latitude)
        val longitudevalue = findViewById<EditText>(R.id.Longitude)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val kyclayout = findViewById<LinearLayout>(R.id.kyclayout)
        val device = findViewById<AutoCompleteTextView>(R.id.device)
        val Scan = findViewById<TextView>(R.id.Scan)
        val pid_value = findViewById<EditText>(R.id.pid)
        val Submitkyc = findViewById<TextView>(R.id.Submitkyc)
        // These fields are hidden from the user but still carry the request values: getLocation
        // and onActivityResult write them, and getParams reads them.
        latitudevalue.visibility = View.INVISIBLE
        longitudevalue.visibility = View.INVISIBLE
        progressBar.visibility = View.INVISIBLE
        pid_value.visibility = View.INVISIBLE

        // The same RD service packages and PID_OPTIONS as AepsKycActivity's Scan.
        Scan.setOnClickListener(View.OnClickListener {
            // The typed or picked text is compared exactly. Any other text, including blank or
            // differently cased names, returns from the listener without starting a capture.
            val rdPackage = when (device.getText().toString()) {
                "Morpho" -> "com.scl.rdservice"
                "Mantra" -> "com.mantra.rdservice"
                "Secugen" -> "com.secugen.rdservice"
                "Startek" -> "com.acpl.registersdk_l1"
                else -> return@OnClickListener
            }
            // This is the UIDAI RD service capture action. setPackage sends it only to the chosen
            // vendor's app.
            val intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
            intent.setPackage(rdPackage)
            // The PidOptions XML is handed over unchanged. Its attributes are read by the RD
            // service, not by this app.
            intent.putExtra(
                "PID_OPTIONS",
                "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"UNKNOWN\" env=\"P\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" /></PidOptions>"
            )
            // Request code 1 is the only code that onActivityResult accepts. A capture started
            // with any other code would never reach the pid field.
            startActivityForResult(intent, 1)
        })

        // The same four names, in the same order, as the branches of Scan's when.
        deviceNames.add("Morpho")
        deviceNames.add("Mantra")
        deviceNames.add("Secugen")
        deviceNames.add("Startek")
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        device.setAdapter(adapter)
        adapter.addAll(deviceNames)
        adapter.notifyDataSetChanged()

        // The credentials are read once, when the screen is created. getString falls back to an
        // empty string when nothing was saved, and that empty text is what getParams then sends.
        val sharedpreferences = getSharedPreferences("data", Context.MODE_PRIVATE)
        val username = sharedpreferences.getString("username", "")
        val password = sharedpreferences.getString("password", "")

        Submitkyc.setOnClickListener(View.OnClickListener {
            // The device is the only thing checked on the client. A missing fingerprint or
            // location still goes to the server, which answers with its own message; AepsTest
            // expects "Fingerprint not captured, please scan again" for a submit made before any
            // scan.
            if (device.getText().toString() == "") {
                SweetAlertDialog(
                    this,
                    SweetAlertDialog.ERROR_TYPE
                ).setTitleText("Oops...").setContentText("Please Select Divice")
                    .show()
                return@OnClickListener
            }
            // The form stays hidden while the request runs, so Submitkyc cannot be tapped a second
            // time. Both listeners below make the form visible again and hide the progress bar.
            progressBar.visibility = View.VISIBLE
            kyclayout.visibility = View.INVISIBLE
            // Each tap creates a new request queue, and that tap's request goes into it.
            val queue: RequestQueue = Volley.newRequestQueue(this)
            val url = "https://rechargeportal.example/android_apis_oregnal_app/aeps_daily_kyc.php"
            val stringRequest: StringRequest = object : StringRequest(
                Request.Method.POST, url,
                Response.Listener { response ->
                    progressBar.visibility = View.INVISIBLE
                    kyclayout.visibility = View.VISIBLE
                    try {
                        val jsonObject = JSONObject(response)
                        // Only a response_status_id of "0" counts as success; any other value
                        // shows the server's message under FAILED. A body that is not JSON, or
                        // that lacks either key, ends in the catch with
                        // AppConstant.REQUEST_FAILED.
                        if (jsonObject.getString("response_status_id") == "0") {
                            SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("SUCCESS")
                                .setContentText(jsonObject.getString("message"))
                                .show()
                        } else {
                            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED")
                                .setContentText(jsonObject.getString("message"))
                                .show()
                        }
                    } catch (e: Exception) {
                        SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                    }
                },
                Response.ErrorListener { error ->
                    progressBar.visibility = View.INVISIBLE
                    kyclayout.visibility = View.VISIBLE
                    SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                }
            ) {
                // Volley calls this while it builds the POST body, after the tap. The fields are
                // therefore read at send time, so a scan or location that arrived before the tap
                // is included.
                override fun getParams(): MutableMap<String, String> {
                    val map: MutableMap<String, String> = HashMap()
                    map["pdata"] = "" + pid_value.getText().toString()
                    map["Latitude"] = "" + latitudevalue.getText().toString()
                    map["Longitude"] = "" + longitudevalue.getText().toString()
                    map["username"] = "" + username.toString()
                    map["password"] = "" + password.toString()
                    return map
                }
            }
            // With zero retries, Volley does not resend a POST that timed out, so one tap produces
            // at most one submission. The timeout comes from AppConstant.REQUEST_TIMEOUT_MS.
            stringRequest.setRetryPolicy(
                DefaultRetryPolicy(
                    AppConstant.REQUEST_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )
            queue.add(stringRequest)
        })

        // The client must exist before getLocation runs, because getLocation uses it.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        getLocation()
    }

    private fun getLocation() {
        // Either a fine or a coarse grant is enough to read the location. When neither is held,
        // only the fine permission is requested, and the method returns without filling the
        // coordinates.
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
        // lastLocation can be null when the device has no cached fix. In that case the fields keep
        // their current text, so empty coordinates are posted.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                findViewById<EditText>(R.id.Latitude).setText(location.latitude.toString())
                findViewById<EditText>(R.id.Longitude).setText(location.longitude.toString())
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture (resultCode not RESULT_OK) leaves the previous PID text in place, so
        // the next submit reuses the last block.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val extras = data!!.extras
            if (extras != null) {
                findViewById<EditText>(R.id.pid).setText(extras.getString("PID_DATA"))
            }
        }
    }
}
