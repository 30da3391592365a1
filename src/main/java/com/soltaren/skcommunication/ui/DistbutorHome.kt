/*
 * Shows the distributor home screen, with three cards that open other activities and a header
 * showing main and AEPS balances and a scrolling welcome text. On creation it hides the content
 * and toolbar behind a progress bar, then uses Volley to post the username and password stored in
 * the data preferences. Error 0 fills the balances and reveals the content. Error 1 opens
 * MainActivity and clears the stored login. A reply that fails to parse, or a network error,
 * reveals the content without balances and shows a toast.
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
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.soltaren.skcommunication.AddUserActivity
import com.soltaren.skcommunication.AppConstant
import com.soltaren.skcommunication.MainActivity
import com.soltaren.skcommunication.R
import com.soltaren.skcommunication.UpiActivity
import com.soltaren.skcommunication.UserListActivity
import org.json.JSONObject
import java.util.HashMap

class DistbutorHome : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The request callbacks below capture these views and change them when the reply arrives.
        val view = inflater.inflate(R.layout.fragment_distbutor_home, container, false)
        val adduserbtn: CardView = view.findViewById(R.id.adduserbtn)
        val userlistbtn: CardView = view.findViewById(R.id.userlistbtn)
        val btnupi: CardView = view.findViewById(R.id.btnupi6)
        val flayout: ScrollView = view.findViewById(R.id.flayout)
        val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
        val tolbar: Toolbar = view.findViewById(R.id.tolbar)
        // Content and toolbar stay hidden with the spinner shown until error 0, a parse failure or
        // a network error reveals them.
        flayout.visibility=View.INVISIBLE
        progressBar.visibility=View.VISIBLE
        tolbar.visibility=View.INVISIBLE
        // Each card only starts its activity, and nothing is put in the Intent.
        adduserbtn.setOnClickListener {
            startActivity(Intent(requireActivity(), AddUserActivity::class.java))
        }
        userlistbtn.setOnClickListener {
            startActivity(Intent(requireActivity(), UserListActivity::class.java))
        }
  btnupi.setOnClickListener {
            startActivity(Intent(requireActivity(), UpiActivity::class.java))
        }
        //pref data
        val preferences = requireActivity().getSharedPreferences("data", Context.MODE_PRIVATE)
        // The editor is used only on error 1, to blank the saved login.
        val editor = preferences.edit()
        //pref data

        val mobie_no=preferences.getString("username","")
        // Both values default to empty when nothing is stored, and getParams sends them as they
        // are.
        val password=preferences.getString("password","")
        //http request user Info
        val queue = Volley.newRequestQueue(this.requireActivity().applicationContext)
        val url = "https://service.example/android_apis_oregnal_app/user_info.php"

        // The reply must contain amount_balance, aeps_balance, welcome and error. A missing key
        // throws inside the try, which shows the screen without balances and says so.
        val stringRequest = object : StringRequest(
            Method.POST, url, Response.Listener { response ->
                try {
                    // All four keys are read before error is checked, so a reply lacking a balance
                    // key lands in the catch even when error is 1.
                    val jsonObject = JSONObject(response)
                    val bal: String = jsonObject.getString("amount_balance")
                    val aeps: String = jsonObject.getString("aeps_balance")
                    val welcmsg: String = jsonObject.getString("welcome")
                    val error: Int = jsonObject.getInt("error")
                    // Error codes other than 0 and 1 fall to the empty branch and change nothing
                    // on screen.
                    when (error) {
                        0 -> {
                            flayout.visibility=View.VISIBLE
                            progressBar.visibility=View.INVISIBLE
                            tolbar.visibility=View.VISIBLE
                            view.findViewById<TextView>(R.id.aepsbal).text= "Aeps: $aeps"
                            view.findViewById<TextView>(R.id.mainbal).text= "Main: $bal"
                           val tvmarq: TextView =view.findViewById(R.id.marqueeText)
                            tvmarq.text=welcmsg
                            // Selecting the TextView is what lets marquee-ellipsized text start
                            // scrolling.
                            tvmarq.isSelected=true
                        }
                        1 -> {
                            // Opens MainActivity and then blanks both saved fields, and commit
                            // writes them synchronously.
                            startActivity(Intent(requireActivity(), MainActivity::class.java))
                            editor.putString("username", "")
                            editor.putString("password", "")
                            editor.commit()
                        }
                        else -> {

                        }
                    }

                }catch (e: java.lang.Exception){
                    // This is the same reveal as in the error listener, applied after a malformed
                    // reply.
                    flayout.visibility=View.VISIBLE
                    progressBar.visibility=View.INVISIBLE
                    tolbar.visibility=View.VISIBLE
                    Toast.makeText(view.context, AppConstant.REQUEST_FAILED, Toast.LENGTH_LONG).show()
                }

            }, Response.ErrorListener { error ->
                flayout.visibility=View.VISIBLE
                progressBar.visibility=View.INVISIBLE
                tolbar.visibility=View.VISIBLE
                Toast.makeText(view.context, AppConstant.REQUEST_FAILED, Toast.LENGTH_LONG).show()
            }) {
            // Volley calls this to build the POST body, sending both values as form fields.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["username"] = mobie_no.toString()
                params["password"] = password.toString()

                return params
            }
        }
        // Zero retries means a single attempt within the timeout, so the backoff multiplier has no
        // effect.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            AppConstant.REQUEST_TIMEOUT_MS,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT,
        )
        // The request runs asynchronously, so onCreateView returns the still-hidden layout
        // straight away.
        queue.add(stringRequest)
        //http request user Info
        return view
    }
}
