/*
 * Robolectric tests of the wallet screens: UPI top-up, settlement, AEPS-to-main exchange, payment
 * requests with their history, and the company bank list. The @Before step creates and signs in a
 * fresh retailer, so balance checks start from an empty account, while settlement and exchange
 * switch to the fixed retailer for its AEPS balance. UPI is driven by catching the intent the
 * screen starts for a result and feeding back a chosen result code and response string. The
 * failure test arms each endpoint with a 503 and with a 200 that isn't JSON, and checks that forms
 * come back and no UPI app is opened.
 */
package com.soltaren.skcommunication

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltaren.skcommunication.Screens.RETAILER
import com.soltaren.skcommunication.Screens.balance
import com.soltaren.skcommunication.Screens.failsBack
import com.soltaren.skcommunication.Screens.idleUntil
import com.soltaren.skcommunication.Screens.nextDialog
import com.soltaren.skcommunication.Screens.visible
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    /**
     * Replaced before every test, so no test sees another's balance.
     */
    private lateinit var user: Screens.Login

    @Before
    fun newRetailer() {
        user = Screens.newRetailer()
        Screens.signIn(user.mobile, user.password)
    }

    /** Tops the wallet up through the UPI screen, the UPI app answering [answer] for the request's reference. */
    private fun upi(amount: String, result: Int, answer: (String) -> String?): String {
        val screen = Robolectric.buildActivity(UpiActivity::class.java).setup().get()
        screen.type(R.id.amount_upi, amount)
        screen.findViewById<View>(R.id.btn_upi).performClick()
        // The UPI app is launched only after the server takes the request, so wait for the launch.
        assertTrue(idleUntil { shadowOf(screen).peekNextStartedActivityForResult() != null })
        val pay = shadowOf(screen).nextStartedActivityForResult.intent
        // The intent must carry a upi URI and name one app package.
        assertEquals("upi", pay.data!!.scheme)
        assertEquals("in.org.npci.upiapp", pay.`package`)
        // The screen's reference field must equal the tr parameter of the URI, which ties the
        // app's answer to this request.
        val ref = screen.findViewById<EditText>(R.id.refnum).text.toString()
        assertEquals(ref, pay.data!!.getQueryParameter("tr"))
        // A null answer sends no data Intent, as when the UPI app returns nothing.
        val data = answer(ref)?.let { Intent().putExtra("response", it) }
        // receiveResult delivers the result to onActivityResult; the message returned is what the
        // screen shows for that outcome.
        return nextDialog { shadowOf(screen).receiveResult(pay, result, data) }.contentText
    }

    @Test
    fun upiTopUpIsSettledByTheUpiAppsAnswer() {
        val screen = Robolectric.buildActivity(UpiActivity::class.java).setup().get()
        // An empty amount is refused before any request.
        assertEquals("Please Select Amount", screen.dialog(R.id.btn_upi).contentText)
        // A SUCCESS answer with the matching txnRef credits 1000 to the fresh retailer's main
        // wallet.
        assertEquals("Rs 1000.00 added to your wallet", upi("1000", Activity.RESULT_OK) { "Status=SUCCESS&txnRef=$it" })
        assertEquals(1000.0, balance(user.mobile, user.password).first, 0.001)
        // A cancelled result with no data adds nothing, so the balance stays at 1000.
        assertEquals("Payment failed, no money was added", upi("500", Activity.RESULT_CANCELED) { null })
        assertEquals(1000.0, balance(user.mobile, user.password).first, 0.001)
    }

    @Test
    fun settlementSendsTheAepsWalletToTheBank() {
        // Replaces the @Before login with the fixed retailer, whose AEPS wallet the checks below
        // draw on.
        Screens.signIn(RETAILER)
        val screen = Robolectric.buildActivity(SetalmentActivity::class.java).setup().get()
        // Warnings come one field at a time: amount, then PIN, then mode.
        assertEquals("Please Enter Amount", screen.dialog(R.id.btn_setelment).contentText)
        screen.type(R.id.amount_setalment, "250")
        assertEquals("Please Enter Pin", screen.dialog(R.id.btn_setelment).contentText)
        screen.type(R.id.pin_setalment, "1234")
        assertEquals("Please Select Mode", screen.dialog(R.id.btn_setelment).contentText)
        screen.type(R.id.mode, "IMPS")
        // An amount far above the AEPS balance is refused with its own message.
        screen.type(R.id.amount_setalment, "99999999")
        assertEquals("Insufficient balance in your AEPS wallet", screen.dialog(R.id.btn_setelment).contentText)
        val before = balance(RETAILER).second
        screen.type(R.id.amount_setalment, "250")
        screen.findViewById<View>(R.id.btn_setelment).performClick()
        // Success shows as a popup view, not a dialog, so wait on its visibility.
        assertTrue(idleUntil { visible(screen.findViewById(R.id.success_popup_set)) })
        assertEquals(before - 250, balance(RETAILER).second, 0.001)
        // OK hides the popup and shows the form again.
        screen.findViewById<View>(R.id.tvOkaySRecharge).performClick()
        assertTrue(visible(screen.findViewById(R.id.lenlayout3)))
    }

    @Test
    fun aepsWalletMovesToTheMainWallet() {
        Screens.signIn(RETAILER)
        val screen = Robolectric.buildActivity(ExchangeActivity::class.java).setup().get()
        screen.type(R.id.amount_setalment, "120")
        assertEquals("Please Enter Pin", screen.dialog(R.id.btn_setelment).contentText)
        // 0000 is refused, while 1234 is the PIN this retailer uses for settlement too.
        screen.type(R.id.pin_setalment, "0000")
        assertEquals("Invalid PIN", screen.dialog(R.id.btn_setelment).contentText)
        // Both balances are read just before the move.
        val (main, aeps) = balance(RETAILER)
        screen.type(R.id.pin_setalment, "1234")
        screen.findViewById<View>(R.id.btn_setelment).performClick()
        assertTrue(idleUntil { visible(screen.findViewById(R.id.success_popup_set)) })
        // The 120 leaves the AEPS wallet and lands in the main wallet.
        assertEquals(main + 120, balance(RETAILER).first, 0.001)
        assertEquals(aeps - 120, balance(RETAILER).second, 0.001)
    }

    @Test
    fun paymentRequestIsSentAndListedInTheHistory() {
        val screen = Robolectric.buildActivity(PaymentRequestActivity::class.java).setup().get()
        // The form shows only once the bank list has loaded.
        assertTrue(idleUntil { visible(screen.findViewById(R.id.lenlayout3)) })
        // Each tap names the first empty field, in form order, until the last one is filled.
        assertEquals("Please Select Bank Account", screen.dialog(R.id.btn).contentText)
        screen.type(R.id.bank, "50200012345678")
        assertEquals("Please Select Wallet Type", screen.dialog(R.id.btn).contentText)
        screen.type(R.id.wallettype, "Wallet")
        assertEquals("Please Select Payment Mode", screen.dialog(R.id.btn).contentText)
        screen.type(R.id.mode, "NEFT")
        assertEquals("Please Enter Amount", screen.dialog(R.id.btn).contentText)
        screen.type(R.id.amount, "2500")
        assertEquals("Please Enter Utr Number", screen.dialog(R.id.btn).contentText)
        // The UTR is built from the fresh mobile, so it is unique to this test run.
        val utr = "UTR" + user.mobile
        screen.type(R.id.utrnum, utr)
        assertEquals("Please Enter Remark", screen.dialog(R.id.btn).contentText)
        screen.type(R.id.remark, "Shop float")
        assertEquals("SUCCESS", screen.dialog(R.id.btn).titleText)
        screen.type(R.id.amount, "2500")
        screen.type(R.id.utrnum, utr)
        screen.type(R.id.remark, "again")
        // A second request with the same UTR is rejected.
        assertEquals("This UTR number was already submitted", screen.dialog(R.id.btn).contentText)

        val history = Robolectric.buildActivity(PaymentHistoryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.recyclerview)
        // The fresh retailer has exactly one request.
        assertTrue(idleUntil { list.adapter?.itemCount == 1 })
        assertEquals(utr, Screens.row(list, 0).findViewById<TextView>(R.id.trnum).text.toString())
        // A day 40 days back, typed as year-month-day with no zero padding.
        val past = LocalDate.now().minusDays(40)
        history.type(R.id.from, "${past.year}-${past.monthValue}-${past.dayOfMonth}")
        history.type(R.id.to, "${past.year}-${past.monthValue}-${past.dayOfMonth}")
        // A range of that single past day holds no requests.
        assertEquals("No payment requests found for these dates", history.dialog(R.id.search).contentText)
        // Widening the range to today brings the request back and shows the list again.
        history.type(R.id.to, "${LocalDate.now().year}-${LocalDate.now().monthValue}-${LocalDate.now().dayOfMonth}")
        history.findViewById<View>(R.id.search).performClick()
        assertTrue(idleUntil { visible(list) && list.adapter?.itemCount == 1 })
    }

    @Test
    fun companyBanksAreListed() {
        val screen = Robolectric.buildActivity(BankingActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        // The portal lists two company banks, and the first row's IFSC is checked.
        assertTrue(idleUntil { list.adapter?.itemCount == 2 })
        assertEquals("HDFC0001234", Screens.row(list, 0).findViewById<TextView>(R.id.ifsccode).text.toString())
    }

    @Test
    fun failedWalletRequestsGiveTheFormBackWithAMessage() {
        // Wraps failsBack and names the endpoint in the assertion when the form does not come
        // back.
        fun failed(endpoint: String, status: Int, screen: Activity, button: Int, form: Int, progress: Int = R.id.progressBar) =
            assertTrue(endpoint, screen.failsBack(endpoint, status, form, progress) { screen.findViewById<View>(button).performClick() })
        val upi = Robolectric.buildActivity(UpiActivity::class.java).setup().get()
        upi.type(R.id.amount_upi, "100")
        val settle = Robolectric.buildActivity(SetalmentActivity::class.java).setup().get()
        val exchange = Robolectric.buildActivity(ExchangeActivity::class.java).setup().get()
        // Settlement and exchange share field ids, so one loop fills both.
        for ((field, value) in listOf(R.id.amount_setalment to "10", R.id.pin_setalment to user.pin)) {
            settle.type(field, value)
            exchange.type(field, value)
        }
        settle.type(R.id.mode, "IMPS")
        val request = Robolectric.buildActivity(PaymentRequestActivity::class.java).setup().get()
        assertTrue(idleUntil { visible(request.findViewById(R.id.lenlayout3)) })
        for ((field, value) in listOf(R.id.bank to "50200012345678", R.id.wallettype to "Wallet", R.id.mode to "NEFT", R.id.amount to "5",
                R.id.utrnum to "UTR-F" + user.mobile, R.id.remark to "float")) request.type(field, value)
        for (status in listOf(503, 200)) {
            // a top-up that the server did not take opens no UPI app
            assertEquals(AppConstant.REQUEST_FAILED, Screens.failed("upi_request_money", status) { upi.findViewById<View>(R.id.btn_upi).performClick() })
            // Pumps for 500 ms so any late UPI launch would have been recorded.
            idleUntil(500) { false }
            assertEquals(null, shadowOf(upi).peekNextStartedActivityForResult())
            // Settlement and exchange both post to aeps_recharge, and each call uses up its own
            // armed failure.
            failed("aeps_recharge", status, settle, R.id.btn_setelment, R.id.lenlayout3)
            failed("aeps_recharge", status, exchange, R.id.btn_setelment, R.id.lenlayout3)
            failed("request_money", status, request, R.id.btn, R.id.lenlayout3, R.id.progressBar_upi)
            // These screens load as they are created, so openFailing arms the failure before
            // building them; PaymentRequestActivity's spinner is progressBar_upi.
            for ((type, endpoint) in listOf(PaymentRequestActivity::class.java to "get_bank", BankingActivity::class.java to "get_bank",
                    PaymentHistoryActivity::class.java to "report_request_money")) {
                val screen = Screens.openFailing(type, endpoint, status)
                assertTrue(!visible(screen.findViewById(if (type == PaymentRequestActivity::class.java) R.id.progressBar_upi else R.id.progressBar)))
            }
        }
        // Whatever the UPI app answers, whether success, failure or no data, a failed
        // amount_upi_status check must show REQUEST_FAILED.
        for (answer in listOf<(String) -> String?>({ "Status=SUCCESS&txnRef=$it" }, { "Status=FAILURE&txnRef=$it" }, { null })) {
            // Armed again each round, since each top-up makes its own status call.
            Screens.fail("amount_upi_status", 503)
            assertEquals(AppConstant.REQUEST_FAILED, upi("100", Activity.RESULT_OK, answer))
        }
    }
}
