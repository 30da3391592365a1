/*
 * Robolectric tests for the AEPS screens: the form checks and transactions in AepsActivity, the
 * OTP-then-fingerprint flow in AepsKycActivity, DailyKycActivity, and how each screen recovers
 * from a failed request. The capture helper plays the RD service's part. It checks the intent that
 * a scan tap starts and answers it with a fixed PID block, so each screen's onActivityResult runs
 * as it would on a device.
 */
package com.soltaren.skcommunication

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltaren.skcommunication.Screens.RETAILER
import com.soltaren.skcommunication.Screens.idleUntil
import com.soltaren.skcommunication.Screens.nextDialog
import com.soltaren.skcommunication.Screens.visible
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AepsTest {
    /**
     * A fixed PID block returned as PID_DATA. The tests pass it through without reading it.
     */
    private val pid = "<PidData><Resp errCode=\"0\" fCount=\"1\"/><Data type=\"X\">MjAyNi1GSU5HRVI=</Data></PidData>"

    /** Taps [button], checks the RD service was asked to capture, and answers with a PID block. */
    private fun Activity.capture(button: Int, rdPackage: String) {
        findViewById<View>(button).performClick()
        // This is null when the tap started nothing, for example after an unmatched device name,
        // and the next line then fails.
        val asked = shadowOf(this).nextStartedActivityForResult
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", asked.intent.action)
        assertEquals(rdPackage, asked.intent.`package`)
        // receiveResult sends the reply back with the request code the screen used, so the screen
        // sees a successful capture.
        shadowOf(this).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("PID_DATA", pid))
    }

    private fun aepsScreen(): AepsActivity {
        Screens.signIn(RETAILER)
        val screen = Robolectric.buildActivity(AepsActivity::class.java).setup().get()
        // The test waits until aepslayout is visible before it types into the form.
        assertTrue(idleUntil { visible(screen.findViewById(R.id.aepslayout)) })
        return screen
    }

    @Test
    fun aepsWarnsInOrderThenWithdrawsCashIntoTheAepsWallet() {
        val screen = aepsScreen()
        // Warnings come one at a time: each fixed field brings up the next missing one. The order
        // of these asserts is therefore the order of the screen's checks.
        assertEquals("Please Select Bank", screen.dialog(R.id.aepsbtnscan).contentText)
        screen.type(R.id.banklist, "State Bank of India")
        assertEquals("Please Select Service", screen.dialog(R.id.aepsbtnscan).contentText)
        screen.type(R.id.services, "Cash Withdrawal")
        screen.type(R.id.adharnum, "23456789012")
        // Eleven digits are refused and twelve pass. The double space is part of the screen's
        // text.
        assertEquals("Please Check  Aadhar Number", screen.dialog(R.id.aepsbtnscan).contentText)
        screen.type(R.id.adharnum, "234567890123")
        // Five digits fail the mobile check and ten pass.
        screen.type(R.id.mobilenum, "98765")
        assertEquals("Please Check MobileNumber", screen.dialog(R.id.aepsbtnscan).contentText)
        screen.type(R.id.mobilenum, "9876543210")
        assertEquals("Please Enter Amount", screen.dialog(R.id.aepsbtnscan).contentText)
        screen.type(R.id.aepsamount, "500")
        assertEquals("Please Select Device", screen.dialog(R.id.aepsbtnscan).contentText)
        screen.type(R.id.device, "Morpho")
        screen.capture(R.id.aepsbtnscan, "com.scl.rdservice")
        assertTrue(visible(screen.findViewById(R.id.aepslayout2)))
        // Only the last four digits of 234567890123 remain: seven X characters, then 0123.
        assertEquals("Aadhar: XXXXXXX0123", Screens.text(screen, R.id.adhartext))

        // The second value of balance is the AEPS wallet. A withdrawal of 500 must raise it by
        // exactly 500, compared within 0.001.
        val aepsBefore = Screens.balance(RETAILER).second
        val done = screen.dialog(R.id.submit)
        assertEquals("SUCCESS", done.titleText)
        assertTrue(done.contentText, done.contentText.startsWith("Cash Withdrawal Successfully Done Rs: 500 Closing Balance: "))
        assertEquals(aepsBefore + 500, Screens.balance(RETAILER).second, 0.001)
        // The closing balance is cut from the success text. For example, "Closing Balance: 1500.0"
        // gives 1500.0, and the balance inquiry below must show it as "Balance: 1500.00".
        val closing = done.contentText.substringAfter("Closing Balance: ").toDouble()

        // The same captured fingerprint is reused for both of the following submits; no new scan
        // happens.
        screen.type(R.id.services, "Balance Inquiry")
        assertEquals("Balance: %.2f".format(closing), screen.dialog(R.id.submit).contentText)
        screen.type(R.id.banklist, "HDFC Bank")
        assertEquals("No account linked to this Aadhaar at HDFC Bank", screen.dialog(R.id.submit).contentText)
    }

    @Test
    fun miniStatementListsTheAccountsEntriesAndARowGoesBack() {
        val screen = aepsScreen()
        screen.type(R.id.banklist, "HDFC Bank")
        screen.type(R.id.services, "Mini Statement")
        screen.type(R.id.adharnum, "345678901234")
        screen.type(R.id.mobilenum, "9876543210")
        screen.type(R.id.device, "Mantra")
        // A submit made before any capture is refused, even with every other field filled.
        assertEquals("Fingerprint not captured, please scan again", screen.dialog(R.id.submit).contentText)
        screen.capture(R.id.aepsbtnscan, "com.mantra.rdservice")
        screen.findViewById<View>(R.id.submit).performClick()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(idleUntil { visible(list) })
        assertEquals("PM-KISAN", Screens.row(list, 0).findViewById<TextView>(R.id.NARRATION).text.toString())
        // asked again, the statement replaces the rows instead of adding to them
        val rows = list.adapter!!.itemCount
        // Hiding the list first lets idleUntil see the second reply arrive, because it waits for
        // the list to become visible again.
        list.visibility = View.INVISIBLE
        screen.findViewById<View>(R.id.submit).performClick()
        assertTrue(idleUntil { visible(list) })
        assertEquals(rows, list.adapter!!.itemCount)
        // Tapping a row closes the statement and brings the form back.
        Screens.row(list, 0).performClick()
        assertTrue(!visible(list) && visible(screen.findViewById(R.id.aepslayout)))
    }

    @Test
    fun oneTimeKycNeedsTheRightOtpThenTheFingerprint() {
        Screens.signIn(RETAILER)
        val screen = Robolectric.buildActivity(AepsKycActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.otpreqbtn).performClick()
        assertTrue(idleUntil { visible(screen.findViewById(R.id.otplayout)) })
        // The OTP is read from the retailer's outbox. The wrong code is chosen to differ from it,
        // so the "Invalid OTP" check cannot pass by chance.
        val otp = Regex("OTP is (\\d+)").find(Screens.outbox(RETAILER)!!)!!.groupValues[1]
        screen.type(R.id.entotp, if (otp == "000000") "111111" else "000000")
        assertEquals("Invalid OTP", screen.dialog(R.id.submitotp).contentText)
        screen.type(R.id.entotp, otp)
        assertEquals("OTP verified, please scan the fingerprint", screen.dialog(R.id.submitotp).contentText)
        assertTrue(visible(screen.findViewById(R.id.kyclayout)))
        // Secugen maps to com.secugen.rdservice, the same mapping DailyKycActivity uses.
        screen.type(R.id.device, "Secugen")
        screen.capture(R.id.Scan, "com.secugen.rdservice")
        val done = screen.dialog(R.id.Submitkyc)
        assertEquals("SUCCESS", done.titleText)
        assertEquals("AEPS KYC completed", done.contentText)
    }

    @Test
    fun dailyKycNeedsADeviceAndAFingerprint() {
        Screens.signIn(RETAILER)
        val screen = Robolectric.buildActivity(DailyKycActivity::class.java).setup().get()
        // An empty device gets the client-side alert. Once a device is set, the request goes out
        // and the reply refuses the missing fingerprint, because DailyKycActivity checks only the
        // device.
        assertEquals("Please Select Divice", screen.dialog(R.id.Submitkyc).contentText)
        screen.type(R.id.device, "Startek")
        assertEquals("Fingerprint not captured, please scan again", screen.dialog(R.id.Submitkyc).contentText)
        // Startek maps to com.acpl.registersdk_l1 in Scan's when.
        screen.capture(R.id.Scan, "com.acpl.registersdk_l1")
        val done = screen.dialog(R.id.Submitkyc)
        assertEquals("SUCCESS", done.titleText)
        assertTrue(done.contentText.startsWith("Daily authentication done"))
    }

    @Test
    fun failedAepsRequestsGiveTheFormBackWithAMessage() {
        // An HTTP error status and a 200 failure must end the same way: REQUEST_FAILED is shown,
        // the form is back, and the progress bar is hidden.
        for (status in listOf(503, 200)) {
            Screens.signIn(RETAILER)
            // The screen is opened with its bank-list request failing, and the form must still
            // appear.
            val screen = Screens.openFailing(AepsActivity::class.java, "get_bank_list", status)
            assertTrue(visible(screen.findViewById(R.id.aepslayout)))
            for (service in listOf("Balance Inquiry", "Mini Statement")) {
                screen.type(R.id.services, service)
                assertEquals(AppConstant.REQUEST_FAILED, Screens.failed("aeps_request", status) { screen.findViewById<View>(R.id.submit).performClick() })
                assertTrue(visible(screen.findViewById(R.id.aepslayout)) && !visible(screen.findViewById(R.id.progressAeps)))
            }
        }
        val kyc = Robolectric.buildActivity(AepsKycActivity::class.java).setup().get()
        assertEquals(AppConstant.REQUEST_FAILED, Screens.failed("api_aeps_otp", 503) { kyc.findViewById<View>(R.id.otpreqbtn).performClick() })
        assertTrue(visible(kyc.findViewById(R.id.otpreqbtn)) && !visible(kyc.findViewById(R.id.progressBar)))
        val daily = Robolectric.buildActivity(DailyKycActivity::class.java).setup().get()
        // The device is set so the tap passes the client-side check and reaches the request.
        daily.type(R.id.device, "Startek")
        daily.capture(R.id.Scan, "com.acpl.registersdk_l1")
        for (status in listOf(503, 200)) {
            assertEquals(AppConstant.REQUEST_FAILED, Screens.failed("aeps_daily_kyc", status) { daily.findViewById<View>(R.id.Submitkyc).performClick() })
            // This matches both listeners in DailyKycActivity, which restore kyclayout and hide
            // progressBar.
            assertTrue(visible(daily.findViewById(R.id.kyclayout)) && !visible(daily.findViewById(R.id.progressBar)))
        }
    }
}
