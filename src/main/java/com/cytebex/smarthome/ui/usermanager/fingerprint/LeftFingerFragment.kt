/*
 * Lets the user pick one finger of the left hand from five image views before moving on to the
 * finish step. Each tap toggles the tapped view; selecting one clears the other four and shows
 * that finger's name, while deselecting clears the name. The commit button's selected and enabled
 * states follow the tapped view, commit navigates to the finish fragment, and the toolbar's left
 * action navigates up.
 */
package com.cytebex.smarthome.ui.usermanager.fingerprint

import android.os.Bundle
import android.view.View

import com.lanbetix.mobile.widget.view.BTopBar
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseFragment
import com.cytebex.smarthome.base.BaseViewModel
import com.cytebex.smarthome.databinding.FragmentLeftFingerBinding
import com.cytebex.smarthome.utils.nav

class LeftFingerFragment : BaseFragment<BaseViewModel,FragmentLeftFingerBinding>(){

    override fun initView(savedInstanceState: Bundle?) {

        // setViewStatus enables this button only while the last tapped finger is selected.
        binding.btCommit.setOnClickListener {
            nav().navigate(R.id.action_left_to_finish_fragment)
        }
        // Each image passes its own position, 1 to 5, matching the cases in setImageViewCheck.
        binding.ivLeft1.setOnClickListener {
            setViewStatus(it, 1)
        }
        binding.ivLeft2.setOnClickListener {
            setViewStatus(it, 2)
        }
        binding.ivLeft3.setOnClickListener {
            setViewStatus(it, 3)
        }
        binding.ivLeft4.setOnClickListener {
            setViewStatus(it, 4)
        }
        binding.ivLeft5.setOnClickListener {
            setViewStatus(it, 5)
        }
        binding.toolbar.setOnTopBarClickListener(object : BTopBar.OnTopBarClickListener {
            override fun onLeftClick(v: View?) {
                nav().navigateUp()
            }

            override fun onRightClick(v: View?) {

            }
        })
    }


    /**
     * @param pos 1:左手拇指 2：左手食指 3：左手中指 4：左手环指 5：左手小指
     */
    private fun setViewStatus(v: View, pos: Int) {
        // Example: tapping an unselected ivLeft2 selects it, setImageViewCheck(2) clears the other
        // four and shows the index-finger name, and commit is enabled; tapping ivLeft2 again
        // deselects it, empties the name and disables commit.
        v.let {
            it.isSelected = !it.isSelected
            if (it.isSelected) setImageViewCheck(pos) else binding.tvFingerName.text =
                ""
            // Commit follows only the tapped view, which setImageViewCheck has just left as the
            // single selection, so at most one finger is selected whenever commit is enabled.
            isSel = v.isSelected
            binding.btCommit.isSelected = isSel
            binding.btCommit.isEnabled = isSel
        }

    }

    /**
     * Mirrors the selected state of the most recently tapped finger view.
     */
    private var isSel = false

    /**
     * Makes exactly one image selected and shows the matching left-hand finger name; a position
     * outside 1 to 5 changes nothing.
     */
    private fun setImageViewCheck(position: Int) {
        when (position) {
            1 -> {
                binding.ivLeft1.isSelected = true
                binding.ivLeft2.isSelected =false
                binding.ivLeft3.isSelected = false
                binding.ivLeft4.isSelected = false
                binding.ivLeft5.isSelected = false
                binding.tvFingerName.text = resources.getString(R.string.left_thumb)
            }
            2 -> {
                binding.ivLeft1.isSelected =false
                binding.ivLeft2.isSelected = true
                binding.ivLeft3.isSelected = false
                binding.ivLeft4.isSelected = false
                binding.ivLeft5.isSelected = false
                binding.tvFingerName.text = resources.getString(R.string.left_index_finger)
            }
            3 -> {
                binding.ivLeft1.isSelected =false
                binding.ivLeft2.isSelected = false
                binding.ivLeft3.isSelected = true
                binding.ivLeft4.isSelected = false
                binding.ivLeft5.isSelected = false
                binding.tvFingerName.text = resources.getString(R.string.left_middle_finger)
            }
            4 -> {
                binding.ivLeft1.isSelected =false
                binding.ivLeft2.isSelected = false
                binding.ivLeft3.isSelected = false
                binding.ivLeft4.isSelected = true
                binding.ivLeft5.isSelected = false
                binding.tvFingerName.text = resources.getString(R.string.left_ring_finger)
            }
            5 -> {
                binding.ivLeft1.isSelected =false
                binding.ivLeft2.isSelected = false
                binding.ivLeft3.isSelected = false
                binding.ivLeft4.isSelected = false
                binding.ivLeft5.isSelected = true
                binding.tvFingerName.text = resources.getString(R.string.left_little_finger)
            }
        }
    }

    override fun getLayoutId()= R.layout.fragment_left_finger

    /**
     * Nothing is loaded; the screen reacts only to taps.
     */
    override fun initData() {
    }
}
