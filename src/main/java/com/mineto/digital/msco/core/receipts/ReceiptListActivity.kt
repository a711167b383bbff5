/*
 * Shows a paged, pull-to-refresh list of receipts backed by ReceiptListViewModel. onCreate wires
 * the swipe refresh to pullReceipts, adds the divider and a scroll listener that asks for the next
 * page, then feeds each receipts update into ReceiptListAdapter. The isLoading flag is shared
 * between the scroll listener and the observer: it is set when a page is requested and cleared on
 * the next update, so only one request is in flight from scrolling. Tapping a receipt starts the
 * details screen through IntentProvider, and each resume reports an invoices screen view.
 */
package com.mineto.digital.msco.core.receipts

import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mineto.digital.msco.core.IntentProvider
import com.mineto.digital.msco.core.MscoBaseActivity
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoActivityReceiptsListBinding
import com.mineto.digital.msco.core.db.greendao.Order
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceStatus

class ReceiptListActivity : MscoBaseActivity() {
    /**
     * True from a load-more request until the next receipts update arrives; blocks repeated paging
     * while scrolling.
     */
    private var isLoading = false

    private lateinit var binding: MscoActivityReceiptsListBinding
    private lateinit var layoutManager: LinearLayoutManager
    private var adapter: ReceiptListAdapter? = null
    private val viewModel: ReceiptListViewModel by lazy {
        ViewModelProvider(this).get(ReceiptListViewModel::class.java)
    }

    private val receiptsListener = object : ReceiptsListener {
        override fun onReceiptItemClick(receiptId: String, transactionId: String) {
            startActivity(
                IntentProvider.receiptDetailsIntentFactory.createIntent(
                    this@ReceiptListActivity,
                    receiptId,
                    transactionId
                )
            )
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.arToolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MscoActivityReceiptsListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        binding.arSwipeRefreshLyt.setOnRefreshListener {
            viewModel.pullReceipts()
        }

        layoutManager = LinearLayoutManager(this)
        binding.arReceiptRv.layoutManager = layoutManager
        binding.arReceiptRv.addItemDecoration(
            ReceiptDividerDecoration(
                androidx.core.content.ContextCompat.getColor(this, R.color.sc_receipts_divider),
                resources.getDimensionPixelSize(R.dimen.sc_divider_height),
                resources.getDimensionPixelSize(R.dimen.sc_default_padding)
            )
        )
        // Loads the next page once the last item becomes visible while scrolling down.
        binding.arReceiptRv.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !isLoading) {
                    // Visible count plus first visible index reaching the total means the last
                    // item is on screen: 8 visible from index 12 of 20 gives 20 >= 20 and starts a
                    // load.
                    if (layoutManager.childCount + layoutManager.findFirstVisibleItemPosition() >= layoutManager.itemCount) {
                        isLoading = true
                        viewModel.loadMoreReceipts()
                    }
                }
            }
        })

        // The adapter gets the lifecycle scope, the click listener and the view model's QR code
        // setting for its cards.
        adapter = ReceiptListAdapter(
            lifecycleScope,
            receiptsListener,
            viewModel.useQRCodeInReceiptCard
        )
        binding.arReceiptRv.adapter = adapter
        val receipts = viewModel.receipts
        // Every update, success or error, clears isLoading and the refresh spinner; a null
        // resource or value shows an empty list, and an error also shows its message as a long
        // toast.
        receipts.observe(this) { resource: Resource<List<Order>?>? ->
            isLoading = false
            adapter?.setOrders(resource?.value ?: emptyList())
            binding.arSwipeRefreshLyt.isRefreshing = false
            if (resource?.status == ResourceStatus.ERROR) {
                Toast.makeText(applicationContext, resource.error?.getMessage(), Toast.LENGTH_LONG)
                    .show()
            }
        }
        // The first fetch is started after the observer is registered, so its result reaches the
        // adapter.
        viewModel.pullReceipts()
    }

    override fun onResume() {
        super.onResume()
        Track.screenView(TrackingEvent.ScreenView.Invoices)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
