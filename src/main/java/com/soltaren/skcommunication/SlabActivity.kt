/*
 * Fetches the commission slabs for the saved user and lists them in a RecyclerView. onCreate posts
 * the username and password once. The response listener parses the "aaData" array into Slab
 * objects, appends them to the slabs field and hands that list to a SlabAdapter, and any failure
 * shows an error dialog. The activity registers itself as the adapter's click listener, but
 * onSlabItemClicked does nothing.
 */
package com.soltaren.skcommunication

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.soltaren.skcommunication.Slab.OnSlabClickListener
import com.soltaren.skcommunication.Slab.Slab
import com.soltaren.skcommunication.Slab.SlabAdapter

import org.json.JSONArray
import org.json.JSONObject

class SlabActivity : AppCompatActivity(),OnSlabClickListener {

    /**
     * The response listener appends to this list and never clears it. The adapter shows this same
     * list.
     */
    var slabs = ArrayList<Slab>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slab)
        val recyclerView = this.findViewById<RecyclerView>(R.id.recyclerview)
        val pBar = findViewById<ProgressBar>(R.id.progressBar)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        val pref = this.getSharedPreferences("data", Context.MODE_PRIVATE)
        val username = pref.getString("username", "")
        val password = pref.getString("password", "")
        val queue = Volley.newRequestQueue(this)
        val url = "https://rechargeportal.example/android_apis_oregnal_app/commission_slab.php"
        val stringRequest1: StringRequest = object : StringRequest(
            Request.Method.POST, url,
            Response.Listener { response ->
                var obj = JSONObject()
                try {
                    obj = JSONObject(response)
                    // "aaData" is read before the error flag is checked. If the key is absent the
                    // catch runs instead, and it shows the server's error_msg when the reply has
                    // one.
                    val json: JSONArray = obj.getJSONArray("aaData")
                    val count: Int = json.length()

                    // The error flag is checked for every element, so when it is not "0" no rows
                    // are added. Each added row builds and attaches a new adapter: with three rows
                    // the list gets three adapters in turn, and the last one holds all three.
                    for (i in 0 until count) {
                        if (obj.getString("error") == "0") {

                            slabs.add(
                                Slab(
                                    json.getJSONObject(i).getString("provider"),
                                    json.getJSONObject(i).getString("circle_name"),
                                    json.getJSONObject(i).getString("amount_from"),
                                    json.getJSONObject(i).getString("amount_to"),
                                    json.getJSONObject(i)
                                        .getString("commission_amount_rt")
                                )
                            )
                            val adapter = SlabAdapter(
                                slabs, this
                            )
                            recyclerView.adapter = adapter
                            adapter.notifyDataSetChanged()
                            pBar.visibility = View.INVISIBLE
                        }
                    }
                    // The spinner is hidden even when the array is empty. A nonzero error then
                    // shows the server's error_msg once, after the loop.
                    pBar.visibility = View.INVISIBLE
                    if (obj.getString("error") != "0") SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(obj.getString("error_msg")).show()
                } catch (e: Exception) {
                    // If the body was not JSON, obj is still the empty object, so optString falls
                    // back to REQUEST_FAILED. If parsing got further, the server's error_msg is
                    // shown when it is present.
                    SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText(obj.optString("error_msg", AppConstant.REQUEST_FAILED))
                        .show()
                    pBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { error ->
                SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                pBar.visibility = View.INVISIBLE
            }) {
            // Only the credentials are sent; the request has no other parameters.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> =
                    HashMap()
                params["username"] = username.toString()
                params["password"] = password.toString()
                return params
            }
        }

        // Zero retries means a single attempt, bounded by AppConstant.REQUEST_TIMEOUT_MS.
        stringRequest1.retryPolicy = DefaultRetryPolicy(
            AppConstant.REQUEST_TIMEOUT_MS,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        queue.add(stringRequest1)
    }

    /**
     * OnSlabClickListener requires this method; a tap on a slab has no effect.
     */
    override fun onSlabItemClicked(position: String) {
    }
}
