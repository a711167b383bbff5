/*
 * Shows an age verification dialog with a QR code built from a nonce, alongside either a waiting
 * indicator or a confirmation. newInstance puts the nonce and initial state into the fragment
 * arguments. onViewCreated applies that state, then builds the code bitmap off the main thread and
 * fades it in. Callers can switch state later with setState, and every dismissal notifies the
 * optional listener.
 */
package com.lorrilix.core.cart.verification

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.lorrilix.core.support.ScreenBrightnessLifecycleObserver
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.util.util.CodeGenerationUtils
import res.DimenRes
import res.IdRes
import res.LayoutRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import logging.Logger

class AgeVerificationDialog : DialogFragment() {

    companion object {

        const val TAG = "AgeVerificationDialog"
        private const val ARG_NONCE = "arg_nonce"
        private const val ARG_STATE = "arg_state"

        /**
         * State codes accepted by setState; any other value leaves the views unchanged.
         */
        const val STATE_WAITING = 0
        const val STATE_CONFIRMED = 1

        /**
         * Values go into the arguments bundle so they survive when the system recreates the
         * fragment.
         */
        @JvmStatic
        fun newInstance(nonce: String, state: Int): AgeVerificationDialog {
            val fragment = AgeVerificationDialog()
            val args = Bundle()
            args.putString(ARG_NONCE, nonce)
            args.putInt(ARG_STATE, state)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy because resources need an attached context; it is first read in onViewCreated and
     * truncated to whole pixels for both sides of the code.
     */
    private val mCodeSize: Int by lazy { resources.getDimension(DimenRes.ageVerificationCodeSize).toInt() }

    interface VerificationListener {
        fun onDismissVerification()
    }

    /**
     * Kept only in memory, so a recreated fragment has no listener until one is set again.
     */
    private var mVerificationListener: VerificationListener? = null

    fun setVerificationListener(verificationListener: VerificationListener) {
        mVerificationListener = verificationListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must run before content is set on the dialog, which is why it follows creation directly.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Bound to the view lifecycle, and it holds the activity only through a weak reference.
        viewLifecycleOwner.lifecycle.addObserver(ScreenBrightnessLifecycleObserver(WeakReference(activity)))
        return inflater.inflate(LayoutRes.dialogAgeVerification, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Fires on every dismissal, whether the state is waiting or confirmed.
        mVerificationListener?.onDismissVerification()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The state is shown before the code is generated, so the right status views are visible
        // while the image loads; without arguments, both steps are skipped.
        arguments?.apply {
            setState(getInt(ARG_STATE))
        }

        // Runs in the fragment's lifecycle scope, so it is cancelled when the fragment is
        // destroyed. A null bitmap leaves the image view as it was.
        arguments?.getString(ARG_NONCE)?.also { nonce ->
            lifecycleScope.launch {
                generateBarcode(nonce, mCodeSize)?.also { bitmap ->
                    requireView().findViewById<AppCompatImageView>(IdRes.lavCodeImg).setImageBitmap(bitmap)
                    AdditiveAnimator.animate(requireView().findViewById<AppCompatImageView>(IdRes.lavCodeImg)).alpha(1f).start()
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()

        // Tracked on every resume, so coming back to the dialog records another screen view.
        Track.screenView(TrackingEvent.ScreenView.AgeVerification)
    }

    /**
     * Works only after the view exists, because the helpers call requireView.
     */
    fun setState(state: Int) {
        when (state) {
            STATE_WAITING -> showWaiting()
            STATE_CONFIRMED -> showConfirmed()
        }
    }

    /**
     * Hides the confirmed group before showing the waiting group, so the two are never both
     * visible after a call.
     */
    private fun showWaiting() {
        requireView().findViewById<AppCompatImageView>(IdRes.lavConfirmedImg).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(IdRes.lavConfirmedTxt).visibility = View.GONE

        requireView().findViewById<ProgressBar>(IdRes.lavLoadingPb).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(IdRes.lavWaitingTxt).visibility = View.VISIBLE
    }

    /**
     * Mirror of showWaiting: waiting views are hidden and confirmed views are shown.
     */
    private fun showConfirmed() {
        requireView().findViewById<AppCompatTextView>(IdRes.lavWaitingTxt).visibility = View.GONE
        requireView().findViewById<ProgressBar>(IdRes.lavLoadingPb).visibility = View.GONE

        requireView().findViewById<AppCompatImageView>(IdRes.lavConfirmedImg).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(IdRes.lavConfirmedTxt).visibility = View.VISIBLE
    }

    private suspend fun generateBarcode(nonce: String, sizePx: Int): Bitmap? {
        // Encoding runs on the Default dispatcher, and the result comes back in the caller's
        // context.
        return withContext(Dispatchers.Default) {
            var bitmap: Bitmap? = null

            // A detached fragment has no context, so the result stays null.
            context?.let {
                try {
                    // Square code: for example, a size of 300 gives a 300 by 300 bitmap.
                    bitmap = CodeGenerationUtils.createBarcodeBitmap(it, nonce, BarcodeFormat.QR_CODE, false, sizePx, sizePx)
                } catch (e: WriterException) {
                    Logger.error(e)
                }
            }

            bitmap
        }
    }
}
