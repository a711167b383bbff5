/*
 * Runs ActivityInjector on itself, then shows a new RedeemCodeFragment in the screen's content
 * area.
 */
package de.mineto.app.loyaltycentre.redeem.view

import android.os.Bundle
import android.R
import androidx.appcompat.app.AppCompatActivity
import injection.ActivityInjector
import redeem.RedeemCodeFragment

class RedeemCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInjector.inject(this)
        delegate.E(1)
        replaceContentFragment()
    }

    private fun replaceContentFragment() {
        supportFragmentManager
                .n()
                .b(R.id.content, RedeemCodeFragment())
                .i()
    }

}
