/*
 * Shows a banner whose progress bar moves the current total price toward a target price, with text
 * for both, and animates the changes. Animators come from an AnimatorFactory, which defaults to a
 * slide between -72dp and 0dp. updatePrices stores the prices, refreshes the texts and the bar
 * max, and then either sets progress directly or calls animateProgress. animateProgress picks a
 * chain from whichever animator of the running set has started. The four animator fields are
 * shared by every set built here. currentAnimatorSet holds the latest set, so cancelAnimation can
 * stop it before a new one starts.
 */
package de.mineto.app.telnolix.customviews.ralvidor.view

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ralvidor.animation.AnimatorFactory
import app.ralvidor.animation.SlideAnimationProvider
import app.ui.progress.ProgressColorResolver
import databinding.FragmentDeliveryAddressBinding
import de.mineto.app.style.animation.extensions.onEnd
import app.click.debounce.getDimensionPx
import app.click.debounce.getStringFromRes
import app.click.debounce.scaleDp
import app.address.text.Price
import app.resources.ids.SecondaryResourceIds
import resources.StringResources
import kotlin.math.roundToInt

class PriceRalviDorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = FragmentDeliveryAddressBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private var animationProvider: AnimatorFactory = SlideAnimationProvider(
        firstY = context.scaleDp(-72),
        secondY = context.scaleDp(0)
    )

    /**
     * Both prices start at zero cents. shouldAnimate reads them as the previous values before
     * updatePrices overwrites them.
     */
    private var totalPrice = Price.fromCents(0)
    private var targetPrice = Price.fromCents(0)

    private var introAnimator = animationProvider.createEnterAnimator(
        binding.root
    )
    private var outroAnimator = animationProvider.createExitAnimator(
        binding.root
    )

    private var counterAnimator = animationProvider.createIndeterminateAnimator()
    /**
     * The starting target of 0 is replaced each time a chain is built.
     */
    private var progressAnimator = animationProvider.createProgressAnimator(binding.progressBar, 0)

    private var currentAnimatorSet = AnimatorSet()

    /**
     * Any running set is cancelled before all four animators are rebuilt. The progress animator
     * targets the stored total in hundredths, so 12.34 becomes 1234.
     */
    fun setAnimationProvider(provider: AnimatorFactory) {
        cancelAnimation()
        animationProvider = provider
        introAnimator = animationProvider.createEnterAnimator(
            binding.root
        )
        outroAnimator = animationProvider.createExitAnimator(
            binding.root
        )
        counterAnimator = animationProvider.createIndeterminateAnimator()
        progressAnimator = animationProvider.createProgressAnimator(
            binding.progressBar,
            (100 * totalPrice.eur).roundToInt()
        )
    }

    init {

        // An empty listener still makes the root clickable, so it takes taps itself.
        binding.root.setOnClickListener { }
        // The cast needs the binding root to be a ConstraintLayout; any other type throws
        // ClassCastException.
        val rootLayout = binding.root as ConstraintLayout
        rootLayout.setBackgroundColor(Color.WHITE)
        rootLayout.elevation = context.getDimensionPx(
            SecondaryResourceIds.dimensionId
        ).toFloat()
        // The colour is recomputed on every progress change, including each animated step.
        binding.progressBar.setOnProgressChangedListener {
            updateProgressTextColor()
        }
    }

    /**
     * Any exception from cancel is swallowed, so callers always go on to build the next set.
     */
    private fun cancelAnimation() {
        try {
            currentAnimatorSet.cancel()
        } catch (ignore: Exception) {
        }
    }

    private fun startFullAnimation(progressValue: Int) {
        cancelAnimation()
        progressAnimator = animationProvider.createProgressAnimator(
            binding.progressBar,
            progressValue
        )

        AnimatorSet().apply {
            // Each after() on the builder orders outroAnimator after the given animator, so
            // outroAnimator starts once counter, progress and intro have all ended.
            play(outroAnimator).after(counterAnimator)
                .after(progressAnimator)
                .after(introAnimator)
            start()
            currentAnimatorSet = this
        }
    }

    private fun isTargetReached() = totalPrice.cents >= targetPrice.cents

    /**
     * This is the same chain as startFullAnimation but without introAnimator.
     */
    private fun startProgressAnimation(progressValue: Int) {
        cancelAnimation()
        progressAnimator = animationProvider.createProgressAnimator(
            binding.progressBar,
            progressValue
        )

        AnimatorSet().apply {
            play(outroAnimator).after(counterAnimator)
                .after(progressAnimator)
            start()
            currentAnimatorSet = this
        }
    }

    private fun updateProgressTextColor() {
        val targetColor = ProgressColorResolver
                .resolveProgressColor(
                        progressBar = binding.progressBar,
                        anchor = binding.progressValueText
                )
        binding.progressValueText.setTextColor(targetColor)
    }

    /**
     * This runs before the fields are updated, so isTargetReached checks the previous prices. For
     * old 20/15 and new 22/15 it returns false and the bar is set directly. It also returns false
     * when the old and new totals are both zero.
     */
    private fun shouldAnimate(
        total: Price,
        target: Price
    ) = !(isTargetReached() && total.cents >= target.cents)
            && !(totalPrice.cents == 0 && total.cents == 0)

    // Starts the new progress animation or chains it onto the one currently running.
    private fun animateProgress(progressValue: Int) {
        // With no set running, the full chain including the intro is built.
        if (!currentAnimatorSet.isRunning) {
            startFullAnimation(progressValue)
        } else {

            // While intro or progress is active, the new value waits until progressAnimator ends,
            // and then the shorter chain starts.
            if (introAnimator.isStarted || progressAnimator.isStarted) {
                progressAnimator.onEnd {
                    startProgressAnimation(progressValue = progressValue)
                }

            } else if (counterAnimator.isStarted) {
                startProgressAnimation(progressValue)

            } else if (outroAnimator.isStarted) {
                // Listeners are cleared after the restart, so this callback does not fire again
                // when a later chain ends outroAnimator.
                outroAnimator.onEnd {

                    startFullAnimation(progressValue = progressValue)
                    outroAnimator.removeAllListeners()
                }
            } else {
                startFullAnimation(progressValue = progressValue)
            }
        }
    }

    private fun updateMax() {
        // A target of 15.00 gives max 1500, the same scale used for progress.
        binding.progressBar.max = (100 * targetPrice.eur).roundToInt()
    }

    private fun updateTargetText() {
        // A total equal to the target shows the reached text.
        binding.targetText.text = if (totalPrice.eur < targetPrice.eur) {
            context.getString(StringResources.targetPriceText, targetPrice.eur)
        } else {
            getStringFromRes(
                id = StringResources.targetReachedText
            )
        }
    }

    private fun updateProgressText() {
        binding.progressValueText.text = context.getString(
            StringResources.progressValueText,
            totalPrice.eur
        )
    }

    /**
     * Order matters here: willAnimate needs the old prices, and max must be updated before
     * progress so the new value is measured against the new target.
     */
    fun updatePrices(totalPrice: Price, targetPrice: Price) {
        val willAnimate = shouldAnimate(
            totalPrice, targetPrice
        )

        this.totalPrice = totalPrice
        this.targetPrice = targetPrice

        updateTargetText()
        updateProgressText()

        updateMax()

        val progress = (100 * this.totalPrice.eur).roundToInt()

        if (willAnimate) {
            animateProgress(progress)
        } else {
            binding.progressBar.progress = progress
        }
    }
}
