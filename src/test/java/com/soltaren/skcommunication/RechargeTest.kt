/*
 * Exercises the payment forms (prepaid and postpaid mobile, DTH, electricity and loan), checking
 * each validation message, the fetched details and how far the retailer's main wallet moves. The
 * retailer is signed in before every test. open builds a form and waits for it to show, and pays
 * reads the balance, taps pay, waits for the result popup and returns the change. Success and
 * pending outcomes debit the wallet while errors leave it unchanged, and the number and provider
 * typed decide the outcome. Failure tests break one named request at a time through Screens and
 * check that the form comes back with the spinner hidden.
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RechargeTest {
    /**
     * Runs before each test, so every form starts with the retailer's saved login.
     */
    @Before
    fun signIn() = Screens.signIn(RETAILER)

    /**
     * Returns only once the given form layout is visible, so the typing that follows has fields to
     * reach. The type parameter lets callers use the concrete activity without a cast.
     */
    private fun <T : Activity> open(type: Class<T>, form: Int): T {
        val activity = Robolectric.buildActivity(type).setup().get()
        assertTrue(idleUntil { visible(activity.findViewById(form)) })
        return activity
    }

    /** Taps [button] and waits for the popup [popup]; returns the change of the main balance. */
    private fun Activity.pays(button: Int, popup: Int): Double {
        // The balance is read before the tap, so the difference covers only this payment: 1000.00
        // before and 951.00 after gives -49.0. The popup wait makes sure the result has arrived
        // before the second reading.
        val before = balance(RETAILER).first
        findViewById<View>(button).performClick()
        assertTrue(idleUntil { visible(findViewById(popup)) })
        return balance(RETAILER).first - before
    }

    @Test
    fun prepaidFindsOperatorListsPlansAndOffersAndRecharges() {
        val screen = open(PrepaidActivity::class.java, R.id.lenlayout)
        // With nothing typed, the mobile number is the first field checked, so an empty form gives
        // the ten-digit message.
        assertEquals("Please Enter 10 Digit Mobile Number", screen.dialog(R.id.tvProceedToRecharge).contentText)
        screen.type(R.id.mobnum, "9876543210")
        // Ten digits start an operator and circle lookup. The wait needs the operator filled and
        // the form shown before the next field is typed.
        assertTrue(idleUntil { text(screen, R.id.provider) == "Airtel" && visible(screen.findViewById(R.id.lenlayout)) })
        assertEquals("Maharashtra", text(screen, R.id.circle))
        assertEquals("Please Enter Amount", screen.dialog(R.id.tvProceedToRecharge).contentText)

        // Plans and special offers share one list, and each button refills it.
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        screen.findViewById<View>(R.id.plans).performClick()
        assertTrue(idleUntil { visible(list) })
        assertEquals(4, list.adapter!!.itemCount)
        // Row 1 shows 299 on its price view, and tapping the row copies that amount into the
        // amount field.
        assertEquals("299", Screens.row(list, 1).findViewById<TextView>(R.id.imageview).text.toString())
        Screens.row(list, 1).performClick()
        assertEquals("299", text(screen, R.id.amount))
        screen.findViewById<View>(R.id.tvSpecialOffer).performClick()
        assertTrue(idleUntil { visible(list) })
        // Tapping an offer row overwrites the amount taken from the plans, here with 49.
        Screens.row(list, 0).performClick()
        assertEquals("49", text(screen, R.id.amount))

        // Number and amount are now valid, so the PIN is the next field checked.
        assertEquals("Please Enter 4 Digit Pin", screen.dialog(R.id.tvProceedToRecharge).contentText)
        screen.type(R.id.pin, "1234")
        // A successful recharge of 49 lowers the main wallet by exactly 49 and clears the number
        // field. Okay then gives the form back.
        assertEquals(-49.0, screen.pays(R.id.tvProceedToRecharge, R.id.success_popup), 0.001)
        assertEquals("", text(screen, R.id.mobnum))
        screen.findViewById<View>(R.id.tvOkaySRecharge).performClick()
        assertTrue(visible(screen.findViewById(R.id.lenlayout)))
    }

    @Test
    fun prepaidOutcomeFollowsThePinTheBalanceAndTheOperator() {
        val screen = open(PrepaidActivity::class.java, R.id.lenlayout)
        // Each number series leads to its own operator and outcome: this number ends pending with
        // a debit, and the later one ends in an error with no debit.
        screen.type(R.id.mobnum, "9434012345")
        assertTrue(idleUntil { text(screen, R.id.provider) == "BSNL" && visible(screen.findViewById(R.id.lenlayout)) })
        screen.type(R.id.amount, "100")
        screen.type(R.id.pin, "9999")
        val before = balance(RETAILER).first
        // A wrong PIN is refused before any balance check.
        assertEquals("Invalid PIN", screen.dialog(R.id.tvProceedToRecharge).contentText)
        screen.type(R.id.amount, "99999999")
        screen.type(R.id.pin, "1234")
        // An amount above the wallet is refused, and the balance read afterwards must equal the
        // one taken before both refusals.
        assertEquals("Insufficient balance in your main wallet", screen.dialog(R.id.tvProceedToRecharge).contentText)
        assertEquals(before, balance(RETAILER).first, 0.001)
        screen.type(R.id.amount, "100")
        // A pending result still takes the money, so 100 is debited.
        assertEquals(-100.0, screen.pays(R.id.tvProceedToRecharge, R.id.pending_popup), 0.001)
        screen.findViewById<View>(R.id.tvPendingOkay).performClick()
        screen.type(R.id.mobnum, "9869012345")
        assertTrue(idleUntil { text(screen, R.id.provider) == "MTNL" && visible(screen.findViewById(R.id.lenlayout)) })
        screen.type(R.id.amount, "100")
        screen.type(R.id.pin, "1234")
        // The error popup comes with no debit, and the number stays in its field, unlike the
        // cleared field after a success.
        assertEquals(0.0, screen.pays(R.id.tvProceedToRecharge, R.id.error_popup), 0.001)
        assertEquals("9869012345", text(screen, R.id.mobnum))
    }

    @Test
    fun postpaidBillIsPaidFromTheMainWallet() {
        val screen = open(PostpaidActivity::class.java, R.id.lenlayout2)
        // Five digits are too few, so the number message comes before the provider check.
        screen.type(R.id.mobnum, "98110")
        assertEquals("Please Enter 10 Digit Mobile Number", screen.dialog(R.id.tvProceedToRecharge).contentText)
        screen.type(R.id.mobnum, "9811012345")
        assertEquals("Please Select Provider", screen.dialog(R.id.tvProceedToRecharge).contentText)
        screen.type(R.id.provider, "Airtel Postpaid")
        screen.type(R.id.amount, "450")
        screen.type(R.id.pin, "1234")
        assertEquals(-450.0, screen.pays(R.id.tvProceedToRecharge, R.id.success_popup), 0.001)
        screen.findViewById<View>(R.id.tvOkaySRecharge).performClick()
        screen.type(R.id.mobnum, "9811012345")
        // Only the provider changes, and that alone turns the same bill into an error with no
        // debit.
        screen.type(R.id.provider, "BSNL Postpaid")
        screen.type(R.id.amount, "450")
        screen.type(R.id.pin, "1234")
        assertEquals(0.0, screen.pays(R.id.tvProceedToRecharge, R.id.error_popup), 0.001)
        screen.findViewById<View>(R.id.tvErrorOkay).performClick()
        // Dismissing the error popup must show the form again.
        assertTrue(visible(screen.findViewById(R.id.lenlayout2)))
    }

    @Test
    fun dthShowsTheSubscriberAndRechargesTheBox() {
        val screen = open(DthActivity::class.java, R.id.lenlayout1)
        // The subscriber info needs the box number before anything else.
        assertEquals("Please Enter Dth Number", screen.dialog(R.id.dthSpecialOffer).contentText)
        screen.type(R.id.dthnumber, "3012345678")
        screen.type(R.id.dthprovider, "Tata Play")
        val info = screen.dialog(R.id.dthSpecialOffer).contentText
        assertTrue(info, info.startsWith("Name: Anita Sharma Balance: "))
        // The box balance is the text between "Balance: " and the next space. A shown "Balance:
        // 120.5 ..." gives 120.5, and after paying 300 the same lookup must give 420.5.
        val boxBefore = info.substringAfter("Balance: ").substringBefore(" ").toDouble()
        assertEquals("Please Enter Amount", screen.dialog(R.id.dthrcbtn).contentText)
        screen.type(R.id.dthamount, "300")
        screen.type(R.id.dthpin, "1234")
        assertEquals(-300.0, screen.pays(R.id.dthrcbtn, R.id.success_popup), 0.001)
        screen.findViewById<View>(R.id.tvOkaySRecharge).performClick()
        screen.type(R.id.dthnumber, "3012345678")
        screen.type(R.id.dthprovider, "Tata Play")
        val after = screen.dialog(R.id.dthSpecialOffer).contentText
        assertEquals(boxBefore + 300, after.substringAfter("Balance: ").substringBefore(" ").toDouble(), 0.001)
    }

    @Test
    fun electricityBillIsFetchedThenPaidAsElectricity() {
        val screen = open(ElectricityActivity::class.java, R.id.lenlayout1)
        // A short account number finds no bill, so the lookup reports that and fills nothing.
        screen.type(R.id.dthnumber, "999")
        screen.type(R.id.dthprovider, "MSEDCL Maharashtra")
        assertEquals("No bill found for this account number", screen.dialog(R.id.dthSpecialOffer).contentText)
        screen.type(R.id.dthnumber, "100200300400")
        // A known account fetches the bill and writes the due into the amount field, leaving only
        // the PIN to check.
        assertTrue(screen.dialog(R.id.dthSpecialOffer).contentText.startsWith("Bill of Sunita Joshi"))
        val due = text(screen, R.id.dthamount).toDouble()
        assertEquals("Please Enter 4 Digit Pin", screen.dialog(R.id.dthrcbtn).contentText)
        screen.type(R.id.dthpin, "1234")
        assertEquals(-due, screen.pays(R.id.dthrcbtn, R.id.success_popup), 0.001)
        // Today's recharge history must end with this payment filed as electricity, which relies
        // on the newest row coming last.
        val report = Screens.portal("recharge_history_list_all", "username" to RETAILER, "password" to Screens.password(RETAILER),
            "from_date" to java.time.LocalDate.now().toString(), "to_date" to java.time.LocalDate.now().toString())
        val rows = report.getJSONArray("all_history")
        assertEquals("Electricity", rows.getJSONObject(rows.length() - 1).getString("provider_type"))
    }

    @Test
    fun loanIsFetchedThenPaid() {
        val screen = open(LoanActivity::class.java, R.id.lenlayout1)
        assertEquals("Please Enter Loan Number", screen.dialog(R.id.fetchbtn).contentText)
        // An unknown loan number fails the lookup and leaves the form up.
        screen.type(R.id.loanid, "LN0000")
        screen.type(R.id.loanprovider, "Bajaj Finance")
        assertEquals("No loan found for this number", screen.dialog(R.id.fetchbtn).contentText)
        assertTrue(visible(screen.findViewById(R.id.lenlayout1)))
        screen.type(R.id.loanid, "LN1001")
        screen.type(R.id.loanprovider, "Bajaj Finance")
        // The loan lookup runs from its own fetch button and fills the borrower's name and the
        // due.
        screen.findViewById<View>(R.id.fetchbtn).performClick()
        assertTrue(idleUntil { text(screen, R.id.loanname) == "Suresh Patil" })
        val due = text(screen, R.id.loanamt).toDouble()
        screen.type(R.id.loanpin, "1234")
        assertEquals(-due, screen.pays(R.id.paybtn, R.id.success_popup), 0.001)
        screen.findViewById<View>(R.id.tvOkaySRecharge).performClick()
        // The second loan is paid with a typed amount and no fetch, and it ends pending with 500
        // debited.
        screen.type(R.id.loanid, "LN2002")
        screen.type(R.id.loanprovider, "Muthoot Finance")
        screen.type(R.id.loanamt, "500")
        screen.type(R.id.loanpin, "1234")
        assertEquals(-500.0, screen.pays(R.id.paybtn, R.id.pending_popup), 0.001)
    }

    @Test
    fun failedRechargeRequestsGiveTheFormBackWithAMessage() {
        // Each request is broken with an error status and with 200, and every step must hand the
        // form back.
        for (status in listOf(503, 200)) {
            for ((type, form) in listOf(PrepaidActivity::class.java to R.id.lenlayout, PostpaidActivity::class.java to R.id.lenlayout2,
                    DthActivity::class.java to R.id.lenlayout1, ElectricityActivity::class.java to R.id.lenlayout1, LoanActivity::class.java to R.id.lenlayout1)) {
                // Breaking the operator list while each of the five forms opens must still leave
                // the form shown and the spinner off.
                val screen = Screens.openFailing(type, "get_provider", status)
                assertTrue(visible(screen.findViewById(form)) && !visible(screen.findViewById(R.id.progressBar)))
            }
            val prepaid = open(PrepaidActivity::class.java, R.id.lenlayout)
            assertTrue(prepaid.failsBack("mobile_number", status, R.id.lenlayout) { prepaid.type(R.id.mobnum, "9876543210") })
            // The lookup above failed, so operator, circle, amount and PIN are typed by hand to
            // let the later steps reach their requests.
            for ((field, value) in listOf(R.id.provider to "Airtel", R.id.circle to "Maharashtra", R.id.amount to "10", R.id.pin to "1234")) prepaid.type(field, value)
            assertTrue(prepaid.failsBack("mplan", status, R.id.lenlayout) { prepaid.findViewById<View>(R.id.plans).performClick() })
            assertTrue(prepaid.failsBack("Roffer_ezytm", status, R.id.lenlayout) { prepaid.findViewById<View>(R.id.tvSpecialOffer).performClick() })
            assertTrue(prepaid.failsBack("recharges", status, R.id.lenlayout) { prepaid.findViewById<View>(R.id.tvProceedToRecharge).performClick() })
            val postpaid = open(PostpaidActivity::class.java, R.id.lenlayout2)
            for ((field, value) in listOf(R.id.mobnum to "9811012345", R.id.provider to "Airtel Postpaid", R.id.amount to "10", R.id.pin to "1234")) postpaid.type(field, value)
            assertTrue(postpaid.failsBack("recharge", status, R.id.lenlayout2) { postpaid.findViewById<View>(R.id.tvProceedToRecharge).performClick() })
            for (type in listOf(DthActivity::class.java, ElectricityActivity::class.java)) {
                val screen = open(type, R.id.lenlayout1)
                for ((field, value) in listOf(R.id.dthnumber to "3012345678", R.id.dthprovider to "Tata Play", R.id.dthamount to "10", R.id.dthpin to "1234")) screen.type(field, value)
                // DTH and electricity share the info button but call different endpoints.
                assertTrue(screen.failsBack(if (type == DthActivity::class.java) "dth_info" else "electricity_fatch", status, R.id.lenlayout1) { screen.findViewById<View>(R.id.dthSpecialOffer).performClick() })
                assertTrue(screen.failsBack("recharge_services", status, R.id.lenlayout1) { screen.findViewById<View>(R.id.dthrcbtn).performClick() })
            }
            val loan = open(LoanActivity::class.java, R.id.lenlayout1)
            for ((field, value) in listOf(R.id.loanid to "LN1001", R.id.loanprovider to "Bajaj Finance", R.id.loanamt to "10", R.id.loanpin to "1234")) loan.type(field, value)
            // The loan fetch and pay buttons call their own endpoints in turn.
            assertTrue(loan.failsBack("insurance_fatch", status, R.id.lenlayout1) { loan.findViewById<View>(R.id.fetchbtn).performClick() })
            assertTrue(loan.failsBack("recharge_services", status, R.id.lenlayout1) { loan.findViewById<View>(R.id.paybtn).performClick() })
        }
        // the circle and operator lists, asked at the start and again after a number lookup
        Screens.openFailing(PrepaidActivity::class.java, "get_circle", 503)
        for (endpoint in listOf("get_circle", "get_provider")) {
            val prepaid = open(PrepaidActivity::class.java, R.id.lenlayout)
            // Breaking either list during the number lookup must end in the shared REQUEST_FAILED
            // message.
            assertEquals(AppConstant.REQUEST_FAILED, Screens.failed(endpoint, 503) { prepaid.type(R.id.mobnum, "9876543210") })
        }
    }

    @Test
    fun unansweredRechargeTimesOutAndGivesTheFormBack() {
        val prepaid = open(PrepaidActivity::class.java, R.id.lenlayout)
        prepaid.type(R.id.mobnum, "9876543210")
        assertTrue(idleUntil { text(prepaid, R.id.provider) == "Airtel" && visible(prepaid.findViewById(R.id.lenlayout)) })
        for ((field, value) in listOf(R.id.amount to "10", R.id.pin to "1234")) prepaid.type(field, value)
        // With the recharge request left unanswered, only the request timeout can end it.
        Screens.fail("recharges", "stall")
        prepaid.findViewById<View>(R.id.tvProceedToRecharge).performClick()
        // This uses the same window as the home screens: no dialog until five seconds short of the
        // timeout, then one within ten seconds more, carrying REQUEST_FAILED, with the form back
        // and the spinner hidden.
        assertFalse(idleUntil(AppConstant.REQUEST_TIMEOUT_MS - 5000L) { ShadowDialog.getLatestDialog() != null })
        assertTrue(idleUntil(10000L) { ShadowDialog.getLatestDialog() != null })
        assertEquals(AppConstant.REQUEST_FAILED, (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText)
        assertTrue(visible(prepaid.findViewById(R.id.lenlayout)) && !visible(prepaid.findViewById(R.id.progressBar)))
    }
}
