/*
 * Shows support contact details fetched from the server. onCreateView inflates the layout with the
 * details card hidden, posts the saved username and password, and returns the view without waiting
 * for a reply. The response listener fills in the mobile, email, website and address fields and
 * reveals the card. A parse or network failure hides the progress bar and shows a toast, and the
 * card stays hidden.
 */
package com.soltaren.skcommunication

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.card.MaterialCardView

import org.json.JSONObject

class Support : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_support, container, false)
        val mobile = view.findViewById<TextView>(R.id.mobile)
        val email = view.findViewById<TextView>(R.id.email)
        val website = view.findViewById<TextView>(R.id.websaite)
        val address = view.findViewById<TextView>(R.id.Adress)
        val layout =view.findViewById<MaterialCardView>(R.id.layout)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        // The card stays hidden until all four fields parse. The progress bar is left showing
        // while the request runs.
        layout.setVisibility(View.INVISIBLE)
        // Reading preferences through requireActivity throws if the fragment is not attached. A
        // missing key gives an empty string.
        val pref = requireActivity().getSharedPreferences("data", Context.MODE_PRIVATE)
        val username = pref.getString("username", "")
        val password = pref.getString("password", "")
        val queue = Volley.newRequestQueue(requireActivity().getApplicationContext())
        val url ="https://rechargeportal.example/android_apis_oregnal_app/get_support.php"
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                try {
                // All four keys are required. If a later one is missing, the earlier fields are
                // already set, but the catch runs and the card never appears.
                val obj = JSONObject(response)

                mobile.setText(obj.getString("mobile"))
                email.setText(obj.getString("email"))
                website.setText(obj.getString("website"))
                address.setText(obj.getString("address"))
                progressBar.setVisibility(View.INVISIBLE)
                layout.setVisibility(View.VISIBLE)
                } catch (e: Exception) {
                    progressBar.setVisibility(View.INVISIBLE)
                    // The toast takes its context from the inflated view.
                    Toast.makeText(view.context, AppConstant.REQUEST_FAILED, Toast.LENGTH_LONG).show()
                }
            },
            Response.ErrorListener { error ->
                progressBar.setVisibility(View.INVISIBLE)
                Toast.makeText(view.context, AppConstant.REQUEST_FAILED, Toast.LENGTH_LONG).show()
            }) {
            // Only the captured credentials are posted.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> =
                    HashMap()
                params["username"] = username.toString()
                params["password"] = password.toString()
                return params
            }
        }
        // Zero retries means one attempt, bounded by AppConstant.REQUEST_TIMEOUT_MS.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            AppConstant.REQUEST_TIMEOUT_MS,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        queue.add(stringRequest)
        // The view is returned at once, and the Volley callbacks fill it in later on the main
        // thread.
        return  view
}
}
