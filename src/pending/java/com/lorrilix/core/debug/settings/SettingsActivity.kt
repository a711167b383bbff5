/*
 * Hosts the settings screens. onCreate inflates the layout, installs its toolbar as the action
 * bar, then loads the first content fragment into the settings container. Child fragments set the
 * toolbar title through setTitle, and the up arrow behaves like back.
 */
package com.lorrilix.core.debug.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import databinding.ScActivitySettingsBinding
import resources.IdRes

/**
 * Main activity of settings. Displays actual [SettingsFragment].
 */
open class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: ScActivitySettingsBinding

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
    }

    /**
     * Open so subclasses can load a different first fragment; it runs on every onCreate, after the
     * binding exists.
     */
    protected open fun loadContentFragment() {
        supportFragmentManager.n()
            .q(IdRes.settings_container, SettingsFragment())
            .i()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        loadContentFragment()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Only the Int overload goes to the toolbar; calling it before onCreate sets binding throws,
     * since the property is lateinit.
     */
    override fun setTitle(titleId: Int) {
        binding.toolbar.setTitle(titleId)
    }
}
