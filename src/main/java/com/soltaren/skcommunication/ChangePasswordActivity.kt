/*
 * Changes the user's account password through a server call. A tap on the proceed view first
 * compares the new and repeated entries on the device. Only if they match does it hide the
 * keyboard and POST the stored credentials together with the old, new and confirm values. While
 * the request is in flight the spinner is shown and the form hidden. Every outcome (success,
 * server error, bad reply, network failure or mismatch) restores both and shows a dialog. On
 * success the new password replaces the stored one, so later requests that read "password" from
 * the same preferences send it.
 */
package com.soltaren.skcommunication

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONObject

class ChangePasswordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        val oldpassword : EditText =findViewById(R.id.oldpass)
        val newpassword  : EditText =findViewById(R.id.newpass)
        val repeatpassword  : EditText =findViewById(R.id.repeat)
        val changepassword : TextView=findViewById(R.id.tvProceedToRecharge)
        val linearLayout : LinearLayout=findViewById(R.id.lenlayout)
        val pbloading : ProgressBar = findViewById(R.id.progressBar)
        // The spinner is hidden until a submit is in flight.
        pbloading.visibility = View.INVISIBLE

        val sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE)
        val username =sharedPreferences.getString("username", "")
        // Declared var because the success listener replaces it, keeping the captured value in
        // step with the stored preference.
        var password =sharedPreferences.getString("password", "")


        changepassword.setOnClickListener{
            // The form is hidden at once, so a second tap cannot happen until a response path
            // shows it again.
            pbloading.visibility = View.VISIBLE
            linearLayout.visibility = View.INVISIBLE
            // The focused view is read before any request so its window token can dismiss the soft
            // keyboard.
            val view = this.currentFocus
            // Compares the exact text, so "abc" and "abc " do not match, while two empty fields do
            // match and are sent.
            if(newpassword.text.toString() == repeatpassword.text.toString()){

           if (view != null) {
               val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
               imm.hideSoftInputFromWindow(view.windowToken, 0)
           }

           // A fresh queue is created on every tap that passes the match check.
           val queue = Volley.newRequestQueue(this)

           val url = "https://portal.example/android_apis_oregnal_app/change_password.php"
           val stringRequest = object : StringRequest(Method.POST, url,
               com.android.volley.Response.Listener<String> { response ->
                   try {
                   val json = JSONObject(response)

                   // An error code of 0 means success; any other code shows the server's message
                   // as an error.
                   if (json.getInt("error") == 0) {
                       password = newpassword.text.toString()
                       // commit writes synchronously, so the new value is in the preferences
                       // before the success dialog appears.
                       sharedPreferences.edit().putString("password", password).commit()
                       SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                           .setTitleText("SUCCESS")
                           .setContentText(json.getString("error_msg"))
                           .show()
                       pbloading.visibility = View.INVISIBLE
                       linearLayout.visibility = View.VISIBLE

                   } else {
                       SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                           .setTitleText("Oops...")
                           .setContentText(json.getString("error_msg"))
                           .show()
                       pbloading.visibility = View.INVISIBLE
                       linearLayout.visibility = View.VISIBLE
                   }
                   } catch (e: Exception) {
                       pbloading.visibility = View.INVISIBLE
                       linearLayout.visibility = View.VISIBLE
                       SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
                   }
               },
               com.android.volley.Response.ErrorListener { _ ->
                       pbloading.visibility = View.INVISIBLE
                       linearLayout.visibility = View.VISIBLE
                       SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText(AppConstant.REQUEST_FAILED).show()
               }
           )
           {
               // Volley calls this when it sends the request, so the fields carry the text present
               // at that moment, and "password" is still the stored value from before the change.
               override fun getParams(): MutableMap<String, String> {
                   val params: MutableMap<String, String> = HashMap()
                   params["username"] = username.toString()
                   params["password"] = password.toString()
                   params["change_passowrd_updte"] = "1"
                   params["old_password"] = oldpassword.text.toString()
                   params["new_password"] = newpassword.text.toString()
                   params["confirm_password"] = repeatpassword.text.toString()
                   return params
               }

           }

           // Zero retries, so a timed-out change is not submitted a second time.
           stringRequest.retryPolicy = DefaultRetryPolicy(
               AppConstant.REQUEST_TIMEOUT_MS,
               0,
               DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
           )
           queue.add(stringRequest)
            }
            else{
                // No request is sent on a mismatch; the form comes back so the user can correct
                // the entries.
                pbloading.visibility = View.INVISIBLE
                linearLayout.visibility = View.VISIBLE
                SweetAlertDialog(this,SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("New Password And Repeat Password Not Match")
                    .show()
            }
        }



    }
}
