/*
 * Shows an error for one scanned code. It fills in the message, makes the error layout visible,
 * then plays an intro animation. When that animation ends it shakes the barcode frame, vibrates,
 * wires the cancel button and starts a reading timer. Whichever comes first, the timer or a click,
 * plays animateErrorCancel and calls onResetError, which the owner uses to leave the state.
 * grabError chooses the intro: a grab animation on the code, or the pulsing dot fading away.
 * isActive, cleared on exit, keeps a late intro callback from starting the timer after the state
 * is gone.
 */
package com.lorrilix.util.scanner.statemachine.states

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import at.wirecube.additiveanimations.additive_animator.f_2
import at.wirecube.additiveanimations.additive_animator.v_2
import com.lorrilix.util.animation.CommonAnimationStates
import com.lorrilix.util.animation.CommonAnimator
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScanPreview
import com.lorrilix.util.scanner.ScanView
import com.lorrilix.util.scanner.statemachine.ScannerState
import com.lorrilix.util.util.VibrationUtils
import kotlin.math.max
import kotlin.math.min
import resources.R

class ErrorScanState(
        private val scanView: ScanView,
        private val codeForError: DecoderScanInfo,
        private val error: ResourceError,
        private val grabError: Boolean,
        private val stateCallback: ErrorScanStateCallback) : ScannerState {

    /**
     * This flag starts true and is cleared only by onExitState. The intro-animation end callbacks
     * check it.
     */
    private var isActive: Boolean = true
    /**
     * Bound to the main looper, so the timeout runs on the UI thread that the view calls need.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * This mirrors the cancel button's action but does not remove callbacks, because the runnable
     * has already fired.
     */
    private val timeoutRunnable = Runnable {
        scanView.animateErrorCancel()
        stateCallback.onResetError()
    }

    override fun onCodeDetected(scanInfo: DecoderScanInfo, isInFocusArea: Boolean) {}

    override fun onGainFocus(scanInfo: DecoderScanInfo) {}

    override fun onLoseFocus(scanInfo: DecoderScanInfo) {}

    override fun onPreviewUpdate(previewItem: ScanPreview) {}

    override fun onEnterState() {
        // The button is enabled here, but its click listener is attached only in end, so a click
        // during the intro has no effect.
        scanView.findViewById<AppCompatImageView>(R.id.lsvCancelErrorButton).isEnabled = true
        scanView.findViewById<AppCompatImageView>(R.id.lsvCancelErrorButton).isClickable = true

        // Connection errors show a generic string, and every other type shows error.message as it
        // is.
        if (error.type == ResourceError.Type.CONNECTION) {
            scanView.findViewById<AppCompatTextView>(R.id.lsvErrorTextView).setText(R.string.error_general)
        } else {
            scanView.findViewById<AppCompatTextView>(R.id.lsvErrorTextView).text = error.message
        }

        v_2.cancelAnimation(scanView.findViewById<AppCompatImageView>(R.id.ivPopup), View.ALPHA)
        f_2.p(scanView.findViewById<AppCompatImageView>(R.id.ivPopup))
                .setDuration(200)
                .alpha(0f)
                .start()

        // end runs only from an intro completion callback, and only while isActive is true.
        val end = {
            CommonAnimator()
                    .failureShake(scanView.findViewById<ConstraintLayout>(R.id.lsvBarcodeFrame))
                    .start()
            VibrationUtils.errorVibrate(scanView.context)
            scanView.findViewById<AppCompatImageView>(R.id.lsvCancelErrorButton).setOnClickListener {
                // Removing the pending timeout stops onResetError from also being called by the
                // timer.
                handler.removeCallbacks(timeoutRunnable)
                scanView.animateErrorCancel()
                stateCallback.onResetError()
            }
        }

        scanView.findViewById<ConstraintLayout>(R.id.lsvErrorLayout).visibility = View.VISIBLE
        // With grabError the layout starts transparent and is handed to animateGrabbingBarcode.
        // Otherwise it is shown at full alpha straight away while the pulsing dot animates out.
        if (grabError) {
            scanView.findViewById<ConstraintLayout>(R.id.lsvErrorLayout).alpha = 0f

            scanView.animateGrabbingBarcode(codeForError, scanView.findViewById<ConstraintLayout>(R.id.lsvErrorLayout)) {
                // Skipped when the state was left before the animation ended.
                if (isActive) {
                    // The timer starts at the end of the intro, so the reading time does not
                    // include the animation.
                    startReadingTimer()
                    end()
                }
            }
        } else {
            scanView.findViewById<ConstraintLayout>(R.id.lsvErrorLayout).alpha = 1f
            f_2.q(scanView.findViewById<ConstraintLayout>(R.id.pulsingDot), 200)
                    .state(CommonAnimationStates.goneScaleDownAndFade(false, 1f) {
                        if (isActive) {
                            startReadingTimer()
                            end()
                        }
                    })
                    .start()
        }
    }

    /**
     * The delay is 0.03 s per character, clamped to the range 3 to 20 s. A 50-character message
     * gives 1.5 s, raised to 3000 ms. A 200-character message gives 6000 ms. The cap is reached at
     * about 667 characters.
     */
    private fun startReadingTimer() {
        val readingTime = max(3.0, min(20.0, scanView.findViewById<AppCompatTextView>(R.id.lsvErrorTextView).text.toString().length * 0.03)) * 1000

        handler.postDelayed(timeoutRunnable, readingTime.toLong())
    }

    /**
     * isActive is cleared first so that any intro callback arriving later does nothing. The button
     * is then disabled and its listener removed.
     */
    override fun onExitState() {
        isActive = false
        v_2.cancelAnimation(scanView.findViewById<AppCompatImageView>(R.id.ivPopup), View.ALPHA)
        f_2.q(scanView.findViewById<AppCompatImageView>(R.id.ivPopup), 100)
                .alpha(0f)
                .start()

        scanView.findViewById<AppCompatImageView>(R.id.lsvCancelErrorButton).isEnabled = false
        scanView.findViewById<AppCompatImageView>(R.id.lsvCancelErrorButton).isClickable = false
        scanView.findViewById<AppCompatImageView>(R.id.lsvCancelErrorButton).setOnClickListener(null)
    }

    /**
     * The owner implements this. It is called from a timeout or a cancel click.
     */
    interface ErrorScanStateCallback {
        fun onResetError()
    }
}
