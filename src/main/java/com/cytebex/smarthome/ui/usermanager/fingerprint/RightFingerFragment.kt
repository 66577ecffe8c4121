/*
 * Lets the user pick one of the five right-hand fingers and continue to the finish screen. Each
 * finger image toggles when tapped. Selecting one clears the other four and shows that finger's
 * name, and deselecting it clears the name. The commit button is selected and enabled only while
 * the last tapped image is selected, and it navigates to the finish fragment, while the toolbar's
 * left button navigates back up.
 */
package com.cytebex.smarthome.ui.usermanager.fingerprint

import android.os.Bundle
import android.view.View

import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.databinding.FragmentRightFingerBinding
import com.cytebex.smarthome.utils.nav

class RightFingerFragment : BaseFragment<BaseViewModel, FragmentRightFingerBinding>() {
    /**
     * Holds whether the most recently tapped image ended up selected; it drives the commit
     * button's state.
     */
    private var isSel = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_right_finger
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.btCommit.setOnClickListener {
            nav(this).navigate(R.id.action_right_to_finish_fragment)
        }
        // Positions 1 to 5 run thumb, index, middle, ring and little finger, as mapped in
        // setImageViewCheck.
        binding.ivRight1.setOnClickListener { view ->
            setViewStatus(view, 1)
        }
        binding.ivRight2.setOnClickListener { view ->
            setViewStatus(view, 2)
        }
        binding.ivRight3.setOnClickListener { view ->
            setViewStatus(view, 3)
        }
        binding.ivRight4.setOnClickListener { view ->
            setViewStatus(view, 4)
        }
        binding.ivRight5.setOnClickListener { view ->
            setViewStatus(view, 5)
        }

        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(view: View) {
                nav(this@RightFingerFragment).navigateUp()
            }

            // The right toolbar button has no action here.
            override fun onRightClick(view: View) {

            }
        })
    }

    private fun setViewStatus(view: View, position: Int) {
        // The image toggles first and the code then branches on its new state. Example: tapping
        // the unselected index image sets it, runs setImageViewCheck(2) and enables commit;
        // tapping it again clears the name and disables commit. Tapping the middle image while the
        // index is selected selects the middle image, and setImageViewCheck(3) clears the index.
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            setImageViewCheck(position)
        } else {
            // Nothing else is selected at this point, because setImageViewCheck keeps at most one
            // image selected, so the name is just cleared.
            binding.tvFingerName.text = ""
        }
        isSel = view.isSelected
        binding.btCommit.isSelected = isSel
        binding.btCommit.isEnabled = isSel
    }

    /**
     * Sets exactly one image as selected and shows its name from string resources; any position
     * outside 1 to 5 changes nothing.
     */
    private fun setImageViewCheck(position: Int) {
        when (position) {
            1 -> {
                binding.ivRight1.isSelected = true;
                binding.ivRight2.isSelected = false;
                binding.ivRight3.isSelected = false;
                binding.ivRight4.isSelected = false;
                binding.ivRight5.isSelected = false;
                binding.tvFingerName.text = resources.getString(R.string.right_thumb);
            }

            2 -> {
                binding.ivRight1.isSelected = false;
                binding.ivRight2.isSelected = true;
                binding.ivRight3.isSelected = false;
                binding.ivRight4.isSelected = false;
                binding.ivRight5.isSelected = false;
                binding.tvFingerName.text = resources.getString(R.string.right_index_finger);
            }

            3 -> {
                binding.ivRight1.isSelected = false;
                binding.ivRight2.isSelected = false;
                binding.ivRight3.isSelected = true;
                binding.ivRight4.isSelected = false;
                binding.ivRight5.isSelected = false;
                binding.tvFingerName.text = resources.getString(R.string.right_middle_finger);
            }

            4 -> {
                binding.ivRight1.isSelected = false;
                binding.ivRight2.isSelected = false;
                binding.ivRight3.isSelected = false;
                binding.ivRight4.isSelected = true;
                binding.ivRight5.isSelected = false;
                binding.tvFingerName.text = resources.getString(R.string.right_ring_finger);
            }

            5 -> {
                binding.ivRight1.isSelected = false;
                binding.ivRight2.isSelected = false;
                binding.ivRight3.isSelected = false;
                binding.ivRight4.isSelected = false;
                binding.ivRight5.isSelected = true;
                binding.tvFingerName.text = resources.getString(R.string.right_little_finger);
            }

        }
    }
}
