/*
 * Runs a money-transfer screen in two steps. First a mobile number is posted to a fetch endpoint
 * that returns saved recipients. Then the chosen recipient, amount, mode, PIN and device
 * coordinates are posted to a transfer endpoint. The fetch button also starts a
 * last-known-location lookup, which writes latitude and longitude into two hidden EditTexts; the
 * transfer checks and the transfer request body both read those fields. Tapping a recipient row
 * calls back into onDmtItemClicked, which fills the account fields and brings the form back. While
 * a request runs, a progress bar replaces the form, and each outcome either restores the form or
 * shows a popup whose button restores it.
 */
package com.soltaren.skcommunication

import android.Manifest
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
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.soltaren.skcommunication.Dmt.Dmt
import com.soltaren.skcommunication.Dmt.DmtAdapter
import com.soltaren.skcommunication.Dmt.OnDmtClickListner

import org.json.JSONObject

/**
 * Implements the recipient-click listener, so the DmtAdapter built from the fetch response can
 * report the chosen recipient back to this activity.
 */
class DmtActivity : AppCompatActivity(), OnDmtClickListner {

    /**
     * Backing list handed to DmtAdapter. The fetch response appends to it, and it is only emptied
     * in onDmtItemClicked, so a later fetch starts from an empty list only if a recipient was
     * picked in between.
     */
    var recipients= ArrayList<Dmt>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmt)
        val fetchbtn= findViewById<TextView>(R.id.fetcdmt)
        val dmtnumber=findViewById<EditText>(R.id.dmtnumber)
        val progress: ProgressBar =findViewById(R.id.progressBar)
        val lenlayout= findViewById<LinearLayout>(R.id.lenlayout1)
        val transferbtn= findViewById<TextView>(R.id.dthrcbtn)
        val errorOkay= findViewById<TextView>(R.id.tvErrorOkay)
        val successOkay= findViewById<TextView>(R.id.tvOkaySRecharge)
        val pendingOkay= findViewById<TextView>(R.id.tvPendingOkay)
        val recycler=findViewById<RecyclerView>(R.id.recyclerview2)
        val mode=findViewById<AutoCompleteTextView>(R.id.mode)
        // Private preference file that supplies the stored username and password read further
        // down.
        val prefs=getSharedPreferences("data", Context.MODE_PRIVATE)

        // Every change to the mode text goes through modes, including picking an entry from the
        // dropdown. modes hides the keyboard as soon as the text is non-empty.
        mode.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            override fun afterTextChanged(p0: Editable?) {
                modes(p0)
            }

        })
        // Each edit of the number goes through dmtmo, which hides the keyboard when the number
        // reaches exactly 10 characters.
        dmtnumber.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            override fun afterTextChanged(p0: Editable?) {
                dmtmo(p0)
            }

        })
        // Fixed list of transfer channels. Whichever string is chosen is sent unchanged as the
        // channel parameter of the transfer request.
        val modearray = ArrayList<String?>()
        modearray.add("IMPS")
        modearray.add("NEFT")
        modearray.add("Credit Card")
        val stringAdapter: ArrayAdapter<String?> = ArrayAdapter<String?>(this,
            android.R.layout.simple_list_item_1)
        mode.setAdapter(stringAdapter)
        // The adapter is attached while still empty and filled afterwards. notifyDataSetChanged
        // makes the dropdown show the three entries.
        stringAdapter.clear()
        stringAdapter.addAll(modearray)
        stringAdapter.notifyDataSetChanged()

        // This must be assigned before any fetch click can run. getLocation reads this lateinit
        // field and would throw if it were still unset.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this@DmtActivity)

        val latitude=findViewById<EditText>(R.id.Latitude)
        val longitude=findViewById<EditText>(R.id.Longitude)
        val dmtamount=findViewById<EditText>(R.id.dmtamount)
        val dmtpin=findViewById<EditText>(R.id.dmtpin)
        val dmtacid=findViewById<EditText>(R.id.dmtacid)
        val dmtac=findViewById<EditText>(R.id.dmtac)
        val successpopup= findViewById<LinearLayout>(R.id.success_popup)
        val errorpopup = findViewById<LinearLayout>(R.id.error_popup)
        val pendingpopup = findViewById<LinearLayout>(R.id.pending_popup)

        val createbtn = findViewById<TextView>(R.id.createbtn)
        val historybtn = findViewById<TextView>(R.id.historybtn)
        // Each edit of the PIN goes through dpins, which hides the keyboard once the PIN is 4
        // characters long.
        dmtpin.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            override fun afterTextChanged(p0: Editable?) {
                dpins(p0)
            }

        })

        // Stored login credentials, sent with every request
        val username = prefs.getString("username", "")
        // Both values default to an empty string when nothing was stored. They are read once,
        // here, so a later change to the stored login only takes effect when the activity is
        // created again.
        val password = prefs.getString("password", "")
        // Sets the starting state: only the form layout is visible. The shown code never makes the
        // latitude and longitude fields visible; they only hold the coordinates that getLocation
        // writes.
        progress.setVisibility(View.INVISIBLE)
        recycler.visibility =View.INVISIBLE
        successpopup.visibility =View.INVISIBLE
        errorpopup.visibility =View.INVISIBLE
        pendingpopup.visibility =View.INVISIBLE
        latitude.visibility =View.INVISIBLE
        longitude.visibility =View.INVISIBLE


        historybtn.setOnClickListener {
            startActivity(Intent(this, RechargeReportsActivity::class.java))
        }

        createbtn.setOnClickListener {
            startActivity(Intent(this, DmtCreateActivity::class.java))
        }

        // Dismissing any popup also shows the form layout again. The form was hidden when the
        // request started and stays hidden while a popup is up.
        errorOkay.setOnClickListener({
            errorpopup.visibility=View.INVISIBLE
            lenlayout.visibility=View.VISIBLE
        })
        // Tapping anywhere on the pending popup dismisses it, just as its Okay button does below.
        pendingpopup.setOnClickListener({
            pendingpopup.visibility=View.INVISIBLE
            lenlayout.visibility=View.VISIBLE
        })
        successOkay.setOnClickListener {
            successpopup.visibility=View.INVISIBLE
            lenlayout.visibility=View.VISIBLE
        }
        pendingOkay.setOnClickListener {
            pendingpopup.visibility=View.INVISIBLE
            lenlayout.visibility=View.VISIBLE
        }

        // Checks the fields in a fixed order and reports only the first one that fails. For
        // example, with both amount and PIN empty, only the amount message appears. Each check
        // compares against the empty string, so input made only of spaces passes.
        transferbtn.setOnClickListener { view ->
            val amt = dmtamount.text.toString()
            val op = mode.text.toString()
            val pins = dmtpin.text.toString()
            val latit = latitude.text.toString()
            val logit = longitude.text.toString()
            val ActId = dmtacid.text.toString()
                if (amt =="") {
                    SweetAlertDialog(this@DmtActivity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Enter Amount")
                        .show()
                }else if(ActId ==""){
                    SweetAlertDialog(this@DmtActivity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Check Acc ID")
                        .show()
                }else if(pins ==""){
                    SweetAlertDialog(this@DmtActivity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Enter Pin")
                        .show()
                }else if(latit =="")
                {
                    // The coordinates stay empty until a fetch has run getLocation with permission
                    // granted and a known last location. So a transfer can only go through after
                    // such a lookup has succeeded during an earlier fetch.
                    SweetAlertDialog(this@DmtActivity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Allow Location")
                        .show()
                }else if(logit =="")
                {
                    SweetAlertDialog(this@DmtActivity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Allow Location")
                        .show()
                }else if(op ==""){
                    SweetAlertDialog(this@DmtActivity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please Select Mode")
                        .show()
                }else{
                    // Hides the soft keyboard from whichever view has focus. If no view has focus
                    // there is no window token to pass, so this step is skipped.
                    val view = this.currentFocus
                    if (view != null) {
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    // The progress bar stands in for the form until a reply or an error arrives.
                    // Every branch of the listeners below hides the progress bar again.
                    progress.visibility = View.VISIBLE
                    lenlayout.visibility = View.INVISIBLE
                    val requestQueue = Volley.newRequestQueue(this@DmtActivity)
                    val surl = "https://portal.example/android_apis_oregnal_app/api_dmt.php"
                    val stringRequest: StringRequest = object : StringRequest(
                        Method.POST, surl,
                        Response.Listener { response ->
                            try {
                                // Handles the transfer reply according to its status string.
                                // Success and Pending clear the number, amount, account ID,
                                // account and PIN, but keep the mode and coordinates. Failed keeps
                                // every field so the user can try again. Any other status shows
                                // error_msg and restores the form at once. If the status or
                                // error_msg key is missing, the lookup throws and the catch below
                                // handles it.
                                val jsonObject = JSONObject(response)
                                if (jsonObject.getString("status") == "Success") {
                                    // The form layout stays hidden here. It only comes back
                                    // through this popup's Okay button.
                                    successpopup.setVisibility(View.VISIBLE)
                                    progress.setVisibility(View.INVISIBLE)
                                    dmtamount.setText("")
                                    dmtnumber.setText("")
                                    dmtacid.setText("")
                                    dmtac.setText("")
                                    dmtpin.setText("")

                                } else if (jsonObject.getString("status") == "Pending") {
                                    pendingpopup.setVisibility(View.VISIBLE)
                                    progress.setVisibility(View.INVISIBLE)
                                    dmtamount.setText("")
                                    dmtnumber.setText("")
                                    dmtacid.setText("")
                                    dmtac.setText("")
                                    dmtpin.setText("")

                                } else if (jsonObject.getString("status") == "Failed") {
                                    errorpopup.setVisibility(View.VISIBLE)
                                    progress.setVisibility(View.INVISIBLE)
                                }else {
                                    progress.setVisibility(View.INVISIBLE)
                                    lenlayout.setVisibility(View.VISIBLE)
                                    SweetAlertDialog(
                                        this@DmtActivity,
                                        SweetAlertDialog.WARNING_TYPE
                                    )
                                        .setTitleText("Oops...")
                                        .setContentText(jsonObject.getString("error_msg"))
                                        .show()
                                }
                            } catch (e: Exception) {
                                // Reached when the body is not JSON or a key is missing. In either
                                // case the generic failure text is shown.
                                progress.setVisibility(View.INVISIBLE)
                                lenlayout.setVisibility(View.VISIBLE)
                                SweetAlertDialog(this@DmtActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                            }
                        },
                        Response.ErrorListener { error ->
                            progress.setVisibility(View.INVISIBLE)
                            // Network errors and timeouts land here. There is no second attempt,
                            // because the retry policy below allows none.
                            lenlayout.setVisibility(View.VISIBLE)
                            SweetAlertDialog(this@DmtActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                        }) {
                        // Volley calls this when it builds the form-encoded POST body. So the
                        // values are read from the fields at that moment, not copied when the
                        // checks ran.
                        override fun getParams(): Map<String, String> {
                            val data: MutableMap<String, String> = HashMap()
                            data["dmt_number"] = dmtnumber.getText().toString()
                            data["dmt_amount"] = dmtamount.getText().toString()
                            data["dmt_id"] = dmtacid.getText().toString()
                            data["Latitude"] = latitude.getText().toString()
                            data["Longitude"] = longitude.getText().toString()
                            data["channel"] = mode.getText().toString()
                            data["pin"] = dmtpin.getText().toString()
                            data["username"] = username.toString()
                            data["password"] = password.toString()
                            return data
                        }
                    }
                    // With zero retries, a POST that times out after REQUEST_TIMEOUT_MS is not
                    // sent again by Volley. One tap therefore submits at most one transfer request
                    // from this client.
                    stringRequest.retryPolicy = DefaultRetryPolicy(
                        AppConstant.REQUEST_TIMEOUT_MS,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
                    requestQueue.add(stringRequest)
                }
        }
        // Accepts a number of 10 or more characters. For example, a 9-digit entry shows the
        // invalid-number dialog, while a 10-digit entry is sent.
        fetchbtn.setOnClickListener { view ->
            val number = dmtnumber.text.toString()
            if (number.length <= 9) {
                SweetAlertDialog(this@DmtActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Invalid Mobile Number")
                    .show()
            } else {
                val view = this.currentFocus
                if (view != null) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                        // Starts the asynchronous location lookup alongside the fetch. Its result
                        // fills the hidden coordinate fields later, whatever the fetch returns.
                        getLocation()
                        progress.setVisibility(View.VISIBLE)
                        lenlayout.setVisibility(View.INVISIBLE)
                        val requestQueue = Volley.newRequestQueue(this@DmtActivity)
                        val surl="https://portal.example/android_apis_oregnal_app/api_eko_dmt_fetch.php"

                        val stringRequest: StringRequest = object : StringRequest(
                            Method.POST, surl,
                            Response.Listener { response ->
                                var jsonObject = JSONObject()

                                try {
                                    // Compares response_status_id as a string. "0" lists the
                                    // recipients. "-1" and "1" show the server's message and
                                    // restore the form.
                                    jsonObject = JSONObject(response)
                                    if (jsonObject.getString("response_status_id") == "0") {
                                        // On success the form stays hidden and the recipient list
                                        // takes its place until a row is tapped.
                                        val recipient_list = jsonObject.getJSONObject("data").getJSONArray("recipient_list")
                                        progress.setVisibility(View.INVISIBLE)

                                        recycler.visibility =View.VISIBLE
                                        // Each recipient object must have all five string keys. If
                                        // one is missing, the lookup throws and the catch shows an
                                        // error, but rows added before it stay in recipients.
                                        for (i in 0 until recipient_list.length()) {

                                            recipients.add(
                                                Dmt(
                                                    "${recipient_list.getJSONObject(i).getString("recipient_name")}",
                                                    "${recipient_list.getJSONObject(i).getString("bank")}",
                                                    "${recipient_list.getJSONObject(i).getString("ifsc")}",
                                                    "${recipient_list.getJSONObject(i).getString("account")}",
                                                    "${recipient_list.getJSONObject(i).getString("recipient_id")}"

                                                )

                                            )
                                            // The adapter wraps the shared recipients list and
                                            // sends row clicks to this activity.
                                            val adapter  = DmtAdapter(recipients,this@DmtActivity)

                                            recycler.adapter = adapter
                                            recycler.layoutManager = LinearLayoutManager(this@DmtActivity)
                                            recycler.setHasFixedSize(true)
                                            adapter.notifyDataSetChanged()
                                        }
                                    }
                                    else if (jsonObject.getString("response_status_id") == "-1") {
                                        progress.setVisibility(View.INVISIBLE)
                                        lenlayout.setVisibility(View.VISIBLE)
                                        SweetAlertDialog(
                                            this@DmtActivity,
                                            SweetAlertDialog.ERROR_TYPE
                                        )
                                            .setTitleText("Oops...")
                                            .setContentText(jsonObject.getString("message"))
                                            .show()
                                    } else if (jsonObject.getString("response_status_id") == "1"){
                                        progress.setVisibility(View.INVISIBLE)
                                        lenlayout.setVisibility(View.VISIBLE)
                                        SweetAlertDialog(
                                            this@DmtActivity,
                                            SweetAlertDialog.ERROR_TYPE
                                        )
                                            .setTitleText("Oops...")
                                            .setContentText(jsonObject.getString("message"))
                                            .show()
                                    }
                                } catch (e: Exception) {
                                    // jsonObject starts as an empty object. If the body was not
                                    // valid JSON, optString therefore falls back to
                                    // REQUEST_FAILED. If parsing worked but a later key was
                                    // missing, the server's error_msg is shown when it exists.
                                    progress.setVisibility(View.INVISIBLE)
                                    lenlayout.setVisibility(View.VISIBLE)
                                    SweetAlertDialog(
                                        this@DmtActivity,
                                        SweetAlertDialog.ERROR_TYPE
                                    )
                                        .setTitleText("Oops...")
                                        .setContentText(jsonObject.optString("error_msg", AppConstant.REQUEST_FAILED))
                                        .show()
                                }
                            }, Response.ErrorListener { error ->
                                progress.setVisibility(View.INVISIBLE)
                                lenlayout.setVisibility(View.VISIBLE)
                                SweetAlertDialog(this@DmtActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                            }) {
                            // Sends the stored login together with the number, read from the field
                            // at the time Volley builds the body.
                            override fun getParams(): Map<String, String> {
                                val data: MutableMap<String, String> =
                                    HashMap()
                                data["username"] = username.toString()
                                data["password"] = password.toString()
                                data["number"] = dmtnumber.getText().toString()
                                return data
                            }
                        }
                        // Uses the same single-attempt policy as the transfer request.
                        stringRequest.retryPolicy = DefaultRetryPolicy(
                            AppConstant.REQUEST_TIMEOUT_MS,
                            0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                        )
                        requestQueue.add(stringRequest)
            }
        }
    }

    /**
     * Compares the length, written as a decimal string, with "4", which is the same as checking
     * length == 4. A fifth character does not hide the keyboard.
     */
    private fun dpins(p0: Editable?) {
        val view = this.currentFocus
        if (p0 != null) {
            if(p0.length.toString() =="4")
                if (view != null) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
        }

    }

    /**
     * Compares the length as a string against "0". "0" compares equal, while any positive length
     * such as "1" or "12" sorts after "0". So the keyboard hides whenever the text is non-empty.
     */
    private fun modes(p0: Editable?) {
        val view = this.currentFocus
        if (p0 != null) {
            if(p0.length.toString().compareTo("0")>0)
                if (view != null) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
        }

    }

    /**
     * Hides the keyboard only at exactly 10 characters. An 11th character does not hide it again.
     */
    private fun dmtmo(p0: Editable?) {
        val view = this.currentFocus
        if (p0 != null) {
            if(p0.length.toString() =="10")
                if (view != null) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
        }

    }

    /**
     * Looks the views up again, because the locals from onCreate are not in scope here. custid
     * goes into the account-ID field, which the transfer checks and sends as dmt_id. account goes
     * into dmtac, which the transfer request never sends and which is only cleared after a Success
     * or Pending reply. Emptying recipients here keeps the next fetch from listing earlier
     * recipients again.
     */
    override fun onDmtItemClicked(custid: String, account: String) {
        val lenlayout= findViewById<LinearLayout>(R.id.lenlayout1)
        val recycler=findViewById<RecyclerView>(R.id.recyclerview2)
        val dmtacid=findViewById<EditText>(R.id.dmtacid)
        val dmtac=findViewById<EditText>(R.id.dmtac)
        recycler.visibility =View.INVISIBLE
        lenlayout.setVisibility(View.VISIBLE)
        dmtac.setText(account)
        dmtacid.setText(custid)
        recipients.clear()
    }

    /**
     * Assigned in onCreate and read only by getLocation.
     */
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient

    private fun getLocation() {
        // The lookup runs if either fine or coarse location is granted. Only when both are missing
        // does it request fine location. In that case this method returns without touching the
        // coordinates, so another fetch is needed after permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED&& ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),100 )
        } else{
            // lastLocation returns the cached fix without requesting a new one, and that fix can
            // be null when the device has none. If it is null, the fields stay empty and the
            // transfer check asks the user to allow location.
            val task = fusedLocationProviderClient.lastLocation
            task.addOnSuccessListener { location ->
                if (location != null){
                    val lat = location.latitude.toString()
                    val log = location.longitude.toString()
                    val latitude = findViewById<EditText>(R.id.Latitude)
                    val longitude = findViewById<EditText>(R.id.Longitude)
                    latitude.setText(lat)
                    longitude.setText(log)

                }
            }
        }
    }
}
