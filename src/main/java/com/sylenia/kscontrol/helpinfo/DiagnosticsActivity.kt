package com.sylenia.kscontrol.helpinfo

import android.os.Bundle

import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.databinding.ActivityDiagnosticsBinding

/**
 * The diagnostics screen reached from the Help & Info menu's diagnostics row.
 */
class DiagnosticsActivity : BaseActivity() {
    private lateinit var binding: ActivityDiagnosticsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiagnosticsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
