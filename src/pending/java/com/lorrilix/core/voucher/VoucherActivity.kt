/*
 * Shows the voucher list and switches between loading, content, empty and error views as the view
 * model's voucherItems resource changes. Adapter callbacks go through voucherListener. Opening
 * details starts another activity, while toggling delegates to the view model and sets RESULT_OK
 * for the caller. A lazily built scanner controller inserts its fragment into the container when
 * the scanner button is tapped. Subclasses can supply their own adapter through
 * createVoucherAdapter or reassign voucherListener.
 */
package com.lorrilix.core.voucher

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.IntentProvider
import com.lorrilix.core.R
import com.lorrilix.core.main.ControllerCompatActivity
import com.lorrilix.core.support.BaseFragment
import com.lorrilix.core.support.BaseFragmentController
import com.lorrilix.core.support.ui.recyclerview_decorations.ItemSpacingDecoration
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.voucher.scanner.VoucherScannerFragmentController
import com.lorrilix.util.animation.CommonAnimator
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.view.IconButton

open class VoucherActivity : ControllerCompatActivity() {

    protected val viewModel: VoucherViewModel by viewModels()

    /**
     * Created on first access, which is the first onResume check or a scanner tap. The inserter
     * adds the scanner fragment to avVoucherContainer with no animations and on the back stack, so
     * Back removes it. A null fragment fails at the !! with a NullPointerException.
     */
    private val scannerController: VoucherScannerFragmentController by lazy {
        VoucherScannerFragmentController(this, object : BaseFragmentController.BaseFragmentInserter {
            override fun insertFragment(fragment: BaseFragment?) {
                supportFragmentManager.beginTransaction().setCustomAnimations(0, 0, 0, 0)
                    .add(findViewById<FrameLayout>(R.id.avVoucherContainer).id, fragment!!)
                    .addToBackStack(null)
                    .commit()
            }
        }, null)
    }

    /**
     * A replacement listener must be assigned before adapter is first read in onCreate, because
     * the default createVoucherAdapter passes the listener instance current at that moment.
     */
    protected var voucherListener: VoucherListener = object :
        VoucherListener {
        override fun onShowDetails(voucher: Voucher) {
            startActivity(IntentProvider.getVoucherDetailsIntentFactory()
                    .createIntent(this@VoucherActivity, voucher))
        }

        override fun onToggleState(voucher: Voucher) {
            viewModel.toggleState(voucher)

            // Any toggle marks the result as OK, which VoucherActivityResultContract reports as
            // true, even if the user leaves with Back afterwards.
            setResult(Activity.RESULT_OK)
        }
    }

    protected val adapter: VoucherAdapter by lazy { createVoucherAdapter() }

    open fun createVoucherAdapter() : VoucherAdapter {
        return VoucherAdapter(voucherListener)
    }

    /**
     * These getters look the view up on every access and only work after setContentView has run in
     * onCreate.
     */
    protected val contentLyt: ConstraintLayout
        get() = findViewById(R.id.avContentLyt)

    protected val rootLyt: ConstraintLayout
        get() = findViewById(R.id.avRootLyt)

    protected val toolbar: Toolbar
        get() = findViewById(R.id.avToolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher)
        setupToolbar()

        findViewById<RecyclerView>(R.id.avVouchersRv)
            .addItemDecoration(
                ItemSpacingDecoration(
                    this,
                    1,
                    ItemSpacingDecoration.Spacing.SMALL
                )
            )
        // Reading adapter here triggers its lazy creation and fixes the listener used for item
        // callbacks.
        findViewById<RecyclerView>(R.id.avVouchersRv).adapter = adapter

        viewModel.voucherItems.observe(this, {
            // A null resource or an unlisted status falls through to the else branch and shows the
            // empty view.
            when (it?.status) {
                ResourceStatus.SUCCESS -> {
                    // A SUCCESS with a null value counts as empty. The adapter is then not
                    // updated, so any previous items stay in it while the list is hidden.
                    val voucherItems = it.value ?: listOf()
                    if (voucherItems.isEmpty()) {
                        showEmpty()
                    } else {
                        adapter.setVouchers(voucherItems)
                        showContent()
                    }
                }

                ResourceStatus.LOADING -> {
                    showLoading()
                }

                ResourceStatus.ERROR -> {
                    // Falls back to a generic localized message when the error or its message is
                    // null.
                    showError(it.error?.message ?: getString(R.string.sc_error_unknown_message))
                }

                else -> {
                    showEmpty()
                }
            }
        })

        findViewById<IconButton>(R.id.avScannerBtn).setOnClickListener {
            scannerController.showScanner()
        }

        findViewById<AppCompatButton>(R.id.avTryAgainBtn).setOnClickListener {
            // The reload's results arrive through the voucherItems observer above, which switches
            // the views again.
            viewModel.reloadPromotions()
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips the screen-view event while the scanner fragment is showing, so resuming with the
        // scanner open does not count as a voucher list view.
        if (!scannerController.isShowingScanner()) {
            Track.screenView(TrackingEvent.ScreenView.Vouchers)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like Back, so an open scanner fragment is popped from the back stack before
        // the activity itself finishes.
        onBackPressed()
        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.avToolbar))
    }

    private fun showContent() {
        CommonAnimator()
            .hideViews(
                findViewById<LinearLayout>(R.id.avEmptyLyt),
                findViewById<ProgressBar>(R.id.avLoadingPb)
            )
            .showViews(findViewById<RecyclerView>(R.id.avVouchersRv))
            .start()
    }

    private fun showEmpty() {
        findViewById<AppCompatImageView>(R.id.avMessageImg).setImageResource(R.drawable.lorrilix_ic_warning)
        findViewById<AppCompatTextView>(R.id.avMessageTxt)
            .setText(R.string.lorrilix_vouchers_empty)
        // The empty and error states share avEmptyLyt and differ only in icon, text and this retry
        // button. The button is hidden here because there is nothing to retry.
        findViewById<AppCompatButton>(R.id.avTryAgainBtn).visibility = View.GONE

        CommonAnimator()
            .hideViews(
                findViewById<RecyclerView>(R.id.avVouchersRv),
                findViewById<ProgressBar>(R.id.avLoadingPb)
            )
            .showViews(findViewById<LinearLayout>(R.id.avEmptyLyt))
            .start()
    }

    private fun showError(message: String) {
        findViewById<AppCompatImageView>(R.id.avMessageImg).setImageResource(R.drawable.lorrilix_ic_error)
        findViewById<AppCompatTextView>(R.id.avMessageTxt)
            .text = message
        // Shown for errors so the user can call reloadPromotions from the same screen.
        findViewById<AppCompatButton>(R.id.avTryAgainBtn).visibility = View.VISIBLE

        CommonAnimator()
            .hideViews(
                findViewById<RecyclerView>(R.id.avVouchersRv),
                findViewById<ProgressBar>(R.id.avLoadingPb)
            )
            .showViews(findViewById<LinearLayout>(R.id.avEmptyLyt))
            .start()
    }

    /**
     * The RecyclerView stays visible next to the progress bar, so items from an earlier load
     * remain on screen during a reload.
     */
    private fun showLoading() {
        CommonAnimator()
            .hideViews(
                findViewById<LinearLayout>(R.id.avEmptyLyt),
            )
            .showViews(
                findViewById<RecyclerView>(R.id.avVouchersRv),
                findViewById<ProgressBar>(R.id.avLoadingPb)
            )
            .start()
    }
}
