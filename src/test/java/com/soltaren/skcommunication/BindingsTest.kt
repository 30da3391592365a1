/*
 * Checks that every generated view-binding class can inflate its layout. The classes are found by
 * listing the databinding package directory on the test classpath. Each one is loaded, and its
 * one-argument static inflate is called reflectively, so a missing layout or a wrong root type
 * throws out of invoke.
 */
package com.soltaren.skcommunication

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBindingInflatesItsLayoutWithTheRootItDeclares() {
        // A themed context lets layouts that use theme attributes inflate.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_SkCommunication))
        val dir = File(javaClass.classLoader!!.getResource("com/soltaren/skcommunication/databinding")!!.toURI())
        val bindings = dir.list()!!.filter { it.endsWith("Binding.class") }.map {
            Class.forName("com.soltaren.skcommunication.databinding." + it.removeSuffix(".class"), true, javaClass.classLoader)
        }
        // The fixed count guards the listing itself: a lost or extra Binding class changes it from
        // 33.
        assertEquals(33, bindings.size)
        for (type in bindings) {
            type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
        }
    }
}
