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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val started = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(splash.isFinishing)
        val login = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        assertTrue(Screens.visible(login.findViewById<View>(R.id.layout)))
        assertTrue(login.findViewById<EditText>(R.id.inputEmail).isShown)
        assertTrue(login.findViewById<Button>(R.id.btnLogin).isShown)
    }
}
