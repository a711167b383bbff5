/*
 * Lists extra menu entries from the view model in a RecyclerView and handles taps on them.
 * MoreAdapter calls back into onSelected, which either opens a link or shows a chooser of contact
 * intents, and then hands the item to the view model. Subclasses supply the entries and the
 * contact choices by overriding viewModel and contactOptions.
 */
package com.lorrilix.core.more

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.IntentProvider
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.util.util.BrowseUriUtils
import logging.Logger
import resources.IdRes
import resources.LayoutRes
import resources.StringResources
import java.util.Locale

open class MoreActivity : AppCompatActivity(), MoreAdapter.MoreListener {

    val adapter: MoreAdapter = MoreAdapter(this)

    /**
     * Maps each label shown in the contact dialog to the intent started when that label is picked.
     * It is null here, so a Contact entry does nothing unless a subclass fills it.
     */
    open val contactOptions: Map<String, Intent>? = null

    open val viewModel: MoreViewModel
        get() = ViewModelProvider(this).get(MoreViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutRes.activity_more)

        setupToolbar()

        findViewById<RecyclerView>(IdRes.amContentRv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(IdRes.amContentRv).adapter = adapter

        adapter.moreItems = viewModel.moreItems
    }

    override fun onResume() {
        super.onResume()
        Track.screenView(TrackingEvent.ScreenView.MoreInformation)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Runs the item's action first and then reports the item to the view model, so the view model
     * sees every tapped entry of either kind.
     */
    override fun onSelected(item: MoreItem) {
        when (item.type) {
            is MoreItemType.Link -> openLink(item.title, item.type.url)
            MoreItemType.Contact -> showContactAlert(item.title)
        }
        viewModel.onSelected(item)
    }

    private fun openLink(title: String, url: String) {
        // Any URL that contains "pdf" in any letter case, such as ".../Guide.PDF", goes to the
        // external browser. Every other URL opens through the app's web intent.
        if (url.lowercase(Locale.getDefault()).contains("pdf")) {
            BrowseUriUtils.openUrlInWebBrowser(this, url)
        } else {
            startActivity(IntentProvider.getWebIntentFactory().createIntent(this, title, url))
        }
    }

    private fun setupToolbar() = with(findViewById<Toolbar>(IdRes.toolbar)) {
        setSupportActionBar(this)
    }

    private fun showContactAlert(title: String) {
        contactOptions?.let { contactOptions ->
            AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(contactOptions.keys.toTypedArray<CharSequence>()) { _, which ->
                    try {
                        // The tapped index selects a key from the same key order used to build the
                        // labels. With keys ["Phone", "Email"], index 1 starts the Email intent.
                        // If no app can handle the intent, the error is only logged.
                        startActivity(contactOptions[contactOptions.keys.toList()[which]])
                    } catch (exception: ActivityNotFoundException) {
                        Logger.error(exception)
                    }

                }
                .setNegativeButton(StringResources.cancel) { _, _ -> }
                .create()
                .show()
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number already filled in, without placing the call.
     */
    protected fun getCallIntent(phoneNumber: String): Intent {
        return Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))
    }

    protected fun getEmailIntent(email: String): Intent {
        val intent = Intent(Intent.ACTION_SENDTO)

        with(intent) {
            this.data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        }

        return intent
    }

}
