/*
 * Loads a list of users from a server, lets one be picked, and posts a wallet credit or debit to
 * that user. Both requests are POSTs that carry the credentials saved in shared preferences, and
 * each is started by a click handler set up in onCreate. The fetch handler fills userRows and
 * shows them in a RecyclerView. Tapping a row calls back into onUserItemClicked, which copies that
 * user's id into a hidden field, hides the list and brings the form back. The send handler
 * validates the form and reads that hidden id, so a row must be picked before a transfer can pass
 * validation.
 */
package com.soltaren.skcommunication

import android.content.Context
import android.content.SharedPreferences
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.textfield.TextInputEditText
import com.soltaren.skcommunication.UserList.OnUserClickListener
import com.soltaren.skcommunication.UserList.UserAdapter
import com.soltaren.skcommunication.UserList.UserList

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves as the row click listener: every UserAdapter built here gets this activity as its second
 * argument, so row taps come back to onUserItemClicked.
 */
class UserListActivity : AppCompatActivity(), OnUserClickListener {
    /**
     * Backing list for every UserAdapter created here; the fetch handler clears it before each
     * request so rows from an earlier load are not kept.
     */
    private val userRows = ArrayList<UserList>()
    /**
     * Assigned only inside the fetch response handler, once a row has been parsed; nothing reads
     * it before that.
     */
    private lateinit var adapter: UserAdapter
    private var searchInput: TextInputEditText? = null
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_list)
        // Container for the transfer form; it is hidden while a request runs and shown again by
        // the send handlers and by onUserItemClicked.
        val lenlayout15 = findViewById<LinearLayout>(R.id.lenlayout15)

        val userid = findViewById<EditText>(R.id.user_id)
        val wallettype = findViewById<AutoCompleteTextView>(R.id.wallettype)
        val amount = findViewById<EditText>(R.id.amount)
        val pin = findViewById<EditText>(R.id.pin)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        recyclerView = findViewById(R.id.recyclerview12)
        val fetch = findViewById<TextView>(R.id.fetch)
        val dthrcbtn = findViewById<TextView>(R.id.dthrcbtn)

        val crdr = findViewById<AutoCompleteTextView>(R.id.crdr)

        // The user id field stays hidden and gets its text only from onUserItemClicked, which is
        // why the first validation check reports an invalid id rather than asking for input.
        userid.visibility = View.INVISIBLE

        val context: Context = this@UserListActivity
        recyclerView.layoutManager = LinearLayoutManager(context)


        // Credentials are read once here and captured by both request bodies, so later changes to
        // the stored values are not seen until the activity is created again.
        val mPreferences: SharedPreferences = getSharedPreferences("data", MODE_PRIVATE)
        val username = mPreferences.getString("username", "")
        val password = mPreferences.getString("password", "")


        recyclerView.visibility = View.INVISIBLE
        progressBar.visibility = View.INVISIBLE


        // The chosen label text itself is sent as wallet_type, so these strings are also the
        // values the server receives.
        var walletTypes = ArrayList<String>()
        walletTypes.add("Wallet")
        walletTypes.add("Aeps")

        var walletTypeAdapter: ArrayAdapter<String?> =
            ArrayAdapter<String?>(context, android.R.layout.simple_list_item_1)
        wallettype.setAdapter(walletTypeAdapter)
        walletTypeAdapter.clear()
        walletTypeAdapter.addAll(walletTypes)
        walletTypeAdapter.notifyDataSetChanged()


        // As with the wallet types, the picked text is sent as credit_paid.
        var creditDebit = ArrayList<String>()
        creditDebit.add("Credit")
        creditDebit.add("Debit")

        var creditDebitAdapter: ArrayAdapter<String?> =
            ArrayAdapter<String?>(context, android.R.layout.simple_list_item_1)
        crdr.setAdapter(creditDebitAdapter)
        creditDebitAdapter.clear()
        creditDebitAdapter.addAll(creditDebit)
        creditDebitAdapter.notifyDataSetChanged()

        // Checks run in this order and stop at the first empty field, showing one dialog. Only an
        // exact empty string fails, so spaces pass. For example, with a user picked and a wallet
        // type chosen but no credit or debit selected, "Please Select Credit Debit" appears and
        // nothing is sent.
        dthrcbtn.setOnClickListener {
            if (userid.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Error")
                    .setContentText("Invalid User ID")
                    .show()
            } else if (wallettype.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Error")
                    .setContentText("Please Select Wallet Type")
                    .show()
            } else if (crdr.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Error")
                    .setContentText("Please Select Credit Debit")
                    .show()
            } else if (amount.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Error")
                    .setContentText("Please Enter Amount")
                    .show()
            } else if (pin.text.toString() == "") {
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Error")
                    .setContentText("Please Enter Pin")
                    .show()
            } else { // send money
                // Hides the soft keyboard from whichever view has focus; with no focused view
                // there is nothing to hide.
                val view1 = this.currentFocus
                if (view1 != null) {
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view1.windowToken, 0)
                }
                progressBar.visibility = View.VISIBLE
                lenlayout15.visibility = View.INVISIBLE

                // Each click builds a new request queue and enqueues one POST; Volley delivers the
                // listeners below on the main thread, so they update views directly.
                val rQueue = Volley.newRequestQueue(this)
                val request = object : StringRequest(
                    Method.POST,
                    "https://recharge-portal.example/android_apis_oregnal_app/send_money.php",
                    Response.Listener { response ->

                        try {
                        val obj = JSONObject(response)

                            // The server marks success with the string "0" in "error". In both
                            // branches its "error_msg" text fills the dialog, and the form and
                            // spinner are restored either way.
                            if (obj.getString("error") == "0") {
                                SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("SUCCESS")
                                    .setContentText(obj.getString("error_msg"))
                                    .show()
                                lenlayout15.visibility = View.VISIBLE
                                progressBar.visibility = View.INVISIBLE
                            } else {
                                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Error")
                                    .setContentText(obj.getString("error_msg"))
                                    .show()
                                lenlayout15.visibility = View.VISIBLE
                                progressBar.visibility = View.INVISIBLE

                            }


                        } catch (e: Exception) {
                            // A body that is not JSON, or lacks "error" or "error_msg", ends here
                            // and the generic failure text is shown.
                            lenlayout15.visibility = View.VISIBLE
                            progressBar.visibility = View.INVISIBLE
                            SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Error").setContentText(AppConstant.REQUEST_FAILED).show()
                        }
                    },
                    Response.ErrorListener {
                        // Network failures and timeouts end here; with zero retries, one timeout
                        // is enough to reach this handler.
                        lenlayout15.visibility = View.VISIBLE
                        progressBar.visibility = View.INVISIBLE
                        SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Error").setContentText(AppConstant.REQUEST_FAILED).show()
                    }) {
                    // Volley calls this while building the request body, so the form values are
                    // read then, not when this object is created.
                    override fun getParams(): Map<String, String>? {
                        val params: MutableMap<String, String> = HashMap()
                        params["username"] =username.toString()
                        params["password"] = password.toString()
                        params["updte"] = "1"
                        params["pin"] = pin.text.toString()
                        params["wallet_type"] = wallettype.text.toString()
                        // The picked user's id goes under transfer_money; the amount is sent as
                        // typed, with no numeric check here.
                        params["transfer_money"] = userid.text.toString()
                        params["amount"] = amount.text.toString()
                        params["credit_paid"] = crdr.text.toString()
                        return params
                    }
                }
                // A 30 s timeout and no retries
                request.retryPolicy = DefaultRetryPolicy(
                    AppConstant.REQUEST_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
                rQueue.add(request)
            }

        }
        // Loading hides the form and shows the spinner; none of the outcomes below shows the form
        // again, which happens only when a row is picked in onUserItemClicked.
        fetch.setOnClickListener {
            userRows.clear()

            progressBar.visibility = View.VISIBLE
            lenlayout15.visibility = View.INVISIBLE

            val rQueue = Volley.newRequestQueue(this)
            val request = object : StringRequest(
                Method.POST,
                "https://recharge-portal.example/android_apis_oregnal_app/get_users_listing.php",
                Response.Listener { response ->

                    var obj = JSONObject()

                    try {
                        obj = JSONObject(response)
                        // A missing or non-array "user_list" throws here and goes to the catch
                        // block, whatever "error" holds.
                        val users: JSONArray = obj.getJSONArray("user_list")
                        val length = users.length()
                        // The "error" test sits inside the loop, so rows are added only on
                        // success. For a success body with three entries, three rows are added,
                        // and each pass rebuilds the adapter over the same userRows and shows the
                        // list.
                        for (j in 0 until length) {
                            if (obj.getString("error") == "0") {
                                // Arguments go in the order name, mobile, company_name,
                                // current_balance, aeps_balance, user_id. Any missing key throws;
                                // rows already added stay in userRows while the catch block hides
                                // the list.
                                userRows.add(UserList(users.getJSONObject(j).getString("name"),users.getJSONObject(j).getString("mobile")
                                    ,users.getJSONObject(j).getString("company_name"),users.getJSONObject(j).getString("current_balance"),users.getJSONObject(j).getString("aeps_balance"),
                                        users.getJSONObject(j).getString("user_id")))
                                adapter = UserAdapter(userRows, this )
                                recyclerView.adapter = adapter
                                adapter.notifyDataSetChanged()
                                recyclerView.visibility = View.VISIBLE
                                progressBar.visibility = View.INVISIBLE


                            }
                        }
                        // Reached after the loop whether or not rows were added, so a non-"0"
                        // error with an empty user_list still gets the dialog below.
                        progressBar.visibility = View.INVISIBLE
                        if (obj.getString("error") != "0") SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(obj.getString("error_msg")).show()

                    } catch (e: Exception) {
                        // If the body parsed, the server's error_msg is shown when present;
                        // otherwise the generic failure text is shown.
                        SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText(obj.optString("error_msg", AppConstant.REQUEST_FAILED))
                            .show()
                        progressBar.visibility = View.INVISIBLE
                        recyclerView.visibility = View.INVISIBLE

                    }
                },
                Response.ErrorListener {
                    // Only the spinner is reset here; the list and form keep the visibility they
                    // had while loading.
                    SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                    progressBar.visibility = View.INVISIBLE
                }) {
                override fun getParams(): Map<String, String>? {
                    val params: MutableMap<String, String> = HashMap()
                    params["username"] = username.toString()
                    params["password"] =password.toString()
                    return params
                }
            }
            // A 30 s timeout and no retries
            request.retryPolicy = DefaultRetryPolicy(
                AppConstant.REQUEST_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            rQueue.add(request)

        }

    }

    /**
     * UserAdapter calls this when a row is tapped. Views are looked up again by id because
     * onCreate kept them only in locals. After it runs, user_id holds the picked id, so the next
     * send passes the first validation check.
     */
    override fun onUserItemClicked(shop: String, userid:String) {
        val useridText = findViewById<EditText>(R.id.user_id)
        val shopText = findViewById<EditText>(R.id.shop)
        val recyclerview12 = findViewById<RecyclerView>(R.id.recyclerview12)
        val lenlayout15 = findViewById<LinearLayout>(R.id.lenlayout15)

        recyclerview12.visibility = View.INVISIBLE
        lenlayout15.visibility = View.VISIBLE

        shopText.setText(shop)
        useridText.setText(userid)

    }

}
