/*
 * Checks the report screens against a prepaid recharge placed through the portal before each test,
 * so today's lists hold a known row. open builds a report activity and waits for its list to fill.
 * find locates a row by the text of one view, and emptyRange searches dates two years back and
 * reads the empty-result message. A tap on a recharge report row files a complaint, which the
 * dispute history must then list. A second complaint on the same reference is refused.
 */
package com.soltaren.skcommunication

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.soltaren.skcommunication.Screens.RETAILER
import com.soltaren.skcommunication.Screens.idleUntil
import com.soltaren.skcommunication.Screens.nextDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    /**
     * Builds ten digits from a fixed prefix and the last six digits of the nanosecond clock, zero
     * padded: a reading ending in 42 gives 9876000042. The number changes from run to run, which
     * lets find pick this test's recharge out of earlier rows.
     */
    private val number = "9876" + (System.nanoTime() % 1_000_000).toString().padStart(6, '0')

    @Before
    fun rechargeToday() {
        Screens.signIn(RETAILER)
        Screens.portal("recharges", "username" to RETAILER, "password" to Screens.password(RETAILER), "number" to number,
            "provider" to "Airtel", "circle" to "Maharashtra", "service_id" to "Prepaid", "amount" to "155", "pin" to "1234")
    }

    private fun <T : Activity> open(type: Class<T>): Pair<T, RecyclerView> {
        val screen = Robolectric.buildActivity(type).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        // Waits for the adapter to report a row, with an absent adapter counting as zero.
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) > 0 })
        return screen to list
    }

    /** The index of the row whose [id] view shows [value]. */
    private fun find(list: RecyclerView, id: Int, value: String) =
        (0 until list.adapter!!.itemCount).first { Screens.row(list, it).findViewById<TextView>(id).text.toString() == value }

    /** Searches a date range long past, as the date picker writes it, and returns the message shown. */
    private fun emptyRange(screen: Activity): String {
        // A date two years back is chosen so that the search is expected to come back empty.
        val past = LocalDate.now().minusYears(2)
        for (id in listOf(R.id.from, R.id.to)) screen.findViewById<EditText>(id).setText("${past.year}-${past.monthValue}-${past.dayOfMonth}")
        return nextDialog { screen.findViewById<View>(R.id.search).performClick() }.contentText
    }

    @Test
    fun rechargeReportListsTodayAndFilesOneComplaintPerRow() {
        val (screen, list) = open(RechargeReportsActivity::class.java)
        val row = Screens.row(list, find(list, R.id.mobile, number))
        assertEquals("Prepaid", row.findViewById<TextView>(R.id.type).text.toString())
        assertEquals("3.88", row.findViewById<TextView>(R.id.comm).text.toString())
        val ref = row.findViewById<TextView>(R.id.refnum).text.toString()

        // Tapping the row asks for confirmation, and the cancel-side button is the one that files
        // the complaint.
        val ask = nextDialog { row.performClick() }
        assertEquals("Are you sure?", ask.titleText)
        val filed = nextDialog { ask.getButton(SweetAlertDialog.BUTTON_CANCEL).performClick() }
        assertEquals("Complaint for $ref sent to admin", filed.contentText)
        // The row is found again by its reference rather than by its old index.
        val again = nextDialog { Screens.row(list, find(list, R.id.refnum, ref)).performClick() }
        assertEquals("A complaint is already open for $ref", nextDialog { again.getButton(SweetAlertDialog.BUTTON_CANCEL).performClick() }.contentText)

        val (disputes, disputeList) = open(DisputeHistoryActivity::class.java)
        // The dispute history must keep the mobile number against the reference.
        assertEquals(number, Screens.row(disputeList, find(disputeList, R.id.refnum, ref)).findViewById<TextView>(R.id.mobnum).text.toString())
        assertEquals("No complaints found for these dates", emptyRange(disputes))
        assertEquals("No transactions found for these dates", emptyRange(screen))
    }

    @Test
    fun ledgerListsTheWalletMovesOfTheRange() {
        val (screen, list) = open(LedgerReportsActivity::class.java)
        // The newest ledger entry is the last row and must be the 155 debit from the setup
        // recharge.
        val last = Screens.row(list, list.adapter!!.itemCount - 1)
        assertTrue(last.findViewById<TextView>(R.id.type).text.toString().startsWith("Prepaid recharge"))
        assertEquals("155.00", last.findViewById<TextView>(R.id.debit).text.toString())
        assertEquals("No ledger entries found for these dates", emptyRange(screen))
    }

    @Test
    fun commissionAndSlabListTheOperatorsRates() {
        val (_, commission) = open(CommissonActivity::class.java)
        assertEquals("Prepaid", Screens.row(commission, find(commission, R.id.provider, "Airtel")).findViewById<TextView>(R.id.service).text.toString())
        val (_, slab) = open(SlabActivity::class.java)
        // The commission and slab lists must hold the same number of rows.
        assertEquals(commission.adapter!!.itemCount, slab.adapter!!.itemCount)
        assertEquals("To: 25000", Screens.row(slab, 0).findViewById<TextView>(R.id.to).text.toString())
    }

    @Test
    fun failedReportRequestsStopTheSpinnerWithAMessage() {
        for (status in listOf(503, 200)) {
            for ((type, endpoint) in listOf(RechargeReportsActivity::class.java to "recharge_history_list_all", DisputeHistoryActivity::class.java to "list_dispute_report",
                    LedgerReportsActivity::class.java to "ledger_report", CommissonActivity::class.java to "commission_structure", SlabActivity::class.java to "commission_slab")) {
                val screen = Screens.openFailing(type, endpoint, status)
                assertTrue(!Screens.visible(screen.findViewById(R.id.progressBar)))
                // Commission and slab have no search, so only the three dated reports are retried
                // through it.
                if (type == CommissonActivity::class.java || type == SlabActivity::class.java) continue
                assertEquals(AppConstant.REQUEST_FAILED, Screens.failed(endpoint, status) { screen.findViewById<View>(R.id.search).performClick() })
                assertTrue(!Screens.visible(screen.findViewById(R.id.progressBar)))
            }
            val (reports, list) = open(RechargeReportsActivity::class.java)
            val ask = nextDialog { Screens.row(list, find(list, R.id.mobile, number)).performClick() }
            // Filing the complaint is the request broken here, after the confirmation has opened.
            assertEquals(AppConstant.REQUEST_FAILED, Screens.failed("dispute_recharge", status) { ask.getButton(SweetAlertDialog.BUTTON_CANCEL).performClick() })
            assertTrue(!Screens.visible(reports.findViewById(R.id.progressBar)))
        }
    }
}
