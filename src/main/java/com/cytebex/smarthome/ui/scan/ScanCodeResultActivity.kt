/*
 * Reads the text under "scan_result" and passes it to the view model's decodeResult, or closes at
 * once when that text is missing or empty.
 */
package com.cytebex.smarthome.ui.scan

import android.os.Bundle
import android.text.TextUtils
import com.cytebex.smarthome.R
import com.cytebex.smarthome.base.BaseActivity
import com.cytebex.smarthome.databinding.ActivityScanCodeResultBinding

class ScanCodeResultActivity: BaseActivity<ScanResultViewModel, ActivityScanCodeResultBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_scan_code_result

    }

    override fun initView(savedInstanceState: Bundle?) {
        val result = intent?.getStringExtra("scan_result")
        // A null intent also lands here, because TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(result)){
            finish()
            return
        }

        // After a restore the fragment manager brings back the page shown.
        if (savedInstanceState == null) viewModel.decodeResult(this,result!!)

    }

    override fun initData() {

    }
}
