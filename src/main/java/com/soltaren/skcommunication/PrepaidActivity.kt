/*
 * Runs a prepaid mobile recharge form that gathers number, provider, circle, amount and pin, and
 * posts them to a recharge endpoint with Volley. When the screen is created it sends two POST
 * requests that fill the circle and provider dropdowns. When the number reaches ten characters,
 * Mobile looks up that number's operator and circle, fills both boxes and reloads both lists. The
 * plan and special-offer buttons load entries into the shared movies list shown by the
 * RecyclerView, and picking one copies its price into the amount field through onMovieItemClicked.
 * Every request sends the username and password stored in the "data" preferences, and hiding
 * lenlayout while showing progressbar marks a request in flight.
 */
package com.soltaren.skcommunication

import android.content.Context
import android.content.Intent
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
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.soltaren.skcommunication.model.Movie
import com.soltaren.skcommunication.model.MovieAdapter
import com.soltaren.skcommunication.model.OnMovieClickListener
import org.json.JSONObject

/**
 * Serves as the OnMovieClickListener for every MovieAdapter it builds, because the response
 * lambdas pass the activity itself as the listener, so taps on plan or offer rows come back to
 * onMovieItemClicked.
 */
class PrepaidActivity : AppCompatActivity(), OnMovieClickListener {
    /**
     * Backing list for whichever plan or offer results are on screen, shared by both loaders and
     * the click handler. The plan button and onMovieItemClicked clear it, while the special-offer
     * handler only appends to it.
     */
    var movies: ArrayList<Movie> = ArrayList()


    /**
     * Binds every view once and keeps it in locals that the listener and request closures below
     * capture. It hides the list and the three result popups, wires the watchers and buttons, and
     * then starts the circle and provider list requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prepaid)

        val mobile = findViewById<EditText>(R.id.mobnum)
        val special_offer = findViewById<TextView>(R.id.tvSpecialOffer)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        val amount = findViewById<EditText>(R.id.amount)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val providerName = findViewById<AutoCompleteTextView>(R.id.provider)
        val proceed_to_recharge = findViewById<TextView>(R.id.tvProceedToRecharge)
        val error = findViewById<LinearLayout>(R.id.error_popup)
        val success = findViewById<LinearLayout>(R.id.success_popup)
        val pending = findViewById<LinearLayout>(R.id.pending_popup)
        val backPress_erro = findViewById<TextView>(R.id.tvErrorOkay)
        val backPress_sucess = findViewById<TextView>(R.id.tvOkaySRecharge)
        val backPress_pending = findViewById<TextView>(R.id.tvPendingOkay)
        val pin = findViewById<EditText>(R.id.pin)
        val lenlayout = findViewById<LinearLayout>(R.id.lenlayout)
        val progressbar = findViewById<ProgressBar>(R.id.progressBar)
        val history_btn = findViewById<TextView>(R.id.historybtn)
        val plan_btn = findViewById<TextView>(R.id.plans)
        val circleName = findViewById<AutoCompleteTextView>(R.id.circle)
        // The list and the three status popups start hidden and only become visible when a plan or
        // offer list or a recharge status arrives.
        recyclerView.visibility = View.INVISIBLE
        pending.visibility = View.INVISIBLE
        error.visibility = View.INVISIBLE
        success.visibility = View.INVISIBLE
        // Starts the operator lookup as soon as the number field holds exactly ten characters.
        // Typing the tenth digit triggers it, and so does deleting back to ten from eleven, but a
        // jump straight from nine to eleven characters never calls Mobile.
        mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Comparing the length's text with "10" gives the same result as checking
                    // length == 10.
                    if (s.length.toString() == "10") {
                        Mobile(s)
                    }
                }
            }
        })
        // Every pin edit goes to dpins, which only hides the keyboard once the pin is four
        // characters long.
        pin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }


            override fun afterTextChanged(s: Editable?) {
                dpins(s)
            }
        })
        history_btn.setOnClickListener(View.OnClickListener {
            startActivity(Intent(this, RechargeReportsActivity::class.java))
        })
        // Each popup's okay button hides that popup and shows the form again. This undoes the
        // recharge response, which leaves lenlayout hidden for the Pending, Failed and Success
        // outcomes.
        backPress_pending.setOnClickListener(View.OnClickListener {
            pending.visibility = View.INVISIBLE
            lenlayout.visibility = View.VISIBLE
        })
        backPress_sucess.setOnClickListener(View.OnClickListener {
            success.visibility = View.INVISIBLE
            lenlayout.visibility = View.VISIBLE
        })
        backPress_erro.setOnClickListener(View.OnClickListener {
            error.visibility = View.INVISIBLE
            lenlayout.visibility = View.VISIBLE
        })
        // These are read once per onCreate, and the getParams closures below capture these values.
        // When a key is missing the default is an empty string, which is then sent as the
        // credential.
        val sharedPref = getSharedPreferences("data", Context.MODE_PRIVATE)
        val myusername = sharedPref.getString("username", "")
        val mypassword = sharedPref.getString("password", "")
        // Needs non-empty provider and circle text but not a mobile number, because plans are
        // requested per provider and circle. The text is sent as typed, so it does not have to
        // match a dropdown entry.
        plan_btn.setOnClickListener(View.OnClickListener {
            if (providerName.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Select Provider")
                    .show();
            } else if (circleName.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Select Circle")
                    .show();
            } else {
                // Hides the form, shows the spinner and empties movies before the request, so the
                // list shows only this response's plans.
                lenlayout.visibility = View.INVISIBLE
                progressbar.visibility = View.VISIBLE
                movies.clear()
                // Each click builds a new request queue rather than reusing one.
                val queue = Volley.newRequestQueue(this)
                val url =
                    "https://rechargeportal.example/android_apis_oregnal_app/mplan.php"

                val stringRequest: StringRequest = object : StringRequest(
                    Method.POST, url,
                    Response.Listener { response ->
                        try {
                            val obj = JSONObject(response)
                            // Plans are expected under RDATA as an object holding a FULLTT array.
                            // If either is missing, the call throws and the catch below shows
                            // "Offers Not Found".
                            val arry = obj.getJSONObject("RDATA").getJSONArray("FULLTT")
                            // Only more than two entries count as a plan list. With 0, 1 or 2
                            // entries the list stays hidden and the whole response object is shown
                            // after the text "OK".
                            if (arry.length() > 2) {
                                recyclerView.visibility = View.VISIBLE
                                lenlayout.visibility = View.VISIBLE
                                progressbar.visibility = View.INVISIBLE
                                val arrayLen: Int = arry.length()
                                // Each element becomes a Movie whose price is "rs" and whose text
                                // joins "desc" and "validity". For example, rs "199", desc
                                // "2GB/day" and validity "28 days" give the price "199" and the
                                // text "2GB/day Validity: 28 days". A new adapter is attached on
                                // every pass, and the one from the last pass holds every entry.
                                for (i in 0..arrayLen - 1) {
                                    val price: String? = arry.getJSONObject(i).getString("rs")
                                    val desc: String? =
                                        arry.getJSONObject(i).getString("desc") + " " + "Validity: " + arry.getJSONObject(
                                            i
                                        ).getString("validity")
                                    val movie = Movie(price!!, desc!!)
                                    movies.add(movie)
                                    val adapter = MovieAdapter(movies, this)
                                    recyclerView.adapter = adapter
                                    adapter.notifyDataSetChanged()
                                }
                            } else {
                                recyclerView.visibility = View.INVISIBLE
                                lenlayout.visibility = View.VISIBLE
                                progressbar.visibility = View.INVISIBLE
                                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Oops...")
                                    .setContentText("OK" + obj)
                                    .show();
                            }

                        } catch (E: Exception) {
                            // Any JSON failure lands here. Entries added to movies before the
                            // failing element stay in the list, but the list itself is hidden.
                            recyclerView.visibility = View.INVISIBLE
                            lenlayout.visibility = View.VISIBLE
                            progressbar.visibility = View.INVISIBLE
                            SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Oops...")
                                .setContentText("Offers Not Found ")
                                .show();
                        }

                    },
                    Response.ErrorListener {
                        // A network error or timeout brings the form back and leaves the
                        // RecyclerView as it was.
                        progressbar.visibility = View.INVISIBLE
                        lenlayout.visibility = View.VISIBLE
                        SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                    }
                ) {
                    // Volley calls this when it builds the form body, so the circle and provider
                    // are read at send time, not at click time.
                    override fun getParams(): MutableMap<String, String>? {
                        val params = HashMap<String, String>()
                        params["username"] = myusername.toString()
                        params["password"] = mypassword.toString()
                        params["circle"] = circleName.text.toString()
                        params["provider"] = providerName.text.toString()
                        return params;
                    }
                }
                // Zero retries means a request that times out after AppConstant.REQUEST_TIMEOUT_MS
                // is not sent again by Volley and goes straight to the ErrorListener.
                stringRequest.retryPolicy = DefaultRetryPolicy(
                    AppConstant.REQUEST_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
                queue.add(stringRequest)
            }

        })
        // Offers need at least ten characters of mobile number and a provider, but no circle,
        // because the request is keyed by number and provider.
        special_offer.setOnClickListener(View.OnClickListener {
            if (mobile.text.length < 10) {
                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter 10 Digit Mobile Number")
                    .show();
            } else if (providerName.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Select Provider")
                    .show();
            } else {
                // Hides the keyboard only when some view has focus, because the window token is
                // taken from that view.
                val view = this.currentFocus
                if (view != null) {
                    val imm: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm?.hideSoftInputFromWindow(view.windowToken, 0)
                }
                lenlayout.visibility = View.INVISIBLE
                progressbar.visibility = View.VISIBLE
                pending.visibility = View.INVISIBLE
                error.visibility = View.INVISIBLE
                success.visibility = View.INVISIBLE
                val queue = Volley.newRequestQueue(this)

                val url =
                    "https://rechargeportal.example/android_apis_oregnal_app/Roffer_ezytm.php"

                val stringRequest: StringRequest = object : StringRequest(
                    Method.POST, url,
                    Response.Listener { response ->
                        try {
                            // The form is shown again before parsing, so it is visible in every
                            // branch, the catch included.
                            lenlayout.visibility = View.VISIBLE
                            val obj = JSONObject(response)
                            // Unlike the plan response, RDATA here is itself the array of offers.
                            val arry = obj.getJSONArray("RDATA")
                            // Uses the same threshold of more than two entries. Otherwise the
                            // first element's "desc" is shown as the message, and with an empty
                            // array getJSONObject(0) throws, so the catch shows "Offers Not Found"
                            // instead.
                            if (arry.length() > 2) {
                                recyclerView.visibility = View.VISIBLE
                                progressbar.visibility = View.INVISIBLE
                                val arrayLen: Int = arry.length()
                                for (i in 0..arrayLen - 1) {
                                    // Offer rows use "price" and "ofrtext" where plan rows use
                                    // "rs" and "desc".
                                    val price: String? = arry.getJSONObject(i).getString("price")
                                    val desc: String? = arry.getJSONObject(i).getString("ofrtext")
                                    val movie = Movie(price!!, desc!!)
                                    movies.add(movie)
                                    val adapter = MovieAdapter(movies, this)
                                    recyclerView.adapter = adapter
                                    adapter.notifyDataSetChanged()
                                }
                            } else {
                                recyclerView.visibility = View.INVISIBLE
                                lenlayout.visibility = View.VISIBLE
                                progressbar.visibility = View.INVISIBLE
                                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Oops...")
                                    .setContentText(arry.getJSONObject(0).getString("desc"))
                                    .show();
                            }

                        } catch (E: Exception) {
                            recyclerView.visibility = View.INVISIBLE
                            lenlayout.visibility = View.VISIBLE
                            progressbar.visibility = View.INVISIBLE
                            SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Oops...")
                                .setContentText("Offers Not Found")
                                .show();
                        }

                    },
                    Response.ErrorListener {
                        progressbar.visibility = View.INVISIBLE
                        lenlayout.visibility = View.VISIBLE
                        SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                    }
                ) {
                    // Sends the number and provider as typed, along with the fixed service value
                    // "1".
                    override fun getParams(): MutableMap<String, String>? {
                        val params = HashMap<String, String>()
                        params["username"] = myusername.toString()
                        params["password"] = mypassword.toString()
                        params["mobile"] = mobile.text.toString()
                        params["provider"] = providerName.text.toString()
                        params["service"] = "1"
                        return params;
                    }
                }
                stringRequest.retryPolicy = DefaultRetryPolicy(
                    AppConstant.REQUEST_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
                queue.add(stringRequest)
            }
        })
        // Loads the circle names for the circle dropdown when the screen starts, using the same
        // fixed recharge_service value as the provider request.
        val queuecond = Volley.newRequestQueue(this)
        val urlcond =
            "https://rechargeportal.example/android_apis_oregnal_app/get_circle.php"

        val stringRequestcond: StringRequest = object : StringRequest(
            Method.POST, urlcond,
            Response.Listener { response ->
                try {
                    // Collects each element's circle_name in response order.
                    val provider_name = ArrayList<String>()
                    val obj = JSONObject(response)
                    val para = obj.getJSONArray("circle_name")
                    val arrayLen: Int = para.length()
                    // The error flag is checked once per element, so with an empty array the
                    // spinner is not hidden here. Each pass attaches a fresh adapter holding every
                    // name gathered so far, so the one from the last pass holds the complete list.
                    for (i in 0..arrayLen - 1) {
                        if (obj.getString("error") == "0") {
                            progressbar.visibility = View.INVISIBLE
                        }
                        provider_name.add(para.getJSONObject(i).getString("circle_name"))
                        val adaptercond = ArrayAdapter<String>(
                            this,
                            android.R.layout.simple_list_item_1
                        )
                        circleName.setAdapter(adaptercond)
                        adaptercond?.clear();
                        adaptercond?.addAll(provider_name);
                        adaptercond.notifyDataSetChanged();
                    }
                } catch (e: Exception) {

                }
            },
            Response.ErrorListener {
                progressbar.visibility = View.INVISIBLE
                lenlayout.visibility = View.VISIBLE
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
            }

        ) {
            override fun getParams(): MutableMap<String, String>? {
                val params = HashMap<String, String>()
                params["username"] = myusername.toString()
                params["password"] = mypassword.toString()
                params["recharge_service"] = "1"
                return params;
            }
        }
        stringRequestcond.retryPolicy = DefaultRetryPolicy(
            AppConstant.REQUEST_TIMEOUT_MS,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        queuecond.add(stringRequestcond)
        // The form stays hidden from here until the provider response arrives, whether it succeeds
        // or fails.
        lenlayout.visibility = View.INVISIBLE

        // Loads provider names for the provider dropdown. Its success path is the one that brings
        // the form back after startup, but only when error is "0" and at least one provider came
        // back.
        val queuep = Volley.newRequestQueue(this)
        val urlp =
            "https://rechargeportal.example/android_apis_oregnal_app/get_provider.php"

        val stringRequestp: StringRequest = object : StringRequest(
            Method.POST, urlp,
            Response.Listener { response ->
                try {
                    val provider_name = ArrayList<String>()
                    val obj = JSONObject(response)
                    val para = obj.getJSONArray("providers")
                    val arrayLen: Int = para.length()
                    for (i in 0..arrayLen - 1) {
                        if (obj.getString("error") == "0") {
                            progressbar.visibility = View.INVISIBLE
                            lenlayout.visibility = View.VISIBLE
                        }
                        // Each element's "name" is added in response order, and a new adapter is
                        // attached on each pass, as in the circle loader.
                        provider_name.add(para.getJSONObject(i).getString("name"))
                        val adapterp = ArrayAdapter<String>(
                            this,
                            android.R.layout.simple_list_item_1
                        )
                        providerName.setAdapter(adapterp)
                        adapterp?.clear();
                        adapterp?.addAll(provider_name);
                        adapterp.notifyDataSetChanged();
                    }
                } catch (e: Exception) {
                    // Unlike the circle loader, a parse failure here shows the failure dialog and
                    // restores the form, so the screen does not stay hidden.
                    progressbar.visibility = View.INVISIBLE
                    lenlayout.visibility = View.VISIBLE
                    SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                }
            },
            Response.ErrorListener {
                progressbar.visibility = View.INVISIBLE
                lenlayout.visibility = View.VISIBLE
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
            }
        ) {
            override fun getParams(): MutableMap<String, String>? {
                val params = HashMap<String, String>()
                params["username"] = myusername.toString()
                params["password"] = mypassword.toString()
                params["recharge_service"] = "1"
                return params;
            }
        }
        stringRequestp.retryPolicy = DefaultRetryPolicy(
            AppConstant.REQUEST_TIMEOUT_MS,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        queuep.add(stringRequestp)
        // Checks the fields in a fixed order and shows only the first failing message: a mobile
        // number of at least ten characters, then a non-empty provider, amount and pin. The circle
        // is not checked, and the pin is checked only for being non-empty.
        proceed_to_recharge.setOnClickListener(View.OnClickListener {
            if (mobile.text.length < 10) {
                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter 10 Digit Mobile Number")
                    .show();
            } else if (providerName.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Select Provider")
                    .show();
            } else if (amount.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter Amount")
                    .show();
            } else if (pin.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please Enter 4 Digit Pin")
                    .show();
            } else {
                val view = this.currentFocus
                if (view != null) {
                    val imm: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm?.hideSoftInputFromWindow(view.windowToken, 0)
                }
                // All three popups are hidden before sending, so only this response's outcome can
                // show one.
                progressbar.visibility = View.VISIBLE
                pending.visibility = View.INVISIBLE
                lenlayout.visibility = View.INVISIBLE
                error.visibility = View.INVISIBLE
                success.visibility = View.INVISIBLE
                val queue = Volley.newRequestQueue(this)
                val url =
                    "https://rechargeportal.example/android_apis_oregnal_app/recharges.php"

                val stringRequest: StringRequest = object : StringRequest(
                    Method.POST, url,
                    Response.Listener { response ->
                        try {
                            // error_msg is read before the status is switched on, so a response
                            // without it throws into the catch even when the status is valid.
                            val obj = JSONObject(response)
                            val error_msg: String = obj.getString("error_msg")
                            val status: String = obj.getString("status")
                            // Matching is exact and case-sensitive. Pending, Failed and Success
                            // each show their popup and keep the form hidden until that popup's
                            // okay button is pressed, while any other status shows error_msg in a
                            // dialog and brings the form back.
                            when (status) {
                                "Pending" -> {
                                    pending.visibility = View.VISIBLE
                                    progressbar.visibility = View.INVISIBLE
                                    // Clearing the number runs the mobile watcher with a length of
                                    // zero, so no lookup starts. The circle box is not cleared.
                                    mobile.setText("")
                                    amount.setText("")
                                    pin.setText("")
                                    providerName.setText("")
                                }
                                "Failed" -> {
                                    // A failed recharge keeps every field filled, so the same
                                    // details can be sent again after dismissing the popup.
                                    error.visibility = View.VISIBLE
                                    progressbar.visibility = View.INVISIBLE
                                }
                                "Success" -> {
                                    success.visibility = View.VISIBLE
                                    progressbar.visibility = View.INVISIBLE
                                    mobile.setText("")
                                    amount.setText("")
                                    pin.setText("")
                                    providerName.setText("")
                                }
                                else -> {
                                    SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("FAILED")
                                        .setContentText(error_msg)
                                        .show();
                                    progressbar.visibility = View.INVISIBLE
                                    lenlayout.visibility = View.VISIBLE
                                }
                            }
                        } catch (E: Exception) {
                            progressbar.visibility = View.INVISIBLE
                            lenlayout.visibility = View.VISIBLE
                        }
                    },
                    Response.ErrorListener {
                        progressbar.visibility = View.INVISIBLE
                        lenlayout.visibility = View.VISIBLE
                        SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                    }
                ) {
                    // Every value comes from the fields at send time. service_id is the fixed text
                    // "Prepaid", and amount and pin are sent exactly as typed.
                    override fun getParams(): MutableMap<String, String>? {
                        val params = HashMap<String, String>()
                        params["username"] = myusername.toString()
                        params["password"] = mypassword.toString()
                        params["number"] = mobile.text.toString()
                        params["provider"] = providerName.text.toString()
                        params["circle"] = circleName.text.toString()
                        params["service_id"] = "Prepaid"
                        params["amount"] = amount.text.toString()
                        params["pin"] = pin.text.toString()
                        return params;
                    }
                }
                // With no retries, a recharge that times out is not posted a second time by
                // Volley. The ErrorListener reports it as a failed request.
                stringRequest.retryPolicy = DefaultRetryPolicy(
                    AppConstant.REQUEST_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
                queue.add(stringRequest)
            }

        })
    }

    /**
     * Only hides the keyboard when the pin is exactly four characters long, and leaves the pin
     * text and everything else untouched.
     */
    private fun dpins(s: Editable?) {
        val view = this.currentFocus
        if (s != null) {
            if (s.length.toString() == "4") {
                if (view != null) {
                    val imm: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm?.hideSoftInputFromWindow(view.windowToken, 0)

                }
            }
        }
    }

    /**
     * Looks up the operator and circle for a ten-character number and then reloads both dropdown
     * lists. It finds the views again by id and rereads the credentials, because the locals from
     * onCreate are not in scope here.
     */
    private fun Mobile(s: Editable?) {
        val view = this.currentFocus

        if (view != null) {
            val imm: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
        val providerName = findViewById<AutoCompleteTextView>(R.id.provider)
        val lenlayout = findViewById<LinearLayout>(R.id.lenlayout)
        val progressbar = findViewById<ProgressBar>(R.id.progressBar)
        val circleName = findViewById<AutoCompleteTextView>(R.id.circle)
        // The form hides at once, while the lookup is still in flight, and reappears on success or
        // on either failure path.
        lenlayout.visibility = View.INVISIBLE
        progressbar.visibility = View.VISIBLE
        val sharedPref = getSharedPreferences("data", Context.MODE_PRIVATE)
        val myusername = sharedPref.getString("username", "")
        val mypassword = sharedPref.getString("password", "")
        val queue = Volley.newRequestQueue(this)
        val url =
            "https://rechargeportal.example/android_apis_oregnal_app/mobile_number.php"

        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    // Both values are read before either box is written, so a response missing
                    // "circle" leaves both boxes unchanged and goes to the catch.
                    val provider: String? = obj.getString("provider_name")
                    val circle: String? = obj.getString("circle")
                    providerName.setText(provider)
                    circleName.setText(circle)
                    // The form is shown before the two list requests return, so the looked-up
                    // values are visible while the lists refresh.
                    lenlayout.visibility = View.VISIBLE
                    progressbar.visibility = View.INVISIBLE
                    // The list reloads are queued only after a successful lookup parse, so a
                    // failed lookup keeps the lists from startup.
                    val queuecond = Volley.newRequestQueue(this)
                    val urlcond =
                        "https://rechargeportal.example/android_apis_oregnal_app/get_circle.php"

                    val stringRequestcond: StringRequest = object : StringRequest(
                        Method.POST, urlcond,
                        Response.Listener { response ->
                            try {
                                val provider_name = ArrayList<String>()
                                val obj = JSONObject(response)
                                val para = obj.getJSONArray("circle_name")
                                val arrayLen: Int = para.length()
                                for (i in 0..arrayLen - 1) {
                                    if (obj.getString("error") == "0") {

                                    }
                                    // Rebuilds the circle dropdown from circle_name in the same
                                    // way as the startup loader, with each pass attaching a fresh
                                    // adapter holding every name so far.
                                    provider_name.add(para.getJSONObject(i).getString("circle_name"))
                                    val adaptercond = ArrayAdapter<String>(
                                        this,
                                        android.R.layout.simple_list_item_1
                                    )
                                    circleName.setAdapter(adaptercond)
                                    adaptercond?.clear();
                                    adaptercond?.addAll(provider_name);
                                    adaptercond.notifyDataSetChanged();
                                }
                            } catch (e: Exception) {

                            }
                        },
                        Response.ErrorListener {
                            progressbar.visibility = View.INVISIBLE
                            lenlayout.visibility = View.VISIBLE
                            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                        }

                    ) {
                        override fun getParams(): MutableMap<String, String>? {
                            val params = HashMap<String, String>()
                            params["username"] = myusername.toString()
                            params["password"] = mypassword.toString()
                            params["recharge_service"] = "1"
                            return params;
                        }
                    }
                    stringRequestcond.retryPolicy = DefaultRetryPolicy(
                        AppConstant.REQUEST_TIMEOUT_MS,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
                    queuecond.add(stringRequestcond)
                    val queuep = Volley.newRequestQueue(this)
                    val urlp =
                        "https://rechargeportal.example/android_apis_oregnal_app/get_provider.php"

                    // Reloads the provider list in the same way as the startup request. A success
                    // with error "0" and a non-empty list hides the spinner and shows the form
                    // again.
                    val stringRequestp: StringRequest = object : StringRequest(
                        Method.POST, urlp,
                        Response.Listener { response ->
                            try {
                                val provider_name = ArrayList<String>()
                                val obj = JSONObject(response)
                                val para = obj.getJSONArray("providers")
                                val arrayLen: Int = para.length()
                                for (i in 0..arrayLen - 1) {
                                    if (obj.getString("error") == "0") {
                                        progressbar.visibility = View.INVISIBLE
                                        lenlayout.visibility = View.VISIBLE
                                    }
                                    provider_name.add(para.getJSONObject(i).getString("name"))
                                    val adapterp = ArrayAdapter<String>(
                                        this,
                                        android.R.layout.simple_list_item_1
                                    )
                                    providerName.setAdapter(adapterp)
                                    adapterp?.clear();
                                    adapterp?.addAll(provider_name);
                                    adapterp.notifyDataSetChanged();
                                }
                            } catch (e: Exception) {

                            }
                        },
                        Response.ErrorListener {
                            progressbar.visibility = View.INVISIBLE
                            lenlayout.visibility = View.VISIBLE
                            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                        }
                    ) {
                        override fun getParams(): MutableMap<String, String>? {
                            val params = HashMap<String, String>()
                            params["username"] = myusername.toString()
                            params["password"] = mypassword.toString()
                            params["recharge_service"] = "1"
                            return params;
                        }
                    }
                    stringRequestp.retryPolicy = DefaultRetryPolicy(
                        AppConstant.REQUEST_TIMEOUT_MS,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
                    queuep.add(stringRequestp)
                } catch (E: Exception) {
                    // Reports a lookup response that cannot be parsed, or that is missing
                    // provider_name or circle, as a failed request and restores the form.
                    progressbar.visibility = View.INVISIBLE
                    lenlayout.visibility = View.VISIBLE
                    SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
                }
            },
            Response.ErrorListener {
                progressbar.visibility = View.INVISIBLE
                lenlayout.visibility = View.VISIBLE
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("FAILED").setContentText(AppConstant.REQUEST_FAILED).show()
            }
        ) {
            // Sends the number text with the fixed service value "Prepaid", where the offer
            // request sends "1".
            override fun getParams(): MutableMap<String, String>? {
                val params = HashMap<String, String>()
                params["username"] = myusername.toString()
                params["password"] = mypassword.toString()
                params["mobile"] = s.toString()
                params["service"] = "Prepaid"
                return params;
            }
        }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            AppConstant.REQUEST_TIMEOUT_MS,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        queue.add(stringRequest)
    }


    /**
     * Receives the chosen row's price as an Int and writes its decimal text into the amount field.
     * For example, 199 becomes "199".
     */
    override fun onMovieItemClicked(rs: Int) {
        Toast.makeText(
            this,
            "Offer Select Rs: ${rs}",
            Toast.LENGTH_SHORT
        )
            .show()
        findViewById<EditText>(R.id.amount).setText(rs.toString())
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        val lenlayout = findViewById<LinearLayout>(R.id.lenlayout)
        recyclerView.visibility = View.INVISIBLE
        lenlayout.visibility = View.VISIBLE
        // Empties the shared list after a pick. This matters for the special-offer loader, which
        // appends without clearing, so entries from the earlier load do not return.
        movies.clear()

    }
}
