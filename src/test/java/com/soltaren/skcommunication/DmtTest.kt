/*
 * Robolectric tests for money transfer. They cover fetching a sender's recipients and paying one
 * on DmtActivity, registering a sender with an OTP on DmtCreateActivity, verifying and adding a
 * beneficiary on AddBankActivity, and each screen's recovery from failed requests. Every test
 * starts signed in as the retailer through the @Before method. Senders that a test creates get a
 * fresh number from newSenderNumber, so a rerun does not find them already registered.
 */
package com.soltaren.skcommunication

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.soltaren.skcommunication.Screens.RETAILER
import com.soltaren.skcommunication.Screens.balance
import com.soltaren.skcommunication.Screens.failsBack
import com.soltaren.skcommunication.Screens.idleUntil
import com.soltaren.skcommunication.Screens.nextDialog
import com.soltaren.skcommunication.Screens.text
import com.soltaren.skcommunication.Screens.visible
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DmtTest {
    @Before
    fun signIn() = Screens.signIn(RETAILER)

    /**
     * The number is always ten digits: a 6, then the nanoTime remainder padded to nine digits. For
     * example, 12345 gives 6000012345.
     */
    private fun newSenderNumber() = "6" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')

    /** Fetches [sender] on the DMT screen and returns its recipient list. */
    private fun fetch(screen: DmtActivity, sender: String): RecyclerView {
        screen.type(R.id.dmtnumber, sender)
        screen.findViewById<View>(R.id.fetcdmt).performClick()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview2)
        // The test waits for the list, which the screen shows once the reply arrives.
        assertTrue(idleUntil { visible(list) })
        return list
    }

    @Test
    fun transferToAFetchedRecipientShowsItsPopup() {
        val screen = Robolectric.buildActivity(DmtActivity::class.java).setup().get()
        // Six digits fail the length check before any request is sent. The ten-digit 9000012345
        // reaches the portal, which does not know that sender.
        screen.type(R.id.dmtnumber, "912345")
        assertEquals("Invalid Mobile Number", screen.dialog(R.id.fetcdmt).contentText)
        screen.type(R.id.dmtnumber, "9000012345")
        assertEquals("Sender not registered, please create the sender first", screen.dialog(R.id.fetcdmt).contentText)
        val list = fetch(screen, "9123456780")
        // This sender has two recipients. Row 0 is the one paid below.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Acc: 30001234567", Screens.row(list, 0).findViewById<TextView>(R.id.account).text.toString())

        // The amount is checked before the recipient, and these asserts follow the order of the
        // screen's checks.
        assertEquals("Please Enter Amount", screen.dialog(R.id.dthrcbtn).contentText)
        screen.type(R.id.dmtamount, "1500")
        assertEquals("Please Check Acc ID", screen.dialog(R.id.dthrcbtn).contentText)
        // Tapping a row copies its account and recipient id into the form and shows lenlayout1
        // again.
        Screens.row(list, 0).performClick()
        assertEquals("30001234567", text(screen, R.id.dmtac))
        assertEquals("RCP501", text(screen, R.id.dmtacid))
        assertTrue(visible(screen.findViewById(R.id.lenlayout1)))
        assertEquals("Please Enter Pin", screen.dialog(R.id.dthrcbtn).contentText)
        screen.type(R.id.dmtpin, "1234")
        // With the pin set, the empty coordinate fields are the next thing refused.
        assertEquals("Please Allow Location", screen.dialog(R.id.dthrcbtn).contentText)
        // the coordinates go where the location listener puts them
        screen.type(R.id.Latitude, "18.5204")
        screen.type(R.id.Longitude, "73.8567")
        assertEquals("Please Select Mode", screen.dialog(R.id.dthrcbtn).contentText)
        screen.type(R.id.mode, "Credit Card")
        // Credit Card is refused with its own message, before any transfer is attempted.
        assertEquals("Credit Card transfers are not available", screen.dialog(R.id.dthrcbtn).contentText)

        screen.type(R.id.mode, "IMPS")
        // The first value of balance is the main wallet. A successful transfer must lower it by
        // exactly 1500.
        val before = balance(RETAILER).first
        screen.findViewById<View>(R.id.dthrcbtn).performClick()
        assertTrue(idleUntil { visible(screen.findViewById(R.id.success_popup)) })
        assertEquals(before - 1500, balance(RETAILER).first, 0.001)
        // Dismissing the success popup brings the form back.
        screen.findViewById<View>(R.id.tvOkaySRecharge).performClick()
        assertTrue(visible(screen.findViewById(R.id.lenlayout1)))

        // The form is filled again for the next transfer, so the test does not depend on which
        // fields the screen cleared.
        for (field in listOf(R.id.dmtnumber to "9123456780", R.id.dmtacid to "RCP501", R.id.dmtamount to "700", R.id.dmtpin to "1234")) {
            screen.type(field.first, field.second)
        }
        // NEFT to the same recipient ends as pending and shows its own popup.
        screen.type(R.id.mode, "NEFT")
        screen.findViewById<View>(R.id.dthrcbtn).performClick()
        assertTrue(idleUntil { visible(screen.findViewById(R.id.pending_popup)) })
        screen.findViewById<View>(R.id.tvPendingOkay).performClick()
        assertTrue(!visible(screen.findViewById(R.id.pending_popup)))
        assertTrue(visible(screen.findViewById(R.id.lenlayout1)))

        // RCP502 is the second recipient. Its IMPS transfer fails, and the wallet must be left
        // unchanged.
        for (field in listOf(R.id.dmtnumber to "9123456780", R.id.dmtacid to "RCP502", R.id.dmtamount to "700", R.id.dmtpin to "1234")) {
            screen.type(field.first, field.second)
        }
        screen.type(R.id.mode, "IMPS")
        val beforeFailed = balance(RETAILER).first
        screen.findViewById<View>(R.id.dthrcbtn).performClick()
        assertTrue(idleUntil { visible(screen.findViewById(R.id.error_popup)) })
        assertEquals(beforeFailed, balance(RETAILER).first, 0.001)
    }

    @Test
    fun senderIsRegisteredWithTheOtpSentToIt() {
        val create = Robolectric.buildActivity(DmtCreateActivity::class.java).setup().get()
        val sender = newSenderNumber()
        // Five digits are refused. The checks then run in order: mobile, name, date of birth,
        // address.
        create.type(R.id.dmtnumber, "61234")
        assertEquals("Please Check Mobile", create.dialog(R.id.dmtbtn).contentText)
        create.type(R.id.dmtnumber, sender)
        assertEquals("Please Enter Name", create.dialog(R.id.dmtbtn).contentText)
        create.type(R.id.dmtname, "Neha Gupta")
        assertEquals("Please Enter Date Of Birth", create.dialog(R.id.dmtbtn).contentText)
        create.type(R.id.dmtdob, "1995-08-21")
        assertEquals("Please Enter Address", create.dialog(R.id.dmtbtn).contentText)
        create.type(R.id.adress, "Nagpur")
        // With all four fields filled, the tap sends the OTP and shows the OTP layout lenlayout2.
        assertEquals("OTP sent to $sender", create.dialog(R.id.dmtbtn).contentText)
        assertTrue(visible(create.findViewById(R.id.lenlayout2)))
        assertEquals("Please Enter Otp", create.dialog(R.id.otpbtn).contentText)
        // The same approach as the AEPS KYC test: the wrong OTP is chosen to differ from the real
        // one.
        val otp = Regex("OTP is (\\d+)").find(Screens.outbox(sender)!!)!!.groupValues[1]
        create.type(R.id.dmtotp, if (otp == "000000") "111111" else "000000")
        assertEquals("Invalid OTP", create.dialog(R.id.otpbtn).contentText)
        create.type(R.id.dmtotp, otp)
        assertEquals("Sender Neha Gupta registered", create.dialog(R.id.otpbtn).contentText)
        // a sender that is already registered is refused as an error
        val again = create.dialog(R.id.dmtbtn)
        assertEquals("This sender is already registered", again.contentText)
        assertEquals(SweetAlertDialog.ERROR_TYPE, again.alertType)

        val dmt = Robolectric.buildActivity(DmtActivity::class.java).setup().get()
        // A new sender has no recipients. A list whose adapter was never set counts as zero.
        assertEquals(0, fetch(dmt, sender).adapter?.itemCount ?: 0)
    }

    @Test
    fun beneficiaryIsVerifiedAddedAndThenListed() {
        val sender = newSenderNumber()
        // The login pairs are spread into each portal call alongside the call's own fields.
        val login = arrayOf("username" to RETAILER, "password" to Screens.password(RETAILER))
        // The sender is registered through the portal directly, so this test starts at the
        // beneficiary screen.
        Screens.portal("api_dmt_create", *login, "number" to sender, "name" to "Ravi Das", "dob" to "1988-01-02", "address" to "Pune")
        val otp = Regex("OTP is (\\d+)").find(Screens.outbox(sender)!!)!!.groupValues[1]
        Screens.portal("api_dmt_otp_verify", *login, "number" to sender, "otp" to otp)

        val screen = Robolectric.buildActivity(AddBankActivity::class.java).setup().get()
        // The test waits for the form, which appears after the screen's startup load.
        assertTrue(idleUntil { visible(screen.findViewById(R.id.lenlayout)) })
        // Search opens the bank picker. Submitting a typed bank name fills dmtbank and brings the
        // form back.
        screen.findViewById<View>(R.id.searchbanks).performClick()
        assertTrue(visible(screen.findViewById(R.id.aepslayout3)))
        screen.type(R.id.findbank, "ICICI Bank")
        screen.findViewById<View>(R.id.submitbank).performClick()
        assertEquals("ICICI Bank", text(screen, R.id.dmtbank))
        assertTrue(visible(screen.findViewById(R.id.lenlayout)))

        screen.type(R.id.dmtmobile, sender)
        assertEquals("Please Enter Account Number", screen.dialog(R.id.tvSpecialOffer).contentText)
        screen.type(R.id.dmtaccount, "1234567890123")
        screen.type(R.id.dmtifsc, "ICIC0000789")
        screen.findViewById<View>(R.id.tvSpecialOffer).performClick()
        // Verification fills the account holder's name from the reply, and the wait ends once the
        // field reads Meena Iyer.
        assertTrue(idleUntil { text(screen, R.id.dmtname) == "Meena Iyer" })
        // The trailing space is part of the screen's message.
        assertEquals("Please Enter 4 Digit Pin ", screen.dialog(R.id.tvProceedToRecharge).contentText)
        screen.type(R.id.dmtpin, "1234")
        assertEquals("Beneficiary Meena Iyer added", screen.dialog(R.id.tvProceedToRecharge).contentText)
        // Adding the same account a second time is refused, so the fetch below lists exactly one
        // beneficiary.
        assertEquals("This account is already a beneficiary", screen.dialog(R.id.tvProceedToRecharge).contentText)

        val dmt = Robolectric.buildActivity(DmtActivity::class.java).setup().get()
        val list = fetch(dmt, sender)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Acc: 1234567890123", Screens.row(list, 0).findViewById<TextView>(R.id.account).text.toString())
    }

    @Test
    fun failedDmtRequestsGiveTheFormBackWithAMessage() {
        // Both forms are filled once at the start, so every tap below passes the client-side
        // checks and reaches its request.
        val create = Robolectric.buildActivity(DmtCreateActivity::class.java).setup().get()
        for ((field, value) in listOf(R.id.dmtnumber to newSenderNumber(), R.id.dmtname to "Asha Rao", R.id.dmtdob to "1990-01-01",
                R.id.adress to "Pune", R.id.dmtotp to "123456")) create.type(field, value)
        val dmt = Robolectric.buildActivity(DmtActivity::class.java).setup().get()
        for ((field, value) in listOf(R.id.dmtnumber to "9123456780", R.id.dmtacid to "RCP501", R.id.dmtamount to "100", R.id.dmtpin to "1234",
                R.id.Latitude to "18.52", R.id.Longitude to "73.85", R.id.mode to "IMPS")) dmt.type(field, value)
        for (status in listOf(503, 200)) {
            // The bank screen is rebuilt every round with its startup bank-list request failing,
            // and its form must still appear.
            Screens.fail("get_bank_list", status)
            val bank = Robolectric.buildActivity(AddBankActivity::class.java).setup().get()
            assertTrue(idleUntil { visible(bank.findViewById(R.id.lenlayout)) })
            for ((field, value) in listOf(R.id.dmtmobile to "9123456780", R.id.dmtaccount to "1234567890123", R.id.dmtifsc to "ICIC0000789",
                    R.id.dmtbank to "ICICI Bank", R.id.dmtname to "Meena Iyer", R.id.dmtpin to "1234")) bank.type(field, value)
            for ((endpoint, button) in listOf("api_dmt_verfai" to R.id.tvSpecialOffer, "add_dmt" to R.id.tvProceedToRecharge)) {
                assertTrue(bank.failsBack(endpoint, status, R.id.lenlayout) { bank.findViewById<View>(button).performClick() })
            }
            // Each create step must restore its own layout: lenlayout1 for sending the OTP and
            // lenlayout2 for verifying it.
            for ((endpoint, button, form) in listOf(Triple("api_dmt_create", R.id.dmtbtn, R.id.lenlayout1), Triple("api_dmt_otp_verify", R.id.otpbtn, R.id.lenlayout2))) {
                assertEquals(AppConstant.REQUEST_FAILED, Screens.failed(endpoint, status) { create.findViewById<View>(button).performClick() })
                assertTrue(visible(create.findViewById(form)) && !visible(create.findViewById(R.id.progressBar)))
            }
            // Fetch and transfer on DmtActivity must both return to lenlayout1 with the progress
            // bar hidden.
            for ((endpoint, button) in listOf("api_eko_dmt_fetch" to R.id.fetcdmt, "api_dmt" to R.id.dthrcbtn)) {
                assertEquals(AppConstant.REQUEST_FAILED, Screens.failed(endpoint, status) { dmt.findViewById<View>(button).performClick() })
                assertTrue(visible(dmt.findViewById(R.id.lenlayout1)) && !visible(dmt.findViewById(R.id.progressBar)))
            }
        }
    }
}
