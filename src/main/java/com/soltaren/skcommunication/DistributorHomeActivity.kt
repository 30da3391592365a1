/*
 * Hosts the distributor screens. The bottom navigation bar is bound to the NavController of the
 * fragment container, so tapping an item opens its destination and the highlighted item follows
 * navigation.
 */
package com.soltaren.skcommunication

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * RetailerHome's twin for Distributor and Master Distributor logins: the bottom navigation
 * (dist_nav) drives the navigationdistributor graph.
 */
class DistributorHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_distributor_home)

        val bottomNavigationView=findViewById<BottomNavigationView>(R.id.bottomNavigationView)

        val fragCont=findViewById<View>(R.id.fragmentContainer)

        // After this binding, the menu item ids must match the destination ids in the graph for
        // taps to navigate.
        bottomNavigationView.setupWithNavController(fragCont.findNavController())
    }
}
