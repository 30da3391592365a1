/*
 * Robolectric tests of the splash delay, the login form and the forgotten-password screen, driving
 * the main looper by hand to control timing. Login is checked for its field warnings and a wrong
 * password, then for each user type a real login that opens that type's home and a saved login
 * that skips the form. A forgotten password is confirmed by logging in against the portal with the
 * new code read from the outbox, and both screens must give their form back when the request
 * fails.
 */
package com.soltaren.skcommunication

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartAndAccountTest {
    @Test
    fun splashOpensLoginFormAfterThreeSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 2900 ms is just under the splash delay, so nothing has started yet; another 200 ms
        // crosses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val started = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(splash.isFinishing)
        // Builds the login screen from the exact intent the splash sent.
        val login = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        assertTrue(Screens.visible(login.findViewById<View>(R.id.layout)))
        assertTrue(login.findViewById<EditText>(R.id.inputEmail).isShown)
        assertTrue(login.findViewById<Button>(R.id.btnLogin).isShown)
    }

    /**
     * Builds a fresh login screen and fills both fields without tapping, so each caller decides
     * when the request goes out.
     */
    private fun loginWith(mobile: String, password: String): MainActivity {
        val login = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.inputEmail).setText(mobile)
        login.findViewById<EditText>(R.id.inputPassword).setText(password)
        return login
    }

    @Test
    fun loginWarnsThenOpensTheHomeOfEachUserType() {
        val empty = loginWith("", "")
        // Warnings come in field order: mobile number first, then password.
        assertEquals("Please Enter Register Mobile Number",
            Screens.nextDialog { empty.findViewById<Button>(R.id.btnLogin).performClick() }.contentText)
        val noPassword = loginWith(Screens.RETAILER, "")
        assertEquals("Please Enter Password",
            Screens.nextDialog { noPassword.findViewById<Button>(R.id.btnLogin).performClick() }.contentText)
        val wrong = loginWith(Screens.RETAILER, "not-it")
        assertEquals("Invalid mobile number or password",
            Screens.nextDialog { wrong.findViewById<Button>(R.id.btnLogin).performClick() }.contentText)
        // A rejected login leaves the form on screen.
        assertTrue(Screens.visible(wrong.findViewById<View>(R.id.layout)))

        // The master login opens the same home screen as the distributor.
        for ((mobile, home) in listOf(Screens.RETAILER to RetailerHome::class.java,
                Screens.DISTRIBUTOR to DistributorHomeActivity::class.java, Screens.MASTER to DistributorHomeActivity::class.java)) {
            // Clears the login saved by the previous round, or this form would be skipped.
            Screens.signIn("", "", "")
            val login = loginWith(mobile, Screens.password(mobile))
            login.findViewById<Button>(R.id.btnLogin).performClick()
            // MainActivity finishes only after a login the portal accepts, so this marks the reply
            // as handled.
            assertTrue(Screens.idleUntil { login.isFinishing })
            assertEquals(home.name, shadowOf(login).nextStartedActivity.component!!.className)
            val prefs = login.getSharedPreferences("data", 0)
            assertEquals(mobile, prefs.getString("username", ""))
            // a saved login skips the form
            val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Here the home screen starts during setup with no tap, and the login screen finishes
            // itself.
            assertEquals(home.name, shadowOf(again).nextStartedActivity.component!!.className)
            assertTrue(again.isFinishing)
        }
    }

    @Test
    fun forgotPasswordSendsANewPasswordToARegisteredNumberOnly() {
        val user = Screens.newRetailer()
        val screen = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        // A number no account uses.
        screen.findViewById<EditText>(R.id.passbtn).setText("7999999999")
        val unknown = Screens.nextDialog { screen.findViewById<Button>(R.id.passwordbtn).performClick() }
        assertEquals("This mobile number is not registered", unknown.contentText)
        screen.findViewById<EditText>(R.id.passbtn).setText(user.mobile)
        val sent = Screens.nextDialog { screen.findViewById<Button>(R.id.passwordbtn).performClick() }
        assertEquals("SUCCESS", sent.titleText)
        // The new password is read from the message sent to the user.
        val newPassword = Regex("password is (\\d+)").find(Screens.outbox(user.mobile)!!)!!.groupValues[1]
        // The new password logs in with error 0, while the old one now gets error 1.
        assertEquals(0, Screens.portal("login_app", "username" to user.mobile, "password" to newPassword).getInt("error"))
        assertEquals(1, Screens.portal("login_app", "username" to user.mobile, "password" to user.password).getInt("error"))
    }

    @Test
    fun failedLoginOrForgotPasswordRequestGivesTheFormBackWithAMessage() {
        // Valid credentials let the tap pass local checks and reach the network.
        val login = loginWith(Screens.RETAILER, Screens.password(Screens.RETAILER))
        val forgot = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        forgot.type(R.id.passbtn, Screens.RETAILER)
        // 503 gives an HTTP error and 200 a body that isn't JSON; both must show REQUEST_FAILED.
        for (status in listOf(503, 200)) {
            assertEquals(AppConstant.REQUEST_FAILED, Screens.failed("login_app", status) { login.findViewById<Button>(R.id.btnLogin).performClick() })
            assertTrue(Screens.visible(login.findViewById(R.id.layout)) && !Screens.visible(login.findViewById(R.id.progressBar)))
            assertEquals(AppConstant.REQUEST_FAILED, Screens.failed("forget_password", status) { forgot.findViewById<Button>(R.id.passwordbtn).performClick() })
            assertTrue(Screens.visible(forgot.findViewById(R.id.layout)) && !Screens.visible(forgot.findViewById(R.id.progressBar)))
        }
    }
}
