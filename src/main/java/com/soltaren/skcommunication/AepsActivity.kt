/*
 * Drives a biometric banking screen: it loads a bank list from the server, collects bank, service,
 * Aadhar number, mobile number, amount and fingerprint device, launches an external capture app
 * for the chosen device, and posts the captured PID data to the transaction endpoint. Control runs
 * in a fixed order: onCreate fetches banks and then reveals the form. The scan button validates
 * input and fires a capture intent with request code 1, onActivityResult stores the returned XML
 * in the hidden pid field and shows the confirmation panel, and its submit button sends one POST
 * whose services code depends on the chosen service. The hidden Latitude, Longitude and pid fields
 * are the state shared between these steps, because each request's getParams reads them when the
 * request is encoded. Results appear as dialogs, or for Mini Statement as a list whose row clicks
 * return to the form.
 */
package com.soltaren.skcommunication

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.soltaren.skcommunication.Aeps.Aeps
import com.soltaren.skcommunication.Aeps.AepsAdapter
import com.soltaren.skcommunication.Aeps.OnAepsClickListner
import org.json.JSONObject

/**
 * Implements OnAepsClickListner so the statement adapter can call back into onAepsItemClicked; the
 * panels aepslayout (form), aepslayout2 (confirmation), aepslayout3 (bank search) and the
 * recyclerview are swapped only by changing visibility, never by navigating to another screen.
 */
class AepsActivity : AppCompatActivity(),OnAepsClickListner {
    /**
     * Assigned near the end of onCreate, after the scan listener is registered but before any
     * click can run, so getLocation finds it initialised.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private var latitude: String = ""
    private var longitude: String = ""
    /**
     * Rows for the Mini Statement list, cleared and refilled on each successful Mini Statement
     * response and handed to each new AepsAdapter.
     */
    var statement = ArrayList<Aeps>()
    /**
     * Fixed choices for the services dropdown; submit compares the selected text against these
     * exact strings, so renaming one here without changing those comparisons would stop that
     * service from being sent.
     */
    var serviceNames = ArrayList<String>()
    /**
     * Device choices; the scan button matches these exact strings to pick the package of the
     * capture app.
     */
    var deviceNames = ArrayList<String>()
    /**
     * Grows by one name per entry in the bank list response; it is filled once per onCreate.
     */
    var bankNames = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aeps)
        // Kept for dialogs and startActivityForResult inside the listeners, where this would refer
        // to the listener object.
        val activity: Activity=this@AepsActivity
        val banklist=findViewById<AutoCompleteTextView>(R.id.banklist)
        val services=findViewById<AutoCompleteTextView>(R.id.services)
        val aepslayout=findViewById<LinearLayout>(R.id.aepslayout)
        val aepslayout3=findViewById<LinearLayout>(R.id.aepslayout3)
        val progressAeps=findViewById<ProgressBar>(R.id.progressAeps)
        val aepsbtnscan=findViewById<TextView>(R.id.aepsbtnscan)
        val Latitude=findViewById<EditText>(R.id.Latitude)
        val Longitude=findViewById<EditText>(R.id.Longitude)
        val adharnum=findViewById<EditText>(R.id.adharnum)
        val mobilenum=findViewById<EditText>(R.id.mobilenum)
        val aepsamount=findViewById<EditText>(R.id.aepsamount)
        val device=findViewById<AutoCompleteTextView>(R.id.device)
        val servicestext=findViewById<TextView>(R.id.servicestext)
        val adhartext=findViewById<TextView>(R.id.adhartext)
        val mobiletext=findViewById<TextView>(R.id.mobiletext)
        val cancel=findViewById<Button>(R.id.cancel)
        val submit=findViewById<Button>(R.id.submit)
        val pid=findViewById<EditText>(R.id.pid)
        val aepslayout2=findViewById<LinearLayout>(R.id.aepslayout2)
        val recyclerview=findViewById<RecyclerView>(R.id.recyclerview)
        val searchbanks=findViewById<Button>(R.id.searchbanks)
        val cancelbank=findViewById<Button>(R.id.cancelbank)
        val submitbank=findViewById<Button>(R.id.submitbank)
        val findbank=findViewById<AutoCompleteTextView>(R.id.findbank)
        recyclerview.layoutManager = LinearLayoutManager(this)
        // Hides the keyboard as soon as exactly 12 characters are typed; see adhar.
        adharnum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                adhar(s)
            }
        })
        // Same for the mobile number at exactly 10 characters; see mobil.
        mobilenum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                mobil(s)
            }
        })
        // Latitude, Longitude and pid stay invisible throughout: they are filled by getLocation
        // and onActivityResult and read only by the submit request's getParams.
        Latitude.visibility=View.INVISIBLE
        Longitude.visibility=View.INVISIBLE
        // Only the main form may show at start, and it is hidden again further down until the bank
        // list arrives.
        aepslayout3.visibility=View.INVISIBLE
        aepslayout2.visibility=View.INVISIBLE
        pid.visibility=View.INVISIBLE
        recyclerview.visibility=View.INVISIBLE

        serviceNames.add("Cash Withdrawal")
        serviceNames.add("Balance Inquiry")
        serviceNames.add("Mini Statement")
        val serviceList: AutoCompleteTextView = findViewById(R.id.services)

        val serviceListAdapter =
            ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        serviceList.setAdapter(serviceListAdapter)
        serviceListAdapter.clear()
        serviceListAdapter.addAll(serviceNames)
        serviceListAdapter.notifyDataSetChanged()

        val username: String?
        val password: String?
        val prefs = getSharedPreferences("data", Context.MODE_PRIVATE)
        username = prefs.getString("username", "")
        password = prefs.getString("password", "")
        // Copies whatever is typed or picked in findbank into banklist, even if it is not one of
        // the loaded bank names, then returns to the form.
        submitbank.setOnClickListener {
            aepslayout3.visibility=View.INVISIBLE
            aepslayout.visibility=View.VISIBLE
            banklist.setText(findbank.text.toString())
        }
        // Returns to the form without touching banklist.
        cancelbank.setOnClickListener {
            aepslayout3.visibility=View.INVISIBLE
            aepslayout.visibility=View.VISIBLE
        }
        searchbanks.setOnClickListener{
            aepslayout3.visibility=View.VISIBLE
            aepslayout.visibility=View.INVISIBLE
        }
        // Leaves the captured pid text in place; a later scan overwrites it.
        cancel.setOnClickListener{
            aepslayout2.visibility=View.INVISIBLE
            aepslayout.visibility=View.VISIBLE
        }
        // Hides both panels and shows progress, then picks the request by the exact selected
        // service text. Each branch's listeners restore the form and hide progress on every
        // outcome except a Mini Statement success, which shows the statement list instead.
        submit.setOnClickListener{
            aepslayout2.visibility=View.INVISIBLE
            aepslayout.visibility=View.INVISIBLE
            progressAeps.visibility=View.VISIBLE
            // Balance Inquiry is sent with services "3" and a fixed amount of "0".
            if(services.text.toString()=="Balance Inquiry"){
                // A new request queue is made per submit; Volley sends the request in the
                // background and runs the listeners on the main thread, which is why they can
                // touch views directly.
                val queue = Volley.newRequestQueue(this@AepsActivity)
                val stringRequest: StringRequest = object : StringRequest(
                    Request.Method.POST,
                    "https://portal.example/android_apis_oregnal_app/aeps_request.php",
                    Response.Listener { response ->
                        try {
                            val obj = JSONObject(response)
                            // Success requires status to be exactly "Success"; any other value
                            // shows the server's message text instead.
                            if (obj.getString("status")=="Success"){
                                aepslayout.visibility=View.VISIBLE
                                progressAeps.visibility=View.INVISIBLE
                                SweetAlertDialog(this@AepsActivity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("SUCCESS")
                                    .setContentText("Balance: "+obj.getString("balance"))
                                    .show()
                            }else{
                                aepslayout.visibility=View.VISIBLE
                                progressAeps.visibility=View.INVISIBLE
                                SweetAlertDialog(this@AepsActivity, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("FAILED")
                                    .setContentText(obj.getString("message"))
                                    .show()
                            }

                        } catch (e: java.lang.Exception) {
                            // Reached when the body is not JSON or a key such as status, balance
                            // or message is missing; all such cases collapse into the same generic
                            // failure text.
                            aepslayout.visibility=View.VISIBLE
                            progressAeps.visibility=View.INVISIBLE
                            SweetAlertDialog(this@AepsActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                        }
                    }, Response.ErrorListener {
                        // Network errors, timeouts and error HTTP responses land here.
                        aepslayout.visibility=View.VISIBLE
                        progressAeps.visibility=View.INVISIBLE
                        SweetAlertDialog(this@AepsActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                    }) {
                    // Volley calls this when it encodes the body, so the field values are read at
                    // send time, not when the branch was chosen.
                    override fun getParams(): Map<String, String> {
                        val params = HashMap<String, String>()
                        params["services"] = "3"
                        params["bank"] = banklist.text.toString()
                        params["amount"] = "0"
                        params["aadhar"] = adharnum.text.toString()
                        params["pdata"] = pid.text.toString()
                        params["mobile"] = mobilenum.text.toString()
                        params["Latitude"] = Latitude.text.toString()
                        params["Longitude"] = Longitude.text.toString()
                        // toString on the nullable preference values gives the text "null" if
                        // either one is null.
                        params["username"] = username.toString()
                        params["password"] = password.toString()
                        return params
                    }
                }
                // Zero retries: one attempt lasting up to AppConstant.REQUEST_TIMEOUT_MS, after
                // which the error listener reports failure rather than the POST being sent again.
                stringRequest.setRetryPolicy(
                    DefaultRetryPolicy(
                        AppConstant.REQUEST_TIMEOUT_MS,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
                )
                queue.add(stringRequest)
            }else if(services.text.toString()=="Cash Withdrawal"){
                // Cash Withdrawal sends services "2" and the typed amount; the scan step has
                // already refused an empty amount for this service.
                val queue = Volley.newRequestQueue(this@AepsActivity)
                val stringRequest: StringRequest = object : StringRequest(
                    Request.Method.POST,
                    "https://portal.example/android_apis_oregnal_app/aeps_request.php",
                    Response.Listener { response ->
                        try {
                            val obj = JSONObject(response)
                            if (obj.getString("status")=="Success"){
                                aepslayout.visibility=View.VISIBLE
                                progressAeps.visibility=View.INVISIBLE
                                // The text echoes the amount still in aepsamount when the response
                                // arrives, next to the balance the server returns; amount 500 and
                                // balance 1200 give "Cash Withdrawal Successfully Done Rs: 500
                                // Closing Balance: 1200".
                                SweetAlertDialog(this@AepsActivity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("SUCCESS")
                                    .setContentText("Cash Withdrawal Successfully Done Rs: "+aepsamount.text+" Closing Balance: "+obj.getString("balance"))
                                    .show()
                            }else{
                                aepslayout.visibility=View.VISIBLE
                                progressAeps.visibility=View.INVISIBLE
                                SweetAlertDialog(this@AepsActivity, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("FAILED")
                                    .setContentText(obj.getString("message"))
                                    .show()
                            }
                        } catch (e: java.lang.Exception) {
                            aepslayout.visibility=View.VISIBLE
                            progressAeps.visibility=View.INVISIBLE
                            SweetAlertDialog(this@AepsActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                        }
                    }, Response.ErrorListener {
                        aepslayout.visibility=View.VISIBLE
                        progressAeps.visibility=View.INVISIBLE
                        SweetAlertDialog(this@AepsActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                    }) {
                    override fun getParams(): Map<String, String> {
                        val params = HashMap<String, String>()
                        params["services"] = "2"
                        params["bank"] = banklist.text.toString()
                        params["amount"] = aepsamount.text.toString()
                        params["aadhar"] = adharnum.text.toString()
                        params["pdata"] = pid.text.toString()
                        params["mobile"] = mobilenum.text.toString()
                        params["Latitude"] = Latitude.text.toString()
                        params["Longitude"] = Longitude.text.toString()
                        params["username"] = username.toString()
                        params["password"] = password.toString()
                        return params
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

            }else if(services.text.toString()=="Mini Statement"){
                // Mini Statement sends services "4" with amount "0" and expects a different
                // response shape from the other two services.
                val queue = Volley.newRequestQueue(this@AepsActivity)
                val stringRequest: StringRequest = object : StringRequest(
                    Request.Method.POST,
                    "https://portal.example/android_apis_oregnal_app/aeps_request.php",
                    Response.Listener { response ->
                        try {
                        val obj = JSONObject(response)
                        // Success here is signalled by response_status_id "0", not by a status
                        // field.
                        if (obj.getString("response_status_id")=="0"){
                            // Clearing and notifying first empties whatever adapter is attached,
                            // so an earlier statement is not shown mixed with the new one.
                            statement.clear()
                            recyclerview.adapter?.notifyDataSetChanged()
                            // data arrives as a string holding JSON, so it is parsed a second time
                            // before mini_statement_list is read.
                            val data=obj.getString("data")
                            val jsondata=JSONObject(data)
                            val array=jsondata.getJSONArray("mini_statement_list")
                            val size=array.length()
                            // 0..size-1 is an empty range when size is 0, so an empty list adds
                            // nothing and attaches no new adapter; every row needs date, amount,
                            // txnType and narration, or the whole response falls to the catch
                            // block.
                            for(i in 0..size-1) {
                                statement.add(
                                    Aeps(array.getJSONObject(i).getString("date"),
                                        array.getJSONObject(i).getString("amount"),
                                    array.getJSONObject(i).getString("txnType"),
                                    array.getJSONObject(i).getString("narration")
                                )
                                )
                                // A fresh adapter is attached after every row, so once the loop
                                // ends the attached one was built from the full list.
                                val adapter = AepsAdapter(statement,this)
                                recyclerview.adapter = adapter
                                adapter.notifyDataSetChanged()
                            }
                            // The form stays hidden; onAepsItemClicked is the way back to it.
                            recyclerview.visibility=View.VISIBLE
                            progressAeps.visibility=View.INVISIBLE
                        }else{
                            aepslayout.visibility=View.VISIBLE
                            progressAeps.visibility=View.INVISIBLE
                            SweetAlertDialog(this@AepsActivity, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("FAILED")
                                .setContentText(obj.getString("message"))
                                .show()
                        }
                        } catch (e: java.lang.Exception) {
                            aepslayout.visibility=View.VISIBLE
                            progressAeps.visibility=View.INVISIBLE
                            SweetAlertDialog(this@AepsActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                        }
                    }, Response.ErrorListener {
                        aepslayout.visibility=View.VISIBLE
                        progressAeps.visibility=View.INVISIBLE
                        SweetAlertDialog(this@AepsActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                    }) {
                    override fun getParams(): Map<String, String> {
                        val params = HashMap<String, String>()
                        params["services"] = "4"
                        params["bank"] = banklist.text.toString()
                        params["amount"] = "0"
                        params["aadhar"] = adharnum.text.toString()
                        params["pdata"] = pid.text.toString()
                        params["mobile"] = mobilenum.text.toString()
                        params["Latitude"] = Latitude.text.toString()
                        params["Longitude"] = Longitude.text.toString()
                        params["username"] = username.toString()
                        params["password"] = password.toString()
                        return params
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

            }
        }
        deviceNames.add("Morpho")
        deviceNames.add("Mantra")
        deviceNames.add("Secugen")
        deviceNames.add("Startek")
        val deviceList: AutoCompleteTextView = findViewById(R.id.device)
        val deviceListAdapter =
            ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        deviceList.setAdapter(deviceListAdapter)
        deviceListAdapter.clear()
        deviceListAdapter.addAll(deviceNames)
        deviceListAdapter.notifyDataSetChanged()
        // Location is requested first and arrives asynchronously, so the coordinates may still be
        // empty if submit follows before the callback; the checks then run in order and stop at
        // the first failure.
        aepsbtnscan.setOnClickListener {
            getLocation()
            if (banklist.text.toString() == "") {
                SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Select Bank")
                    .show()
            } else {
                // Order of checks: service, then Aadhar length, mobile length, amount for Cash
                // Withdrawal only, then device. The length checks are lower bounds only: 11 Aadhar
                // characters fail while 12 pass, and 9 mobile characters fail while 10 pass.
                if (services.text.toString() == "") {
                    SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Select Service")
                        .show()
                }else if (adharnum.text.length <=11) {
                    SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Check  Aadhar Number")
                        .show()
                } else if (mobilenum.text.length <=9) {
                    SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Check MobileNumber")
                        .show()
                }
                else if (services.text.toString() =="Cash Withdrawal" && aepsamount.text.toString()=="") {
                    SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Enter Amount")
                        .show()
                } else {
                    if (device.text.toString()=="") {
                        SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Please Select Device")
                            .show()

                    } else {
                        // From here the form stays hidden until the capture result shows the
                        // confirmation panel.
                        aepslayout.visibility=View.INVISIBLE
                        // Keeps the last four characters; for 123456789012 the summary reads
                        // "Aadhar: XXXXXXX9012". The length check above ensures at least 12
                        // characters, so the substring start is never negative.
                        val a4digit = adharnum.text.toString().substring(adharnum.text.toString().length - 4)
                        adhartext.text="Aadhar: XXXXXXX"+a4digit


                        mobiletext.text="Mobile:      "+mobilenum.text
                        servicestext.text=services.text.toString()
                        // All four devices use the same capture action and PID_OPTIONS XML and
                        // differ only in the target package; request code 1 is what
                        // onActivityResult checks for.
                        if(device.text.toString()=="Morpho") {
                            val intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                            intent.setPackage("com.scl.rdservice")
                            intent.putExtra(
                                "PID_OPTIONS",
                                "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"UNKNOWN\" env=\"P\" /></PidOptions>"
                            )
                            activity.startActivityForResult(intent, 1)
                        }else if(device.text.toString()=="Mantra"){
                            val intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                            intent.setPackage("com.mantra.rdservice")
                            intent.putExtra(
                                "PID_OPTIONS",
                                "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"UNKNOWN\" env=\"P\" /></PidOptions>"
                            )
                            activity.startActivityForResult(intent, 1)
                        }else if(device.text.toString()=="Secugen"){
                            val intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                            intent.setPackage("com.secugen.rdservice")
                            intent.putExtra(
                                "PID_OPTIONS",
                                "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"UNKNOWN\" env=\"P\" /></PidOptions>"
                            )
                            activity.startActivityForResult(intent, 1)
                        }
                        else if(device.text.toString()=="Startek"){
                            val intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
                            intent.setPackage("com.acpl.registersdk_l1")
                            intent.putExtra(
                                "PID_OPTIONS",
                                "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"UNKNOWN\" env=\"P\" /></PidOptions>"
                            )
                            activity.startActivityForResult(intent, 1)
                        }
                    }
                }
            }
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Form hidden until the bank list response arrives; each listener path below reveals it
        // again.
        aepslayout.visibility=View.INVISIBLE
        val queue = Volley.newRequestQueue(this)
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            "https://portal.example/android_apis_oregnal_app/get_bank_list.php",
            Response.Listener { response ->
                try {
                    // Expects a bank array plus an error field; names are added only while error
                    // equals "0".
                    val jsonObject = JSONObject(response)
                    val array = jsonObject.getJSONArray("bank")
                    val limit = array.length()
                    // For each bank the adapter is rebuilt from the whole bankNames list and
                    // attached to both banklist and findbank, so after the loop both dropdowns
                    // share one adapter holding every name.
                    for (i in 0 until limit) {
                        if (jsonObject.getString("error") == "0") {
                            progressAeps.visibility=View.INVISIBLE
                            aepslayout.visibility=View.VISIBLE
                            bankNames.add(array.getJSONObject(i).getString("bank_name"))
                            val bankList: AutoCompleteTextView = findViewById(R.id.banklist)
                            val findbank=findViewById<AutoCompleteTextView>(R.id.findbank)
                            val bankListAdapter =
                                ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
                            bankList.setAdapter(bankListAdapter)
                            findbank.setAdapter(bankListAdapter)
                            bankListAdapter.clear()
                            bankListAdapter.addAll(bankNames)
                            bankListAdapter.notifyDataSetChanged()
                        }
                    }
                    // The form is revealed after the loop even when the array is empty.
                    progressAeps.visibility=View.INVISIBLE
                    aepslayout.visibility=View.VISIBLE
                } catch (e: Exception) {
                    // A body with no bank array or error field, or any row without bank_name, ends
                    // here with the generic failure dialog.
                    aepslayout.visibility=View.VISIBLE
                    progressAeps.visibility=View.INVISIBLE
                    SweetAlertDialog(this@AepsActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                }
            }, Response.ErrorListener {
                aepslayout.visibility=View.VISIBLE
                progressAeps.visibility=View.INVISIBLE
                SweetAlertDialog(this@AepsActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
            }) {
            // Sends the stored credentials and recharge_service "1".
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = java.util.HashMap()
                params["username"] = username.toString()
                params["password"] = password.toString()
                params["recharge_service"] = "1"
                return params
            }
        }
        stringRequest.setRetryPolicy(DefaultRetryPolicy(AppConstant.REQUEST_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        queue.add(stringRequest)
    }
    /**
     * Hides the soft keyboard when the field holds exactly 10 characters; s?.length.toString()
     * yields "null" for a null Editable, which never matches. Typing an 11th character does not
     * hide it again, and nothing happens if no view has focus.
     */
    private fun mobil(s: Editable?) {
        val currentFocusedView = currentFocus
        if(s?.length.toString()=="10") {
            if (currentFocusedView != null) {
                val inputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
            }
        }
    }

    /**
     * Same as mobil but triggered at exactly 12 characters, the length the scan check first
     * accepts for the Aadhar number.
     */
    private fun adhar(s: Editable?) {
        val currentFocusedView = currentFocus
        if(s?.length.toString()=="12") {
            if (currentFocusedView != null) {
                val inputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
            }
        }
    }

    /**
     * Needs fine or coarse location; if neither is granted it asks for fine location with request
     * code 100 and returns, leaving the coordinate fields as they were, so coordinates are only
     * read on a later scan after permission is granted.
     */
    private fun getLocation(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 100)
            return
        }
        // lastLocation may deliver null, such as when no fix is cached, and then the fields keep
        // their old text; otherwise the values are written as decimal strings into the hidden
        // fields the submit request sends.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                val latitude = location.latitude.toString()
                val longitude = location.longitude.toString()
                val lat = findViewById<TextView>(R.id.Latitude)
                val long = findViewById<EditText>(R.id.Longitude)
                lat.text = latitude
                long.setText(longitude)
            }
        }
    }

    /**
     * Handles only request code 1 with RESULT_OK; a cancelled or failed capture leaves pid
     * unchanged and the confirmation panel hidden.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val extras = data!!.extras
            if (extras != null) {
                // PID_DATA holds the capture XML; it becomes the pdata parameter on submit.
                val resultXml = extras.getString("PID_DATA")
                val pid = findViewById<EditText>(R.id.pid)
                val aepslayout2=findViewById<LinearLayout>(R.id.aepslayout2)
                aepslayout2.visibility=View.VISIBLE
                pid.setText(resultXml)
            }
        }
    }

    /**
     * Any statement row click hides the list and returns to the form.
     */
    override fun onAepsItemClicked(position: String) {
        val recyclerview=findViewById<RecyclerView>(R.id.recyclerview)
        val aepslayout=findViewById<LinearLayout>(R.id.aepslayout)
        recyclerview.visibility=View.INVISIBLE
        aepslayout.visibility=View.VISIBLE
    }

}
