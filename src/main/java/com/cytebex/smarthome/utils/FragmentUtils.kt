/*
 * Runs one fragment transaction per call on the activity's supportFragmentManager. commit()
 * schedules it asynchronously, so the change is not yet applied when the method returns.
 */
package com.cytebex.smarthome.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cytebex.smarthome.R

object FragmentUtils {

    /**
     * Only replaceFragment and removeFragment skip the work when the manager is destroyed; the
     * other methods commit unconditionally.
     */
    fun replaceFragment(activity: FragmentActivity, viewID: Int, fragment: Fragment) {
        if (!activity.supportFragmentManager.isDestroyed) {
            activity.supportFragmentManager.beginTransaction().replace(viewID, fragment).commit()
        }
    }

    fun removeFragment(activity: FragmentActivity, fragment: Fragment) {
        if (!activity.supportFragmentManager.isDestroyed) {
            activity.supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    /**
     * commitAllowingStateLoss does not throw after the activity has saved its state, but the
     * change can be lost if the activity is then recreated.
     */
    fun replaceFragmentStateLoss(activity: FragmentActivity, viewID: Int, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().replace(viewID, fragment).commitAllowingStateLoss()
    }

    fun replaceFragmentTransaction(activity: FragmentActivity, viewID: Int, fragment: Fragment) {
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(R.anim.slide_out_bottom, R.anim.slide_in_bottom)
        fragmentTransaction.replace(viewID, fragment).commit()
    }

    /**
     * add and show share one transaction, so fragment must not already be added to this manager.
     */
    fun show(activity: FragmentActivity, viewID: Int, fragment: Fragment){
        activity.supportFragmentManager.beginTransaction().add(viewID, fragment).show(fragment).commit()
    }

    fun hide(activity: FragmentActivity, fragment: Fragment){
        activity.supportFragmentManager.beginTransaction().hide(fragment).commit()
    }
}
