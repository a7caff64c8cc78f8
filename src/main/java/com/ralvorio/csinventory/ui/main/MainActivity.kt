/*
 * Activity that hosts the navigation graph in the nav host fragment. It keeps the action bar title
 * and up arrow in step with the current destination, and it wraps its base context so resources
 * come out in the stored locale.
 */
package com.ralvorio.csinventory.ui.main

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvorio.csinventory.R
import com.ralvorio.csinventory.utils.LocaleHelper
import dagger.android.support.DaggerAppCompatActivity

/**
 * Hosts the navigation graph; the action bar shows the destination's label and, away from the
 * start destination, the up button.
 */
class MainActivity : DaggerAppCompatActivity() {

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        navController.addOnDestinationChangedListener { controller, destination, _ ->
            supportActionBar?.title = destination.label
            supportActionBar?.setDisplayHomeAsUpEnabled(destination.id != controller.graph.startDestinationId)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The nav controller gets the first chance to pop its back stack, and the default up
        // handling runs only when it has nothing to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun attachBaseContext(newBase: Context) {
        // Gives the activity a base context whose configuration holds the locale read from
        // AppSettings, so every resource the activity loads comes from that language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }
}
