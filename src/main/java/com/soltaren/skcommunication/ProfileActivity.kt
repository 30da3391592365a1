/*
 * Loads and shows the signed-in user's name, mobile, email and address. onCreate sends one POST
 * with the saved credentials. The card stays hidden until a reply parses with all four fields, so
 * any failure leaves only a toast over an empty screen.
 */
package com.soltaren.skcommunication

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.card.MaterialCardView

import org.json.JSONObject

/**
 * The saved user's own details, asked from get_profile.php the way Support asks for the desk's.
 */
class ProfileActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        val name = findViewById<TextView>(R.id.name)
        val mobile = findViewById<TextView>(R.id.mobile)
        val email = findViewById<TextView>(R.id.email)
        val address = findViewById<TextView>(R.id.Adress)
        val layout = findViewById<MaterialCardView>(R.id.layout)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // The card stays hidden until every field is filled, so a partly parsed reply never shows
        // a half-filled card.
        layout.setVisibility(View.INVISIBLE)
        val pref = getSharedPreferences("data", Context.MODE_PRIVATE)
        val username = pref.getString("username", "")
        val password = pref.getString("password", "")
        val queue = Volley.newRequestQueue(this)
        val url = "https://rechargeportal.example/android_apis_oregnal_app/get_profile.php"
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                progressBar.setVisibility(View.INVISIBLE)
                // getString throws when a key is missing or the body is not JSON. Any such reply
                // ends in the catch, with the fields set so far still hidden.
                try {
                    val obj = JSONObject(response)
                    name.setText(obj.getString("name"))
                    mobile.setText(obj.getString("mobile"))
                    email.setText(obj.getString("email"))
                    address.setText(obj.getString("address"))
                    layout.setVisibility(View.VISIBLE)
                } catch (e: Exception) {
                    Toast.makeText(this, AppConstant.REQUEST_FAILED, Toast.LENGTH_LONG).show()
                }
            },
            Response.ErrorListener { error ->
                progressBar.setVisibility(View.INVISIBLE)
                Toast.makeText(this, AppConstant.REQUEST_FAILED, Toast.LENGTH_LONG).show()
            }) {
            // Volley calls this at send time. A missing saved login is sent as empty strings.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["username"] = username.toString()
                params["password"] = password.toString()
                return params
            }
        }
        // Zero retries, so a timed-out request is not resent. The timeout is the shared
        // AppConstant.REQUEST_TIMEOUT_MS.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            AppConstant.REQUEST_TIMEOUT_MS,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        queue.add(stringRequest)
    }
}
