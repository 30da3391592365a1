/*
 * Shared helpers for the Robolectric tests: they type into views and tap them, then pump the main
 * looper until a condition holds, because request replies are handled there and nothing else
 * advances it. Dialog checks compare against ShadowDialog's latest dialog, so each wait needs the
 * dialog that was shown before the tap. Portal state is made and read through plain HTTPS POSTs.
 * Failures are armed by JVM system properties keyed by endpoint name, and sent messages are read
 * from a map held in a system property, so both are shared by every test in the JVM.
 */
package com.soltaren.skcommunication

import android.content.Context
import android.os.Looper
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import cn.pedant.SweetAlert.SweetAlertDialog
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection

/**
 * Sets the whole text at once with no key events, so any text watcher sees the final value in one
 * change.
 */
fun Activity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)

/** Taps [button] and returns the SweetAlertDialog that answers it. */
fun Activity.dialog(button: Int) = Screens.nextDialog { findViewById<View>(button).performClick() }

/** Test helpers: drive the main looper until Volley answers, read dialogs, reach the stand-in. */
object Screens {
    /**
     * Logins the portal already holds, with passwords from password below; tests that change
     * credentials use newRetailer instead, so these stay valid.
     */
    const val RETAILER = "9000000001"
    const val DISTRIBUTOR = "9000000002"
    const val MASTER = "9000000003"

    /**
     * Runs queued main-looper work about every 20 ms until [done] holds or [timeoutMs] passes,
     * since replies from the network land on the main looper and run only when it is idled. It
     * returns the last check of [done], so a condition met during the final sleep still counts;
     * idleUntil(500) { false } just pumps for half a second.
     */
    fun idleUntil(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Waits for a SweetAlertDialog newer than [before] and returns it. */
    fun nextDialog(before: Any? = ShadowDialog.getLatestDialog(), action: () -> Unit): SweetAlertDialog {
        action()
        // [before] is a default argument, so it is read before [action] runs; the new dialog is
        // told apart by identity even while an older one is still open, which would otherwise pass
        // the wait at once.
        check(idleUntil { ShadowDialog.getLatestDialog().let { it != null && it !== before } }) { "no dialog shown" }
        // The cast throws if the newest dialog is not a SweetAlertDialog.
        return ShadowDialog.getLatestDialog() as SweetAlertDialog
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as hidden, and the parent's visibility
     * is not checked.
     */
    fun visible(v: View) = v.visibility == View.VISIBLE

    /** Lays a RecyclerView out and returns its row at [position], as a tap would find it. */
    fun row(list: RecyclerView, position: Int): View {
        // The list has no view holders until it is measured and laid out; an exact 1080 px width
        // and a height of at most 20000 px let it bind many rows in one pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // The !! throws when [position] has no bound holder, for example a row beyond what fits in
        // the height cap.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** A direct call to the stand-in, for a test to make or read the state it needs. */
    fun portal(endpoint: String, vararg fields: Pair<String, String>): JSONObject {
        val c = URL("https://portal.example/android_apis_oregnal_app/$endpoint.php").openConnection() as HttpsURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        // Field values are URL-encoded and names are not.
        c.outputStream.use { out ->
            out.write(fields.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }.toByteArray())
        }
        // Reading inputStream throws on an HTTP error status, and JSONObject throws on a body that
        // isn't a JSON object, so a failed call surfaces as an exception.
        return JSONObject(c.inputStream.use { String(it.readBytes()) })
    }

    /** Makes the stand-in's next [endpoint] call answer an error page with [status]: 200 for a body that isn't JSON, "stall" for no reply. */
    fun fail(endpoint: String, status: Any) = System.setProperty("portal.fail.$endpoint", "$status")

    /** Fails the next [endpoint] call with [status], runs [action] and returns the message that the screen then shows. */
    fun failed(endpoint: String, status: Int, action: () -> Unit): String {
        fail(endpoint, status)
        return nextDialog(action = action).contentText
    }

    /** Fails the next [endpoint] call with [status], runs [action] and waits for [form] to show again without the spinner [progress]. */
    fun Activity.failsBack(endpoint: String, status: Int, form: Int, progress: Int = R.id.progressBar, action: () -> Unit): Boolean {
        fail(endpoint, status)
        action()
        // The wait ends only once the form is visible and the spinner hidden; after 15 seconds it
        // returns false instead of throwing.
        return idleUntil { visible(findViewById(form)) && !visible(findViewById(progress)) }
    }

    /** Opens [type] with the stand-in's next [endpoint] call failing with [status], and waits for the screen to say so. */
    fun <T : Activity> openFailing(type: Class<T>, endpoint: String, status: Int): T {
        // Clearing dialogs first keeps a dialog from an earlier screen from matching the wait
        // below.
        ShadowDialog.reset()
        fail(endpoint, status)
        val screen = Robolectric.buildActivity(type).setup().get()
        // setup() runs the activity through onResume, so its load request has already started; the
        // match is on the message text alone.
        check(idleUntil { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.contentText == AppConstant.REQUEST_FAILED }) { "no failure shown for $endpoint" }
        // Cleared again so the next nextDialog call starts with no leftover dialog as its
        // baseline.
        ShadowDialog.reset()
        return screen
    }

    /**
     * Null when no outbox map exists yet or nothing was sent to [mobile]; the unchecked cast
     * assumes the map holds strings.
     */
    @Suppress("UNCHECKED_CAST")
    fun outbox(mobile: String): String? = (System.getProperties()["portal.outbox"] as Map<String, String>?)?.get(mobile)

    /**
     * Any number other than the three fixed logins yields an empty string, so a retailer from
     * newRetailer must carry its own password.
     */
    fun password(mobile: String) = mapOf(RETAILER to "retail@123", DISTRIBUTOR to "dist@123", MASTER to "master@123")[mobile] ?: ""

    /** Saves a login the way MainActivity does. */
    fun signIn(mobile: String, password: String = password(mobile), type: String = "Retailer") {
        // commit() writes at once, so the login is stored before the next activity is built; tests
        // pass empty strings to replace a saved login before using the login form.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
            .putString("username", mobile).putString("password", password).putString("user_type", type).commit()
    }

    class Login(val mobile: String, val password: String, val pin: String)

    /** A new retailer under the distributor, added through the stand-in; its login comes from the outbox. */
    fun newRetailer(): Login {
        /**
         * A ten-digit number: 7 followed by nanoTime modulo one billion, zero-padded to nine
         * digits; nanoTime 12345678901234 gives 678901234, so 7678901234.
         */
        val mobile = "7" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        portal("add_team", "username" to DISTRIBUTOR, "password" to password(DISTRIBUTOR), "name" to "Test Retailer",
            "company_name" to "Test Shop", "mobile" to mobile, "email" to "test@mail.example", "user_address" to "Pune")
        /**
         * These !! calls throw when no message reached the number or it lacks the Password or PIN
         * digits.
         */
        val sms = outbox(mobile)!!
        return Login(mobile, Regex("Password (\\d+)").find(sms)!!.groupValues[1], Regex("PIN (\\d+)").find(sms)!!.groupValues[1])
    }

    fun balance(mobile: String, password: String = password(mobile)): Pair<Double, Double> {
        val info = portal("user_info", "username" to mobile, "password" to password)
        return info.getString("amount_balance").toDouble() to info.getString("aeps_balance").toDouble()
    }
}
