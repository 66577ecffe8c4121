package com.cytebex.smarthome.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The NavController of the graph this fragment is in. */
fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)

/** The NavController of the graph the given fragment is in. */
@JvmName("navOf")
fun nav(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

/**
 * Navigates by action id, ignoring a second tap while the previous navigation is still on
 * screen (the action is then unknown to the current destination).
 */
fun NavController.navigateAction(resId: Int, bundle: Bundle? = null) {
    val action = currentDestination?.getAction(resId) ?: graph.getAction(resId)
    if (action != null) {
        navigate(resId, bundle)
    }
}
