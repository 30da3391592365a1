/*
 * Shows the home dashboard: it first hides the content and asks the server for the user's
 * balances, then either shows them or sends the user back to login. The saved username and
 * password are read from the "data" preferences and posted with Volley. The response listener and
 * the error listener both run on the main thread, and each of them decides when the content comes
 * back into view. The service cards work on their own, and each one opens a separate activity with
 * an explicit intent, whether or not the request has finished.
 */
package com.soltaren.skcommunication.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.soltaren.skcommunication.AepsActivity
import com.soltaren.skcommunication.AppConstant
import com.soltaren.skcommunication.AepsKycActivity
import com.soltaren.skcommunication.DailyKycActivity
import com.soltaren.skcommunication.DmtActivity
import com.soltaren.skcommunication.DthActivity
import com.soltaren.skcommunication.ElectricityActivity
import com.soltaren.skcommunication.ExchangeActivity
import com.soltaren.skcommunication.LoanActivity
import com.soltaren.skcommunication.MainActivity
import com.soltaren.skcommunication.PostpaidActivity
import com.soltaren.skcommunication.PrepaidActivity
import com.soltaren.skcommunication.R
import com.soltaren.skcommunication.SetalmentActivity
import com.soltaren.skcommunication.UpiActivity
import org.json.JSONObject

class Home : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_home, container, false)
        // These lookups assume every ID exists in fragment_home; a missing one gives a platform
        // null, and the first call on it throws.
        val mobileCard = view.findViewById<CardView>(R.id.mobilebtn)
        val postpaidCard = view.findViewById<CardView>(R.id.postpaidbtn)
        val dthCard = view.findViewById<CardView>(R.id.dthbtn)
        val eleCard = view.findViewById<CardView>(R.id.electbtn)
        val upi = view.findViewById<CardView>(R.id.btnupi6)
        val aepsCard = view.findViewById<CardView>(R.id.aepsbtn)
        val setalment = view.findViewById<CardView>(R.id.setalmentbtn)
        val dailykyc = view.findViewById<CardView>(R.id.dkycbtn)
        val kycCard = view.findViewById<CardView>(R.id.kycbtn)
        val dmt = view.findViewById<CardView>(R.id.dmtbtn)
        val loan = view.findViewById<CardView>(R.id.loanbtn)
        val flayout = view.findViewById<ScrollView>(R.id.flayout)
        val exchangeCard = view.findViewById<CardView>(R.id.gasbtn)
        val progressbar = view.findViewById<ProgressBar>(R.id.progressBar)
        val toolbar = view.findViewById<Toolbar>(R.id.tolbar)
        // The scroll content and toolbar stay hidden behind the progress bar until a response with
        // error 0 arrives, the reply can't be read or the request fails.
        flayout.visibility = View.INVISIBLE
        progressbar.visibility = View.VISIBLE
        toolbar.visibility = View.INVISIBLE
        // The credentials come from the "data" preferences, and the same editor blanks them when
        // the server answers with error 1; a missing key reads as an empty string.
        val prefs = requireActivity().getSharedPreferences("data", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        val username = prefs.getString("username", "")
        val password = prefs.getString("password", "")
        // Each time the view is created, a new request queue is built and another user-info
        // request is sent.
        val queue = Volley.newRequestQueue(requireActivity().applicationContext)
        val url = "https://skcommunication.in/android_apis_oregnal_app/user_info.php"
        // The request is an anonymous subclass so it can override getParams; the first lambda
        // handles the body of a successful HTTP reply and the second handles transport or HTTP
        // failures.
        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, url, { response ->
            try {
                // All four keys are read before error is checked. A response missing any of them
                // throws into the catch, which shows the screen without balances, even for error 1.
                val jsonObject = JSONObject(response)
                val balance = jsonObject.getString("amount_balance")
                val aepsbalance = jsonObject.getString("aeps_balance")
                val welcome = jsonObject.getString("welcome")
                val error = jsonObject.getInt("error")
                // Only 0 and 1 have branches, so any other error value leaves the view exactly as
                // it was set up above.
                when (error) {
                    0 -> {
                        flayout.visibility = View.VISIBLE
                        progressbar.visibility = View.INVISIBLE
                        toolbar.visibility = View.VISIBLE
                        val aeps = view.findViewById<TextView>(R.id.aepsbal)
                        // Balances are shown exactly as the server sends them, with only a prefix
                        // added; for example, aeps_balance "120.50" becomes "Aeps: 120.50".
                        aeps.text = "Aeps: $aepsbalance"
                        val text = view.findViewById<TextView>(R.id.mainbal)
                        text.text = "Main: $balance"
                        val marqueeText = view.findViewById<TextView>(R.id.marqueeText)
                        marqueeText.text = welcome
                        // A TextView set to marquee ellipsizing only scrolls while it is selected,
                        // so the welcome text stays still without this line.
                        marqueeText.isSelected = true
                    }
                    1 -> {
                        // Session rejected: back to login and clear the saved credentials
                        val main = Intent(requireActivity(), MainActivity::class.java)
                        // The login screen starts before the credentials are cleared, but commit
                        // writes them synchronously, so they are already blank by the time this
                        // callback returns.
                        startActivity(main)
                        editor.putString("username", "")
                        editor.putString("password", "")
                        editor.commit()
                    }
                }
            } catch (e: Exception) {
                // This reveals the screen the same way as the success branch but fills in no
                // balances, so the labels keep whatever text the layout gives them.
                flayout.visibility = View.VISIBLE
                progressbar.visibility = View.INVISIBLE
                toolbar.visibility = View.VISIBLE
                Toast.makeText(view.context, AppConstant.REQUEST_FAILED, Toast.LENGTH_LONG).show()
            }
        }, { volleyError ->
            flayout.visibility = View.VISIBLE
            progressbar.visibility = View.INVISIBLE
            toolbar.visibility = View.VISIBLE
            // Any network, timeout or HTTP error ends the same way as an unreadable reply: the
            // screen is shown and a long toast appears.
            Toast.makeText(view.context, AppConstant.REQUEST_FAILED, Toast.LENGTH_LONG).show()
        }) {
            // Volley calls this to build the form-encoded POST body, so the values are read from
            // the captured locals when the request is sent.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["username"] = username.toString()
                params["password"] = password.toString()
                return params
            }
        }
        // With zero retries, the request makes a single attempt that lasts up to the timeout, so a
        // slow server reaches the error listener without being tried again.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            AppConstant.REQUEST_TIMEOUT_MS,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // Adding the request starts it asynchronously; the click listeners below are attached
        // right away, while the progress bar is still showing.
        queue.add(stringRequest)

        mobileCard.setOnClickListener {
            val mobileprepaid = Intent(requireActivity(), PrepaidActivity::class.java)
            startActivity(mobileprepaid)
        }
        postpaidCard.setOnClickListener {
            val postpaid = Intent(requireActivity(), PostpaidActivity::class.java)
            startActivity(postpaid)
        }
        dthCard.setOnClickListener {
            val dth = Intent(requireActivity(), DthActivity::class.java)
            startActivity(dth)
        }
        eleCard.setOnClickListener {
            val electric = Intent(requireActivity(), ElectricityActivity::class.java)
            startActivity(electric)
        }
        // Like the other cards, this one starts its activity without any extras, so the target
        // screen has to load its own data.
        upi.setOnClickListener { startActivity(Intent(requireActivity(), UpiActivity::class.java)) }
        aepsCard.setOnClickListener {
            val aeps = Intent(requireActivity(), AepsActivity::class.java)
            startActivity(aeps)
        }
        setalment.setOnClickListener {
            val setalment = Intent(requireActivity(), SetalmentActivity::class.java)
            startActivity(setalment)
        }
        dailykyc.setOnClickListener {
            val dailykyc = Intent(requireActivity(), DailyKycActivity::class.java)
            startActivity(dailykyc)
        }
        kycCard.setOnClickListener {
            val aepskyc = Intent(requireActivity(), AepsKycActivity::class.java)
            startActivity(aepskyc)
        }
        dmt.setOnClickListener {
            val dmt = Intent(requireActivity(), DmtActivity::class.java)
            startActivity(dmt)
        }
        loan.setOnClickListener {
            val loan = Intent(requireActivity(), LoanActivity::class.java)
            startActivity(loan)
        }
        exchangeCard.setOnClickListener {
            val exchange = Intent(requireActivity(), ExchangeActivity::class.java)
            startActivity(exchange)
        }
        return view
    }
}
