/*
 * Shows a dialog where the user types a code by hand, which is submitted as an EAN-13 ScannedCode
 * to a ManualEanInputViewModel; the dialog then reacts to the results the view model emits.
 * onCreate wires everything: it inflates the binding, sets up window and inset handling, enables
 * submit once enough characters are typed, and collects manualEanInputResult while the dialog is
 * resumed. On SUCCESS it fills the product preview and passes the result, the submitted code's
 * value and the preview image view to the listener, sometimes after a grab animation that shrinks
 * the card onto the image. On ERROR it shakes the field and shows a tooltip. The appearance
 * animation is started both by the first nonzero IME inset and by a call delayed 500 ms, and the
 * hasAlreadyAppeared flag it sets changes how later inset changes are handled.
 */
package com.mineto.digital.msco.core.scanning

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutManualScanEanDialogFragmentBinding
import com.mineto.digital.msco.core.networking.image.CommonImageLoader
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.style.MscoLottieAnimation
import com.mineto.digital.msco.core.style.MscoLottieAnimationProvider
import com.mineto.digital.msco.core.style.StylesheetProvider
import com.mineto.digital.msco.core.support.extensions.loadProductImage
import com.mineto.digital.msco.core.support.ui.helper.DpConverter
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.util.animation.CommonAnimator
import com.mineto.digital.msco.util.animation.interpolator.SpringInterpolator
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.scanner.ScannedCodeType
import com.mineto.digital.msco.util.thread.ThreadUtils
import com.mineto.digital.msco.util.util.Either
import com.mineto.digital.msco.util.util.VibrationUtils
import com.mineto.digital.msco.util.util.cornerRadiusProperty

import kotlinx.coroutines.launch

class ManualEanInputDialog(
	context: Context,
	private val listener: ManualEanInputListener
) :
	ComponentDialog(context, R.style.SC_Dialog_ManualEanInput) {
	/**
	 * Both the text watcher and the Done action use this threshold: "12" keeps submit disabled,
	 * while "123" enables it.
	 */
	private val minimumInputLength = 3

	/**
	 * Stays null until onCreate inflates it, so the binding getter throws if any method touching
	 * views runs before onCreate.
	 */
	private var _binding: MscoLayoutManualScanEanDialogFragmentBinding? = null
	private val binding
		get() = _binding!!

	/**
	 * One view model per dialog instance; its manualEanInputResult flow is collected in onCreate.
	 */
	private val viewModel = ManualEanInputViewModel()

	/**
	 * The code most recently passed to the view model, reported with its result.
	 */
	private var submittedScannedCode: ScannedCode? = null

	/**
	 * Set by doAppearanceAnimation. Before it is true, inset changes only set padding, and only
	 * when the IME bottom inset is nonzero; afterwards every inset change animates the bottom
	 * padding.
	 */
	private var hasAlreadyAppeared = false

	private fun doAppearanceAnimation() {
		hasAlreadyAppeared = true
		// The container scales around the background's vertical pivot, expressed in container
		// coordinates as the background's own pivotY plus its y offset.
		binding.contentContainer.pivotY =
			binding.manualEanInputBackground.pivotY + binding.manualEanInputBackground.y
		// Animates from the values set in prepareForAppearanceAnimation: the protection view fades
		// from 0 to 0.3 alpha and the container springs from scale 0 to 1 over 450 ms.
		AdditiveAnimator.animate(binding.backgroundProtectionView)
			.setDuration(450L)
			.alpha(0.3f)
			.target(binding.contentContainer)
			.switchInterpolator(SpringInterpolator(0.17, 4.5))
			.scale(1.0f)
			.start()
	}

	private fun hideKeyboard() {
		val inputMethodManager =
			ContextCompat.getSystemService(context, InputMethodManager::class.java) as InputMethodManager
		inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
	}

	/**
	 * Must run before the first appearance so that doAppearanceAnimation starts from an invisible,
	 * zero-scaled container.
	 */
	private fun prepareForAppearanceAnimation() {
		binding.backgroundProtectionView.alpha = 0f
		binding.contentContainer.scaleX = 0f
		binding.contentContainer.scaleY = 0f
	}

	@Suppress("MagicNumber")
	private fun setLoading(loading: Boolean) {
		binding.submitButton.setLoading(loading)
		// The label is reset only when loading ends; while loading, the button's own loading state
		// is shown instead.
		if (!loading) {
			binding.submitButton.setText(R.string.sc_scan_manual_input_submit_button)
		}
	}

	/**
	 * Only the first product is previewed. With more than one product the name is still the first
	 * product's, but both image URIs fall back to fallbackImage. A voucher shows its name and
	 * thumbnail, or a layered fallback background and icon when it has no thumbnail.
	 */
	private fun setupUiWithResult(resultResource: Resource<Either<List<ProductDetail>, Voucher>>) {
		val result = resultResource.value

		result?.apply {
			ifLeft {
				it.firstOrNull()?.let { productDetail ->
					@Suppress("ktlint:standard:max-line-length")
					val fallbackImage = Uri.parse("fallbackImage.jpeg")
					val productNameString = productDetail.productName
					binding.productPreviewText.text = productNameString
					CommonImageLoader.loadProductImage(
						binding.productPreviewImage,
						if (it.size > 1) {
							fallbackImage
						} else {
							productDetail.mainImage?.detail
						},
						if (it.size > 1) {
							fallbackImage
						} else {
							productDetail.mainImage?.thumbnail
						},
						context.resources.getDimension(R.dimen.sc_big_radius)
					)
					Unit
				}
			}.ifRight {
				binding.productPreviewText.text = it.name
				val uri = it.thumbnail?.let { imageUrl -> Uri.parse(imageUrl) }
				if (uri != null) {
					binding.productPreviewImage.loadProductImage(uri, uri, context.resources.getDimension(R.dimen.sc_big_radius))
				} else {
					val background = ContextCompat.getDrawable(context, R.drawable.sc_voucher_fallback_background)
					val icon =
						ContextCompat.getDrawable(context, MscoImageProvider.getImageResId(MscoImage.VOUCHER_FALLBACK))
					// The background layer is drawn below the icon layer.
					val layerDrawable = LayerDrawable(arrayOf(background, icon))
					binding.productPreviewImage.setImageDrawable(layerDrawable)
				}
			}
		}
	}

	@Suppress("MagicNumber")
	private fun showErrorTooltip(error: ResourceError) {
		// Both not-found types share one message; any other error uses its own message, and the
		// non-null assertion throws if that message is null.
		val errorMessage =
			(if (error.type == ResourceError.Type.PRODUCT_NOT_FOUND || error.type == ResourceError.Type.VOUCHER_NOT_FOUND) {
				context.getString(R.string.sc_scan_manual_input_product_not_found_error)
			} else {
				error.getMessage()
			})!!
		// A tooltip needs both a window and an owner activity. Without an owner activity a long
		// toast is shown; without a window nothing is shown.
		window?.let { targetWindow ->
			ownerActivity?.let { ownerActivity ->
				Tooltip.Builder(ownerActivity)
					.anchorView(binding.eanInputEditText)
					.color(Tooltip.Color.PROMINENT)
					.window(targetWindow)
					.showDuration(-1L)
					.text(errorMessage)
					.build().show()
			} ?: Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
		}
	}

	@Suppress("MagicNumber")
	private fun showGrabProductAnimation(endAction: (flag: Boolean) -> Unit) {
		// Fixes the layout size to the current measured size so that the later width and height
		// animations start from real pixel values.
		binding.manualEanInputBackground.layoutParams.width =
			binding.manualEanInputBackground.measuredWidth
		binding.manualEanInputBackground.layoutParams.height =
			binding.manualEanInputBackground.measuredHeight
		binding.productPreviewContainer.alpha = 0.0f
		// Over 200 ms, fades out the input controls and the protection view while the keyboard is
		// hidden. After 150 ms more, it fades in the preview and starts the background's height
		// animation to 180 dp.
		val fadeAnimator = AdditiveAnimator.animate(binding.manualEanInputBackground, 200L)
			.addStartAction {
				hideKeyboard()
			}
			.targets(
				binding.manualEanInputAnimation,
				binding.eanInputEditText,
				binding.submitButton,
				binding.closeButton,
				binding.eanInputMessageText,
				binding.eanInputTitleText,
				binding.backgroundProtectionView
			)
			.alpha(0.0f)
			.thenWithDelay(150L)
			.target(binding.productPreviewContainer)
			.alpha(1.0f)
			.target(binding.manualEanInputBackground)

		// Once the previous step ends plus 200 ms, over 400 ms it fades the preview text, centres
		// the image and shrinks the background to the image's measured size.
		val shrinkAnimator = fadeAnimator
			.height(DpConverter.convertDpToPx(180.0f, context))
			.thenDelayAfterEnd(200L)
			.setDuration(400L)
			.target(binding.productPreviewText)
			.alpha(0.0f)
			.target(binding.productPreviewImage)
			.centerY(binding.productPreviewContainer.pivotY)
			.target(binding.manualEanInputBackground)
			.width(binding.productPreviewImage.measuredWidth)
			.height(binding.productPreviewImage.measuredHeight)

		val bigRadius = context.resources.getDimension(R.dimen.sc_big_radius)

		// The cast requires the layout to give this view a GradientDrawable background; the corner
		// radius animates to the big radius together with the shrink.
		val drawable = binding.manualEanInputBackground.background as GradientDrawable
		shrinkAnimator.property(
			bigRadius,
			drawable.cornerRadiusProperty
		)
			.addEndAction {
				// The end flag is passed through unchanged; the caller in onCreate ignores it.
				endAction(it)
			}
			.start()
	}

	/**
	 * The input is always tagged EAN_13 whatever its length, so "123" is submitted as EAN_13 too.
	 * It is stored before loading so the SUCCESS handler reports the submitted code even if the
	 * field is edited meanwhile.
	 */
	private fun submit(inputtedEanCode: String) {
		// Clears any error tooltip left from a previous attempt.
		window?.let {
			Tooltip.hidePreviousIfExists(it)
		}
		val scannedCode = ScannedCode(inputtedEanCode, ScannedCodeType.EAN_13)
		submittedScannedCode = scannedCode
		viewModel.loadProductsWithManualEan(scannedCode)
	}

	/**
	 * dismiss runs only after the shrink-and-fade animation ends.
	 */
	fun dismissWithCustomDisappearanceAnimation() {
		hideKeyboard()
		AdditiveAnimator.animate(binding.contentContainer).scale(0.85f)
			.alpha(0.0f)
			.target(binding.backgroundProtectionView)
			.alpha(0.0f)
			.addEndAction { dismiss() }
			.start()
	}

	fun getRootView(): ViewGroup = binding.root

	@Suppress("MagicNumber")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		_binding = MscoLayoutManualScanEanDialogFragmentBinding.inflate(LayoutInflater.from(context))

		binding.closeButton.setMscoImage(MscoImage.CLOSE_ROUND_BACKGROUND)
		// Padding uses the combined system-bar and IME bottom inset, while the decision to appear
		// checks only the IME inset, held in the variable named systemInsets.
		ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
			val imeInsets =
				windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
			val systemInsets =
				windowInsets.getInsets(WindowInsetsCompat.Type.ime())
			// The first appearance waits for a bottom inset; later changes animate the padding
			if (!hasAlreadyAppeared) {
				if (systemInsets.bottom != 0) {
					binding.contentContainer.setPadding(0, 0, 0, imeInsets.bottom)
					doAppearanceAnimation()
				}
			} else {
				AdditiveAnimator.animate(binding.contentContainer)
					.bottomPadding(imeInsets.bottom).start()
			}
			windowInsets
		}
		// Together with SOFT_INPUT_STATE_VISIBLE below, focusing the field brings up the keyboard,
		// whose inset triggers the appearance.
		binding.eanInputEditText.requestFocus()

		binding.submitButton.applyButtonStyle(StylesheetProvider.stylesheet.paymentButtonStyle)
		// Stays disabled until the text watcher sees at least minimumInputLength characters.
		binding.submitButton.isEnabled = false
		setLoading(false)
		// Returning true consumes every editor action, so Done with too short an input does
		// nothing.
		binding.eanInputEditText.setOnEditorActionListener { v, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				if (v.text.length >= minimumInputLength) {
					submit(v.text.toString())
				}
			}
			true
		}
		val animationResId =
			MscoLottieAnimationProvider.getAnimationResId(MscoLottieAnimation.MANUAL_EAN_INPUT)

		binding.manualEanInputAnimation.setAnimation(animationResId)

		// Close and back only notify the listener; with setCancelable(false) the dialog never
		// cancels itself, so dismissal is left to the listener or
		// dismissWithCustomDisappearanceAnimation.
		binding.closeButton.setOnClickListener {
			listener.onCancelManualEanInput()
		}
		binding.submitButton.setOnClickListener {
			submit(binding.eanInputEditText.text.toString())
		}

		setCancelable(false)

		// Below API 30, resizing relies on ADJUST_RESIZE; from API 30 on, the decor no longer fits
		// system windows and the inset listener applies the padding itself.
		window?.run {
			setSoftInputMode(
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
					@Suppress("deprecation")
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				} else {
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				}
			)
			WindowCompat.setDecorFitsSystemWindows(this, false)
			// A transparent window background leaves only the protection view and content visible.
			setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		}

		binding.eanInputEditText.addTextChangedListener(
			object : TextWatcher {
				override fun beforeTextChanged(
					text: CharSequence?,
					start: Int,
					count: Int,
					after: Int
				) {
				}

				override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
				}

				override fun afterTextChanged(s: Editable?) {
					s?.apply {
						// Every edit re-evaluates the enabled state and hides any error tooltip.
						binding.submitButton.isEnabled = length >= minimumInputLength
						window?.let {
							Tooltip.hidePreviousIfExists(it)
						}
					}
				}
			}
		)

		lifecycleScope.launch {
			// Collection starts each time the dialog reaches RESUMED and is cancelled when it
			// leaves that state.
			repeatOnLifecycle(Lifecycle.State.RESUMED) {
				viewModel.manualEanInputResult.collect { resource ->
					when (resource.status) {
						ResourceStatus.SUCCESS -> {
							setLoading(false)
							setupUiWithResult(resource)
							// The code is the one that was submitted, falling back to the field's
							// text when nothing has been submitted.
							val scannedCode = submittedScannedCode
								?: ScannedCode(binding.eanInputEditText.text.toString(), ScannedCodeType.EAN_13)
							// With true, the grab animation runs first, then a confirm vibration,
							// then the listener; with false, the listener is called at once.
							resource.value?.let { result ->
								val callListener: ((flag: Boolean) -> Unit) = { addVibration ->
									if (addVibration) {
										showGrabProductAnimation {
											VibrationUtils.confirmVibrate(context)
											listener.onManualEanInputResultReceived(
												result,
												scannedCode.value,
												binding.productPreviewImage
											)
										}
									} else {
										listener.onManualEanInputResultReceived(
											result,
											scannedCode.value,
											binding.productPreviewImage
										)
									}
								}
								if (result is Either.Right) {// Vouchers always get the grab animation before the listener is notified
									callListener(true)
								} else {
									result.ifLeft {
										// One product without addToCartAction gets the animation.
										// Two products, or one product with an action, go straight
										// to the listener. An empty list also counts: its size is
										// 0 and firstOrNull is null.
										val isSingleProductWithoutAction =
											it.size <= 1 &&
												it.firstOrNull()?.addToCartAction == null
										if (isSingleProductWithoutAction) {
											callListener(true)
										} else {
											callListener(false)
										}
									}
								}
							}
						}

						ResourceStatus.ERROR -> {
							setLoading(false)
							// When the error is null, only the loading state is cleared.
							resource.error?.let {
								CommonAnimator().failureShake(binding.eanInputEditText).start()
								showErrorTooltip(it)
								VibrationUtils.errorVibrate(context)
							}
						}

						ResourceStatus.LOADING -> {
							setLoading(true)
						}

						else -> {
							// No-op
						}
					}
				}
			}
		}
		setContentView(binding.root)
		Track.screenView(TrackingEvent.ScreenView.ManualEanInput)

		prepareForAppearanceAnimation()

		// Starts the appearance after 500 ms even if no IME inset has arrived; an inset-triggered
		// run can happen as well.
		ThreadUtils.delayedOnUiThread(500L) {
			doAppearanceAnimation()
		}

		onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				listener.onCancelManualEanInput()
			}
		})
	}

	override fun onStop() {
		super.onStop()
		// Content and protection view become fully transparent whenever the dialog stops.
		binding.contentContainer.alpha = 0.0f
		binding.backgroundProtectionView.alpha = 0.0f
	}
}
