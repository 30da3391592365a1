/*
 * Robolectric tests of the account settings and team screens: each builds a screen, types into it,
 * taps, and checks the dialog or view state, then confirms the effect through direct portal calls.
 * Tests that change credentials work on a fresh retailer from newRetailer, while profile and
 * transfer tests use the fixed logins. The last test arms a failure for each endpoint and checks
 * that every screen shows AppConstant.REQUEST_FAILED and gives its form back without the spinner,
 * for both a 503 status and a 200 reply that isn't JSON.
 */
package com.soltaren.skcommunication

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltaren.skcommunication.Screens.DISTRIBUTOR
import com.soltaren.skcommunication.Screens.RETAILER
import com.soltaren.skcommunication.Screens.idleUntil
import com.soltaren.skcommunication.Screens.nextDialog
import com.soltaren.skcommunication.Screens.text
import com.soltaren.skcommunication.Screens.visible
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun changedPasswordIsTheOneThatLogsIn() {
        val user = Screens.newRetailer()
        Screens.signIn(user.mobile, user.password)
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        screen.type(R.id.oldpass, user.password)
        screen.type(R.id.newpass, "fresh#2026")
        // The repeat differs from the new password by its last digits, so only the match check can
        // fail.
        screen.type(R.id.repeat, "fresh#2027")
        // The mismatch is reported before the old password is checked, since the old password is
        // also wrong-free here.
        assertEquals("New Password And Repeat Password Not Match", screen.dialog(R.id.tvProceedToRecharge).contentText)
        screen.type(R.id.repeat, "fresh#2026")
        // The repeat now matches, so the next dialog can only come from the old-password check.
        screen.type(R.id.oldpass, "not-it")
        assertEquals("Old password is wrong", screen.dialog(R.id.tvProceedToRecharge).contentText)
        screen.type(R.id.oldpass, user.password)
        assertEquals("Password changed", screen.dialog(R.id.tvProceedToRecharge).contentText)
        // After success the screen stores the new password in the saved login, so its later
        // requests still authenticate.
        assertEquals("fresh#2026", screen.getSharedPreferences("data", 0).getString("password", null))

        // Replaces the saved login with empty values so MainActivity shows its form instead of
        // going straight to a home screen.
        Screens.signIn("", "", "")
        val login = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        login.type(R.id.inputEmail, user.mobile)
        login.type(R.id.inputPassword, "fresh#2026")
        login.findViewById<View>(R.id.btnLogin).performClick()
        // Only a login the portal accepts finishes MainActivity, so this proves the new password
        // works.
        assertTrue(idleUntil { login.isFinishing })
        assertEquals(RetailerHome::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun changedPinIsTheOneThatPays() {
        val user = Screens.newRetailer()
        // Funds the fresh retailer with 300 so a 100 recharge can succeed; send_money takes the
        // portal's user id, not the mobile number.
        Screens.portal("send_money", "username" to DISTRIBUTOR, "password" to Screens.password(DISTRIBUTOR), "pin" to "2345",
            "wallet_type" to "Wallet", "transfer_money" to userId(user.mobile), "amount" to "300", "credit_paid" to "Credit")
        Screens.signIn(user.mobile, user.password)
        val screen = Robolectric.buildActivity(ChangePinActivity::class.java).setup().get()
        screen.type(R.id.oldpin, user.pin)
        screen.type(R.id.newpin, "4321")
        screen.type(R.id.repeatpin, "4312")
        assertEquals("New Password And Repeat Password Not Match", screen.dialog(R.id.pinbtn).contentText)
        screen.type(R.id.repeatpin, "4321")
        // Picks a wrong PIN that can never equal the real one.
        screen.type(R.id.oldpin, if (user.pin == "0000") "1111" else "0000")
        assertEquals("Old PIN is wrong", screen.dialog(R.id.pinbtn).contentText)
        screen.type(R.id.oldpin, user.pin)
        assertEquals("PIN changed", screen.dialog(R.id.pinbtn).contentText)

        // Recharges 100 straight on the portal with [pin] and returns the reply's status string.
        fun pay(pin: String) = Screens.portal("recharges", "username" to user.mobile, "password" to user.password, "number" to "9876500000",
            "provider" to "Airtel", "service_id" to "Prepaid", "amount" to "100", "pin" to pin).getString("status")
        // The old PIN must now be refused, unless it happened to equal the new one.
        if (user.pin != "4321") assertEquals("Error", pay(user.pin))
        assertEquals("Success", pay("4321"))
        // 300 credited minus the one 100 recharge leaves 200; the refused try took nothing.
        assertEquals(200.0, Screens.balance(user.mobile, user.password).first, 0.001)
    }

    /**
     * Finds [mobile] in the distributor's user list; first throws NoSuchElementException when the
     * number is not under that distributor.
     */
    private fun userId(mobile: String): String {
        val list = Screens.portal("get_users_listing", "username" to DISTRIBUTOR, "password" to Screens.password(DISTRIBUTOR)).getJSONArray("user_list")
        return (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("mobile") == mobile }.getString("user_id")
    }

    @Test
    fun profileShowsTheSavedUsersDetails() {
        Screens.signIn(RETAILER)
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Waits for the profile layout to show before reading fields filled from the reply.
        assertTrue(idleUntil { visible(screen.findViewById(R.id.layout)) })
        assertEquals("Ravi Kumar", text(screen, R.id.name))
        assertEquals(RETAILER, text(screen, R.id.mobile))
        assertEquals("$RETAILER@mail.example", text(screen, R.id.email))
        // Only the ending is checked, so any street text before the city passes.
        assertTrue(text(screen, R.id.Adress).endsWith("Pune"))
    }

    @Test
    fun policyPagesOpenInTheirWebViews() {
        // Each screen must load BASE_URL plus its page name into R.id.webView; the page is then
        // fetched over the network and must contain an h1 heading.
        for ((type, page) in listOf(PolicyActivity::class.java to "privacy-policy", TermActivity::class.java to "terms-and-conditions",
                RefundPolicyActivity::class.java to "refund-policy")) {
            val screen = Robolectric.buildActivity(type).setup().get()
            // The shadow records the URL passed to loadUrl without rendering the page.
            val url = shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl
            assertEquals(AppConstant.BASE_URL + page, url)
            assertTrue(URL(url).openStream().use { String(it.readBytes()) }.contains("<h1>"))
        }
    }

    @Test
    fun distributorAddsARetailerThenFundsItFromTheUserList() {
        Screens.signIn(DISTRIBUTOR, type = "Distributor")
        val add = Robolectric.buildActivity(AddUserActivity::class.java).setup().get()
        // A fresh ten-digit number starting with 8, from the nanosecond clock, so the
        // registered-number check passes on the first submit.
        val mobile = "8" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        // Each tap reports the first empty field in this order, and filling it moves the warning
        // on; the mobile field gets the number and the others get "New" plus it.
        for ((field, warning) in listOf(R.id.name to "Please Enter Retailer Name", R.id.mobile to "Please Enter Retailer Mobile Number",
                R.id.email to "Please Enter Retailer Email Address", R.id.address to "Please Enter Retailer Address",
                R.id.shop to "Please Enter Retailer Shop Name")) {
            assertEquals(warning, add.dialog(R.id.btn).contentText)
            add.type(field, if (field == R.id.mobile) mobile else "New $mobile")
        }
        assertEquals("SUCCESS", add.dialog(R.id.btn).titleText)
        // The outbox proves a password was sent to the new number.
        assertTrue(Screens.outbox(mobile)!!.contains("Password"))
        // Submitting the same fields again hits the duplicate-number check.
        assertEquals("This mobile number is already registered", add.dialog(R.id.btn).contentText)

        val users = Robolectric.buildActivity(UserListActivity::class.java).setup().get()
        users.findViewById<View>(R.id.fetch).performClick()
        val list = users.findViewById<RecyclerView>(R.id.recyclerview12)
        // Rows come from a request, so wait until any are bound.
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) > 0 })
        // Scans every row for the new number; row() lays the list out again on each call.
        val index = (0 until list.adapter!!.itemCount).first { Screens.row(list, it).findViewById<TextView>(R.id.mobile).text.toString() == mobile }
        // No row is picked yet, so the transfer stops at the user id check.
        assertEquals("Invalid User ID", users.dialog(R.id.dthrcbtn).contentText)
        // Tapping the row fills the transfer form from it, shop name included.
        Screens.row(list, index).performClick()
        assertEquals("New $mobile", text(users, R.id.shop))
        // Warnings again follow the field order, each cleared by filling that field.
        for ((field, warning) in listOf(R.id.wallettype to "Please Select Wallet Type", R.id.crdr to "Please Select Credit Debit",
                R.id.amount to "Please Enter Amount", R.id.pin to "Please Enter Pin")) {
            assertEquals(warning, users.dialog(R.id.dthrcbtn).contentText)
            users.type(field, mapOf(R.id.wallettype to "Aeps", R.id.crdr to "Credit", R.id.amount to "400", R.id.pin to "2345")[field]!!)
        }
        // The distributor's AEPS balance, second in the pair.
        val before = Screens.balance(DISTRIBUTOR).second
        assertEquals("SUCCESS", users.dialog(R.id.dthrcbtn).titleText)
        // A credit of 400 takes 400 from the distributor's AEPS wallet.
        assertEquals(before - 400, Screens.balance(DISTRIBUTOR).second, 0.001)
        users.type(R.id.crdr, "Debit")
        users.type(R.id.amount, "150")
        assertEquals("SUCCESS", users.dialog(R.id.dthrcbtn).titleText)
        // The debit of 150 returns money: before - 400 + 150 = before - 250.
        assertEquals(before - 250, Screens.balance(DISTRIBUTOR).second, 0.001)
        users.type(R.id.amount, "1000")
        // The retailer now holds 400 - 150 = 250 from these transfers, less than the 1000 debit.
        assertTrue(users.dialog(R.id.dthrcbtn).contentText.startsWith("Insufficient balance"))
    }

    @Test
    fun failedSettingsAndTeamRequestsGiveTheFormBackWithAMessage() {
        Screens.signIn(DISTRIBUTOR, type = "Distributor")
        val password = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        val pin = Robolectric.buildActivity(ChangePinActivity::class.java).setup().get()
        val add = Robolectric.buildActivity(AddUserActivity::class.java).setup().get()
        // Every field gets the same digits, which pass the empty-field checks so the tap reaches
        // the network.
        for (field in listOf(R.id.name, R.id.mobile, R.id.email, R.id.address, R.id.shop)) add.type(field, "7000000000")
        val users = Robolectric.buildActivity(UserListActivity::class.java).setup().get()
        // The transfer form is filled directly, with no row picked, so its local checks pass.
        for ((field, value) in listOf(R.id.user_id to "2", R.id.wallettype to "Aeps", R.id.crdr to "Credit", R.id.amount to "1", R.id.pin to "2345")) users.type(field, value)
        // 503 gives an HTTP error status and 200 a body that isn't JSON; both must read as a
        // failed request.
        for (status in listOf(503, 200)) {
            assertEquals(AppConstant.REQUEST_FAILED, Screens.failed("change_password", status) { password.findViewById<View>(R.id.tvProceedToRecharge).performClick() })
            assertTrue(visible(password.findViewById(R.id.lenlayout)) && !visible(password.findViewById(R.id.progressBar)))
            assertEquals(AppConstant.REQUEST_FAILED, Screens.failed("change_pin", status) { pin.findViewById<View>(R.id.pinbtn).performClick() })
            assertTrue(visible(pin.findViewById(R.id.lenlayout)) && !visible(pin.findViewById(R.id.progressBar)))
            assertEquals(AppConstant.REQUEST_FAILED, Screens.failed("add_team", status) { add.findViewById<View>(R.id.btn).performClick() })
            assertTrue(visible(add.findViewById(R.id.lenlayout3)) && !visible(add.findViewById(R.id.progressBar_upi)))
            assertEquals(AppConstant.REQUEST_FAILED, Screens.failed("send_money", status) { users.findViewById<View>(R.id.dthrcbtn).performClick() })
            assertTrue(visible(users.findViewById(R.id.lenlayout15)) && !visible(users.findViewById(R.id.progressBar)))
            assertEquals(AppConstant.REQUEST_FAILED, Screens.failed("get_users_listing", status) { users.findViewById<View>(R.id.fetch).performClick() })
            // The list fetch has no form to bring back, only a spinner to hide.
            assertTrue(!visible(users.findViewById(R.id.progressBar)))
            // The profile loads as it is created, so the failure is armed before building it; it
            // reports by toast, not by dialog.
            Screens.fail("get_profile", status)
            val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
            assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == AppConstant.REQUEST_FAILED })
            assertTrue(!visible(profile.findViewById(R.id.progressBar)))
            // Clears the toast so the next round's wait can't match this one.
            ShadowToast.reset()
        }
    }
}
