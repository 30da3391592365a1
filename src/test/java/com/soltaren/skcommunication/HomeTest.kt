/*
 * Drives the retailer and distributor home screens under Robolectric and checks what they show and
 * where they lead. Each test signs in through Screens before building the activity, because the
 * screen reads the stored login when it starts. The helpers then wait for the balance request,
 * switch bottom tabs and tap cards or buttons, checking each time which activity was started.
 * Failure tests tell Screens to break one named request first, so that request is the one the
 * screen meets, and they clear the last toast between rounds.
 */
package com.soltaren.skcommunication

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Taps the view and checks the class of the next started intent. nextStartedActivity also
     * takes that intent off Robolectric's queue, so successive calls in a loop each see only the
     * activity their own tap started. The !! fails the test if the intent names no component.
     */
    private fun opens(activity: Activity, view: View, target: Class<*>) {
        view.performClick()
        assertEquals(target.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Selecting the item fires the bottom bar's listener. The wait then holds until the navigation
     * controller's current destination carries the same id, which only happens when menu item ids
     * equal the graph's destination ids. Later lookups rely on this wait, because a tab's views
     * exist only once its fragment is shown.
     */
    private fun tab(activity: Activity, id: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = id
        Screens.idleUntil { activity.findViewById<View>(R.id.fragmentContainer).findNavController().currentDestination?.id == id }
    }

    /**
     * Waits for the main balance text to be filled before reading it, since the request answers
     * asynchronously. The two wallet values read back through Screens are then formatted to two
     * decimals, so a main balance of 1234.5 must show as "Main: 1234.50".
     */
    private fun showsBalances(activity: Activity, mobile: String) {
        assertTrue(Screens.idleUntil { activity.findViewById<TextView>(R.id.mainbal)?.text?.isNotEmpty() == true })
        val (main, aeps) = Screens.balance(mobile)
        assertEquals("Main: %.2f".format(main), activity.findViewById<TextView>(R.id.mainbal).text.toString())
        assertEquals("Aeps: %.2f".format(aeps), activity.findViewById<TextView>(R.id.aepsbal).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.marqueeText).text.startsWith("Welcome"))
        assertTrue(Screens.visible(activity.findViewById(R.id.flayout)))
    }

    @Test
    fun retailerHomeShowsBalancesCardsAndTabs() {
        Screens.signIn(Screens.RETAILER)
        val home = Robolectric.buildActivity(RetailerHome::class.java).setup().get()
        showsBalances(home, Screens.RETAILER)
        // Each pair links a card on the home tab to the activity it must start.
        for ((card, target) in listOf(R.id.mobilebtn to PrepaidActivity::class.java, R.id.postpaidbtn to PostpaidActivity::class.java,
                R.id.dthbtn to DthActivity::class.java, R.id.electbtn to ElectricityActivity::class.java, R.id.btnupi6 to UpiActivity::class.java,
                R.id.aepsbtn to AepsActivity::class.java, R.id.setalmentbtn to SetalmentActivity::class.java, R.id.dkycbtn to DailyKycActivity::class.java,
                R.id.kycbtn to AepsKycActivity::class.java, R.id.dmtbtn to DmtActivity::class.java, R.id.loanbtn to LoanActivity::class.java,
                R.id.gasbtn to ExchangeActivity::class.java)) {
            opens(home, home.findViewById<CardView>(card), target)
        }
        // The report buttons belong to the reports tab, so the tab is switched before they are
        // looked up.
        tab(home, R.id.reports)
        for ((button, target) in listOf(R.id.rechargereports to RechargeReportsActivity::class.java, R.id.ledger to LedgerReportsActivity::class.java,
                R.id.paymentrequest to PaymentRequestActivity::class.java, R.id.paymenthistory to PaymentHistoryActivity::class.java,
                R.id.disputehistory to DisputeHistoryActivity::class.java, R.id.commisson to CommissonActivity::class.java,
                R.id.commissionslab to SlabActivity::class.java, R.id.banklist to BankingActivity::class.java)) {
            opens(home, home.findViewById<MaterialButton>(button), target)
        }
        tab(home, R.id.settings)
        for ((button, target) in listOf(R.id.password to ChangePasswordActivity::class.java, R.id.pin to ChangePinActivity::class.java,
                R.id.profile to ProfileActivity::class.java, R.id.policy to PolicyActivity::class.java,
                R.id.refund to RefundPolicyActivity::class.java, R.id.term to TermActivity::class.java)) {
            opens(home, home.findViewById<MaterialButton>(button), target)
        }
        tab(home, R.id.support)
        // The support tab fills its details from a request, so its layout is awaited before the
        // contact fields are read.
        assertTrue(Screens.idleUntil { Screens.visible(home.findViewById(R.id.layout)) })
        assertEquals("support@skcommunication.example", home.findViewById<TextView>(R.id.email).text.toString())
        assertEquals("https://skcommunication.in", home.findViewById<TextView>(R.id.websaite).text.toString())
        tab(home, R.id.home3)
        // Going back to the home tab must bring the cards back, which finding one of them again
        // proves.
        assertTrue(home.findViewById<View>(R.id.mobilebtn) != null)
    }

    @Test
    fun rejectedSessionGoesBackToLoginWithCredentialsBlanked() {
        // A wrong stored password makes the session be rejected, and the screen must then return
        // to the login activity.
        Screens.signIn(Screens.RETAILER, "stale-password")
        val home = Robolectric.buildActivity(RetailerHome::class.java).setup().get()
        // Peeking leaves the intent queued, so the next line can still take it for the class
        // check.
        assertTrue(Screens.idleUntil { shadowOf(home).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // Mode 0 is the private mode. Both fields must still exist as empty strings rather than be
        // removed, because a removed key would return the null default.
        val prefs = home.getSharedPreferences("data", 0)
        assertEquals("", prefs.getString("username", null))
        assertEquals("", prefs.getString("password", null))
        // The main layout stays hidden, so no balance is shown for the rejected session.
        assertTrue(!Screens.visible(home.findViewById(R.id.flayout)))
    }

    @Test
    fun distributorHomeShowsBalancesAndItsCards() {
        // The type argument sets which role the sign-in stores, here matching the distributor
        // screen.
        Screens.signIn(Screens.DISTRIBUTOR, type = "Distributor")
        val home = Robolectric.buildActivity(DistributorHomeActivity::class.java).setup().get()
        showsBalances(home, Screens.DISTRIBUTOR)
        opens(home, home.findViewById<CardView>(R.id.adduserbtn), AddUserActivity::class.java)
        opens(home, home.findViewById<CardView>(R.id.userlistbtn), UserListActivity::class.java)
        opens(home, home.findViewById<CardView>(R.id.btnupi6), UpiActivity::class.java)
        // The distributor menu uses its own tab ids, while the ledger and profile buttons inside
        // them keep the retailer ids.
        tab(home, R.id.reports2)
        opens(home, home.findViewById<MaterialButton>(R.id.ledger), LedgerReportsActivity::class.java)
        tab(home, R.id.settings2)
        opens(home, home.findViewById<MaterialButton>(R.id.profile), ProfileActivity::class.java)
        tab(home, R.id.support2)
        assertTrue(Screens.idleUntil { Screens.visible(home.findViewById(R.id.layout)) })
        tab(home, R.id.distbutorHome)
        assertTrue(home.findViewById<View>(R.id.adduserbtn) != null)
    }

    @Test
    fun logoutBlanksTheSavedLoginAndOpensTheForm() {
        Screens.signIn(Screens.DISTRIBUTOR, type = "Distributor")
        val home = Robolectric.buildActivity(DistributorHomeActivity::class.java).setup().get()
        tab(home, R.id.logout2)
        // Logout must start the login form, blank both stored credentials and finish the home
        // screen.
        opens(home, home.findViewById<Button>(R.id.logout_btn), MainActivity::class.java)
        val prefs = home.getSharedPreferences("data", 0)
        assertEquals("", prefs.getString("username", null))
        assertEquals("", prefs.getString("password", null))
        assertTrue(home.isFinishing)
    }

    @Test
    fun failedBalanceOrSupportRequestShowsTheScreenWithAMessage() {
        // Each broken request is tried with an error status and with 200, on both home screens in
        // turn. Every case must end with the REQUEST_FAILED toast, the content shown and the
        // spinner hidden.
        for (status in listOf(503, 200)) {
            for ((home, type) in listOf(RetailerHome::class.java to "Retailer", DistributorHomeActivity::class.java to "Distributor")) {
                // The same login serves both screens, and only the stored type changes.
                Screens.signIn(Screens.DISTRIBUTOR, type = type)
                Screens.fail("user_info", status)
                val screen = Robolectric.buildActivity(home).setup().get()
                assertTrue(Screens.idleUntil { ShadowToast.getTextOfLatestToast() == AppConstant.REQUEST_FAILED })
                assertTrue(Screens.visible(screen.findViewById(R.id.flayout)) && !Screens.visible(screen.findViewById(R.id.progressBar)))
                // Clearing the toast keeps the support wait below from passing on the balance
                // failure's message.
                ShadowToast.reset()
                Screens.fail("get_support", status)
                // Support sits under different tab ids on the two screens.
                tab(screen, if (type == "Retailer") R.id.support else R.id.support2)
                assertTrue(Screens.idleUntil { ShadowToast.getTextOfLatestToast() == AppConstant.REQUEST_FAILED })
                assertTrue(!Screens.visible(screen.findViewById(R.id.progressBar)))
                ShadowToast.reset()
            }
        }
    }

    @Test
    fun unansweredBalanceRequestTimesOutWithAMessage() {
        for ((home, type) in listOf(RetailerHome::class.java to "Retailer", DistributorHomeActivity::class.java to "Distributor")) {
            Screens.signIn(Screens.DISTRIBUTOR, type = type)
            Screens.fail("user_info", "stall")
            val screen = Robolectric.buildActivity(home).setup().get()
            // The request waits its own timeout, not Volley's default one, before it gives up.
            assertFalse(Screens.idleUntil(AppConstant.REQUEST_TIMEOUT_MS - 5000L) { ShadowToast.getTextOfLatestToast() != null })
            // The first wait runs to five seconds short of the timeout with no toast, and this one
            // allows ten seconds more. For a timeout of T ms, the failure message must therefore
            // arrive between T-5000 and T+5000 ms.
            assertTrue(Screens.idleUntil(10000L) { ShadowToast.getTextOfLatestToast() == AppConstant.REQUEST_FAILED })
            assertTrue(Screens.visible(screen.findViewById(R.id.flayout)) && !Screens.visible(screen.findViewById(R.id.progressBar)))
            ShadowToast.reset()
        }
    }
}
