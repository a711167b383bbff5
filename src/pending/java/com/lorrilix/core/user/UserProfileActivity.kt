/*
 * Base screen for the user profile: onCreate inflates the layout, sets up the toolbar, the app
 * version and the subclass's bottom button, then observes the subclass's view model content and
 * hands each non-null list to setupUserProfileContent. Taps from the profile adapter arrive
 * through onOptionClick, which opens another screen chosen by the item's type code. Subclasses
 * supply the view model, the bottom button and the content rendering.
 */
package com.lorrilix.core.user

import android.os.Bundle

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.lorrilix.core.IntentProvider
import com.lorrilix.core.LorrilixBaseActivity
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.util.util.RuntimeUtils

import resources.IdRes
import resources.LayoutRes

abstract class UserProfileActivity : LorrilixBaseActivity(), UserProfileAdapter.UserProfileListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setContentView must come first: the setup methods look views up with findViewById, which
        // finds nothing before the layout is set.
        setContentView(LayoutRes.activity_user_profile)

        setupToolbar()
        setupAppVersion()
        setupBottomButton()

        getViewModel().getContent().observe(this, Observer<List<UserProfileContent>> { content ->
            if (content != null) {
                setupUserProfileContent(content)
            }
        })
    }

    override fun onOptionClick(option: Int) {
        // Codes match the row types in UserProfileAdapter: 2 receipts, 3 payment methods, 4
        // addresses, 6 more; any other code, such as 0, 1 or 5, does nothing.
        when(option) {
            2 -> {
                startActivity(IntentProvider.getIntent(IntentProvider.Type.RECEIPT_LIST))
            }
            3 -> {
                startActivity(IntentProvider.getIntent(IntentProvider.Type.PAYMENT_METHODS))
            }
            4 -> {
                startActivity(IntentProvider.getIntent(IntentProvider.Type.ADDRESS_LIST))
            }
            6 -> {
                startActivity(IntentProvider.getIntent(IntentProvider.Type.MORE))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Recorded on every resume, so returning from a child screen logs another profile view.
        Track.screenView(TrackingEvent.ScreenView.Profile)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves like the back button.
        onBackPressed()
        return true
    }

    /**
     * Subclasses can reach the bottom button and the content list through these lookups.
     */
    fun getBottomBtn(): AppCompatButton {
        return findViewById(IdRes.aupBottomBtn)
    }

    fun getContentRv(): RecyclerView {
        return findViewById(IdRes.aupContentRV)
    }

    private fun setupAppVersion() {
        val versionTv = findViewById<AppCompatTextView>(IdRes.aupAppVersionTxt)
        versionTv.text = RuntimeUtils.versionString(this)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(IdRes.aupToolbar)
        setSupportActionBar(toolbar)
    }

    protected abstract fun getViewModel(): UserProfileViewModel

    protected abstract fun setupBottomButton()

    protected abstract fun setupUserProfileContent(content: List<UserProfileContent>)
}
