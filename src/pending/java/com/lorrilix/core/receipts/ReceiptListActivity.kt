/*
 * Shows receipts as a paged list that can be refreshed by swiping, backed by ReceiptListViewModel.
 * onCreate sets up the RecyclerView with its layout manager, divider, scroll listener and adapter,
 * then observes viewModel.receipts and starts the first pullReceipts. Each emission flows into the
 * adapter through setOrders. Full pulls come from startup and swipe-to-refresh, and extra pages
 * come from scrolling down. The isLoading flag is shared between the scroll listener and the
 * observer, so scrolling requests at most one more page until the next emission. Tapping a receipt
 * opens its details screen.
 */
package com.lorrilix.core.receipts

import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.t_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorrilix.core.IntentProvider
import com.lorrilix.core.LorrilixBaseActivity
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.util.resource.ResourceStatus

import resources.R

class ReceiptListActivity : LorrilixBaseActivity() {

    private lateinit var layoutManager: LinearLayoutManager
    private var adapter: ReceiptListAdapter? = null
    /**
     * Set by the scroll listener before it calls loadMoreReceipts, and cleared by the receipts
     * observer on every emission.
     */
    private var isLoading: Boolean = false

    /**
     * Resolved lazily on first use, after the activity exists. ViewModelProvider returns the same
     * instance across configuration changes.
     */
    private val viewModel: ReceiptListViewModel by lazy {
        ViewModelProvider(this).get(ReceiptListViewModel::class.java)
    }

    /**
     * Handed to the adapter. It builds the details intent from both ids and starts it.
     */
    private val receiptsListener = object: ReceiptsListener {
        override fun onReceiptItemClick(receiptId: String, transactionId: String) {
            startActivity(
                IntentProvider.getReceiptDetailsIntentFactory()
                    .createIntent(this@ReceiptListActivity, receiptId, transactionId)
            )
        }
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipt_list)
        setupToolbar()

        // Sets up the swipe refresh when the user swipes to refresh
        findViewById<SwipeRefreshLayout>(R.id.arSwipeRefreshLyt).setOnRefreshListener {
            viewModel.pullReceipts()
        }

        // This lateinit field must be assigned here, before the scroll listener below can read it.
        layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.arReceiptRv).layoutManager = layoutManager

        findViewById<RecyclerView>(R.id.arReceiptRv).addItemDecoration(
                ReceiptDividerDecoration(
                        ContextCompat.getColor(this, R.color.receipt_divider),
                        resources.getDimensionPixelSize(R.dimen.receipt_divider_height),
                        resources.getDimensionPixelSize(R.dimen.receipt_divider_padding)
                )
        )

        // loads the next page once the end of the list is reached
        findViewById<RecyclerView>(R.id.arReceiptRv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger paging. Upward scrolls and calls where dy is 0
                // are ignored.
                if (dy > 0) {
                    if (!isLoading) {
                        if (layoutManager.childCount + layoutManager.u() >=
                                layoutManager.itemCount) {
                            // Set before the request so that repeated onScrolled calls in the same
                            // fling don't request the same page again.
                            isLoading = true

                            viewModel.loadMoreReceipts()
                        }
                    }
                }
            }
        })

        adapter = ReceiptListAdapter(t_2.a(this), receiptsListener, viewModel.getUseQRCodeInReceiptCard())
        findViewById<RecyclerView>(R.id.arReceiptRv).adapter = adapter

        // Every emission clears isLoading and stops the refresh spinner, whether it succeeded or
        // failed. A null resource or null value empties the list.
        viewModel.receipts.observe(this, Observer { resource ->
            isLoading = false
            adapter?.setOrders(resource?.value ?: emptyList())

            findViewById<SwipeRefreshLayout>(R.id.arSwipeRefreshLyt).isRefreshing = false

            if(resource?.status == ResourceStatus.ERROR) {
                // On ERROR the adapter has already been given resource.value, or an empty list,
                // before this toast shows the message.
                Toast.makeText(this.applicationContext, resource.error?.message, Toast.LENGTH_LONG).show()
            }
        })

        // Called after the observer is registered, so the first result is delivered to the
        // adapter.
        viewModel.pullReceipts()
    }

    override fun onResume() {
        super.onResume()

        // Records a screen view on every resume, not just on creation.
        Track.screenView(TrackingEvent.ScreenView.Invoices)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar's up arrow behave like the back button.
        onBackPressed()

        return true
    }
}
