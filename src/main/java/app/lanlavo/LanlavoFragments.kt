/*
 * Manages the fragments inside R.id.fragmentLayout through the caller's FragmentManager and keeps
 * no state of its own. showSetupPass and showVerify each add one fragment under a fixed tag and
 * push it onto the back stack under that same name. popToMain unwinds toward the fragment tagged
 * fragment_lanlavo_main and refreshes that fragment. Tags must match exactly, because popToMain
 * finds the main fragment by its tag string alone.
 */
package app.lanlavo

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.zenmelin.oao.R
import oao.lanlavo.ui.SetPasswordFragment
import oao.lanlavo.ui.LanlavoModeFragment
import oao.lanlavo.ui.LanlavoTextFragment

object LanlavoFragments {

    @JvmStatic
    fun showSetupPass(fragmentManager: FragmentManager, oldPassword: String?) {
        fragmentManager.beginTransaction().apply {
            add(
                R.id.fragmentLayout,
                SetPasswordFragment().apply {
                    arguments = Bundle().apply {
                        // The old password may be null; it is stored unchanged under the
                        // extra_old_password key.
                        putString("extra_old_password", oldPassword)
                    }
                },
                "fragment_lanlavo_setup_pass"
            )
            addToBackStack("fragment_lanlavo_setup_pass")
            // commitAllowingStateLoss lets the transaction run even after the host has saved its
            // state. The cost is that this change is lost if that saved state is later restored.
            commitAllowingStateLoss()
        }
    }

    @JvmStatic
    fun popToMain(fragmentManager: FragmentManager) {
        fragmentManager.fragments.apply {
            // Walks from the top down; popBackStack() runs once for each entry above fragment_lanlavo_main, and
            // runs for every entry if no such tag exists.
            for (index in size - 1 downTo 0) {
                if (get(index).tag == "fragment_lanlavo_main") {
                    (get(index) as? LanlavoTextFragment)?.refreshUi()
                    break
                } else {
                    // popBackStack only enqueues the pop, so the list being walked does not shrink
                    // during the loop; the queued pops run later, one per entry passed.
                    fragmentManager.popBackStack()
                }
            }
        }
    }

    @JvmStatic
    fun showVerify(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction().apply {
            // The tag spelling fragment_lanlavo_verIfy must match exactly wherever it is looked up.
            add(
                R.id.fragmentLayout,
                LanlavoModeFragment(),
                "fragment_lanlavo_verIfy"
            )
            addToBackStack("fragment_lanlavo_verIfy")
            commitAllowingStateLoss()
        }
    }
}
