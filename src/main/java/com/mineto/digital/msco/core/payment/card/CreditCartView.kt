/*
 * Builds a card payment form view that reacts to every edit of the holder, number, expiry and CVV
 * fields by reformatting the input, colouring invalid fields and keeping one validity flag per
 * check. Each watcher copies accepted values into the shared creditCardInfo and then calls
 * validateWholeForm, which enables the pay button only when all five flags are true. Tapping pay
 * disables the form views, shows a progress bar and hands creditCardInfo to the listener.
 * showCreditCardForm and removeCreditCardForm animate the form in and out, and
 * setAllowRealPayment(false) fills the fields with built-in sample data.
 */
package com.mineto.digital.msco.core.payment.card

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutCreditCardPaymentBinding
import com.mineto.digital.msco.core.payment.PaymentConstants

class CreditCartView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel offset used both as the downward start offset in showCreditCardForm and as the
     * leftward slide distance in removeCreditCardForm.
     */
    private val formTranslation by lazy { resources.getDimensionPixelSize(R.dimen.sc_payment_card_form_translation).toFloat() }
    private val errorTextColor by lazy { ContextCompat.getColor(context, R.color.sc_payment_label_text_color_error) }

    interface CreditCartListener {
        fun onCreditCardSubmit(creditCardInfo: CreditCardInfo)
    }

    private var mCreditCartListener: CreditCartListener? = null

    /**
     * Inflating with this as parent attaches the layout's views as children of this
     * ConstraintLayout; it is declared before init so the bindings exist when the listeners are
     * wired.
     */
    private val binding = MscoLayoutCreditCardPaymentBinding.inflate(LayoutInflater.from(context), this)

    private var mCreditCardType: CreditCardType = CreditCardType.UNKNOWN

    private val creditCardInfo = CreditCardInfo()

    init {
        setBackgroundResource(R.drawable.sc_drawable_low_contrast_background_on_neutral)
        // A clickable view consumes touches, so taps on the form background do not reach views
        // behind it.
        isClickable = true

        // Turning off clipping lets children that are translated during animations draw outside
        // this view's bounds.
        clipChildren = false
        clipToPadding = false

        val padding = resources.getDimensionPixelSize(R.dimen.sc_default_padding)

        setPadding(padding, padding, padding, padding)

        binding.lccpPayBtn.setOnClickListener {
            // Locks the form while the submission is pending; nothing in this class enables these
            // views again.
            creditCardFormViews.forEach { it.isEnabled = false }

            // The label is cleared so the progress bar shows in its place; setConfirmationText can
            // restore a label.
            binding.lccpPayBtn.text = ""
            binding.lccpPayLoadingPb.visibility = View.VISIBLE

            mCreditCartListener?.onCreditCardSubmit(creditCardInfo)
        }

        binding.lccpHolderNameEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // The holder is only stored when non-empty, so clearing the field leaves the last
                // name in creditCardInfo but marks it invalid.
                holderValid = s != null && s.isNotEmpty()

                if (holderValid) {
                    creditCardInfo.holder = s.toString()
                }

                validateWholeForm()
            }
        })

        binding.lccpCardNumberEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // detectCreditCardType may call setText to trim or re-space the number, which runs
                // this watcher again on the new text; the outer call then sees s no longer
                // matching the field and stops, leaving validation to the nested call.
                detectCreditCardType()
                if (s.toString() != binding.lccpCardNumberEdt.text.toString()) {
                    return
                }
                val creditCardNumber = removeSpaces(s.toString())

                creditCardSupported = mCreditCardType in PaymentConstants.supportedCreditCardTypes
                numberValid = CreditCardType.isValid(creditCardNumber) && CreditCardValidator.validateLuhnNumber(creditCardNumber)

                if (creditCardSupported && numberValid) {
                    binding.lccpCardNumberEdt.setTextColor(Color.BLACK)
                    creditCardInfo.number = creditCardNumber
                } else {
                    // The toast appears only for a complete, Luhn-valid number of an unsupported
                    // type, not on every keystroke while typing.
                    if (creditCardSupported.not() && numberValid && creditCardNumber.length == mCreditCardType.maxLength) {
                        Toast.makeText(context, R.string.sc_payment_card_unsupported, Toast.LENGTH_LONG).show()
                    }
                    binding.lccpCardNumberEdt.setTextColor(errorTextColor)
                }

                validateWholeForm()
            }
        })

        binding.lccpExpirationDateEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                s?.let { onCCExpirationChanged(it) }
            }
        })

        binding.lccpCvvEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                s?.let { onCCCVVChanged(it) }
            }
        })
    }

    private fun DEBUG_getCreditCardInfo() = CreditCardInfo("Jane Doe", "4012 0003 0000 1003", "01", "2025", "012")

    /**
     * Hides the icon by fading it out and sliding it right by its own width; showing it reverses
     * both.
     */
    private fun animateCreditCardIcon(visible: Boolean) {
        AdditiveAnimator.animate(binding.lccpCardTypeImg)
            .alpha(if (visible) 1.0F else 0.0F)
            .translationX(if (visible) 0.0F else binding.lccpCardTypeImg.width.toFloat())
            .start()
    }

    /**
     * Accepts only the "MM / YYYY" shape; month and year are stored only when validateExpiryDate
     * passes, so earlier values stay otherwise.
     */
    private fun checkCreditCardExp(term: String): Boolean {
        if (term.contains(" / ").not()) {
            return false
        }

        // Parts after a second separator are ignored, and trim removes every character at or below
        // the space character.
        val (expMonth, expYear) = term.split(" / ").run {
            get(0).trim { it <= ' ' } to get(1).trim { it <= ' ' }
        }

        return if (CreditCardValidator.validateExpiryDate(expMonth, expYear)) {
            creditCardInfo.expMonth = expMonth
            creditCardInfo.expYear = expYear

            true
        } else {
            false
        }
    }

    private fun detectCreditCardType() {
        val creditCardNumber = removeSpaces(binding.lccpCardNumberEdt.text.toString())
        val detected = CreditCardType.getTypeByNumber(creditCardNumber)

        if (detected != mCreditCardType) {
            mCreditCardType = detected
            // The CVV rule depends on the card type, so the current CVV text is rechecked whenever
            // the detected type changes.
            binding.lccpCvvEdt.text?.let { onCCCVVChanged(it) }

            if (mCreditCardType == CreditCardType.UNKNOWN) {
                binding.lccpCardNumberEdt.setTextColor(errorTextColor)
                animateCreditCardIcon(false)
            } else {
                binding.lccpCardTypeImg.setImageResource(detected.drawable)
                animateCreditCardIcon(true)
            }
        }

        val currentText = binding.lccpCardNumberEdt.text.toString()

        // When the digits exceed the type's maximum, the last displayed character is dropped; for
        // a maximum of 16, typing a 17th digit removes it again, and setText re-enters the number
        // watcher.
        if (creditCardNumber.length > mCreditCardType.maxLength) {
            binding.lccpCardNumberEdt.setText(currentText.substring(0, currentText.length - 1))
            binding.lccpCardNumberEdt.setSelection(binding.lccpCardNumberEdt.text!!.length)

            return
        }

        // Re-insert the grouping spaces when a separator position holds something else
        var set = false

        // Flags a rebuild when any separator index that the text already reaches holds something
        // other than a space, for example after pasting or deleting in the middle.
        mCreditCardType.spacePosition.forEach {
            if (currentText.length > it && currentText[it] != ' ') {
                set = true

                return@forEach
            }
        }

        if (set) {
            // Rebuilds from the bare digits, adding a space after each index listed in
            // spaceAfterPosition; if that list held 3, digits 12345 would become "1234 5".
            val spacedNumber = buildString {
                creditCardNumber.forEachIndexed { index, c ->
                    append(c)

                    mCreditCardType.spaceAfterPosition.forEach {
                        if (index == it) {
                            append(' ')

                            return@forEach
                        }
                    }
                }
            }
            binding.lccpCardNumberEdt.setText(spacedNumber)
            // setText resets the caret, so it is moved to the end to keep typing at the end of the
            // number.
            binding.lccpCardNumberEdt.setSelection(binding.lccpCardNumberEdt.text!!.length)
        }
    }

    /**
     * A new list is built on each access; its order sets the stagger order in showCreditCardForm.
     */
    private val creditCardFormViews: List<View>
        get() = listOf(
                binding.lccpHolderNameLyt,
                binding.lccpCardNumberLyt,
                binding.lccpExpirationDateLyt,
                binding.lccpCvvLyt,
                binding.lccpPayBtn,
                binding.lccpInfoLyt,
                binding.lccpTestCardTxt
        )

    private fun onCCCVVChanged(s: Editable) {
        // The CVV rule comes from the current card type, so an UNKNOWN type is checked with
        // whatever rule validateCVV applies to it.
        cvvValid = CreditCardValidator.validateCVV(s.toString(), mCreditCardType)

        if (cvvValid) {
            binding.lccpCvvEdt.setTextColor(Color.BLACK)
            creditCardInfo.cvv = s.toString()
        } else {
            binding.lccpCvvEdt.setTextColor(errorTextColor)
        }

        validateWholeForm()
    }

    /**
     * Auto-formats the expiry: a single digit 2 to 9, such as 5, becomes "05 / 20"; "1" or "0"
     * wait for a second digit; "12" becomes "12 / 20", "13" falls back to "1" and "00" to "0".
     */
    private fun onCCExpirationChanged(s: Editable) {
        val sString = s.toString()
        val sLength = sString.length

        if (sLength == 1) {
            if (sString != "0" && sString != "1") {
                binding.lccpExpirationDateEdt.setText("0$sString / 20")
                binding.lccpExpirationDateEdt.setSelection(binding.lccpExpirationDateEdt.text!!.length)
            }
        } else if (sLength == 2) {
            if (sString.substring(0, 1) == "0" && sString.substring(1) == "0") {
                binding.lccpExpirationDateEdt.setText("0")
            } else if (sString.substring(0, 1) == "1" && sString.substring(1).toInt() > 2) {
                binding.lccpExpirationDateEdt.setText("1")
            } else {
                binding.lccpExpirationDateEdt.setText("$sString / 20")
            }

            binding.lccpExpirationDateEdt.setSelection(binding.lccpExpirationDateEdt.text!!.length)
        } else if (sLength in 3..6) {
            binding.lccpExpirationDateEdt.setText(sString.substring(0, 1))
            binding.lccpExpirationDateEdt.setSelection(binding.lccpExpirationDateEdt.text!!.length)
        }

        // Only the full "MM / YYYY" form passes, so partial input keeps the field in the error
        // colour.
        expValid = checkCreditCardExp(s.toString())

        if (expValid) {
            binding.lccpExpirationDateEdt.setTextColor(Color.BLACK)
        } else {
            binding.lccpExpirationDateEdt.setTextColor(errorTextColor)
        }

        validateWholeForm()
    }

    /**
     * Strips every run of whitespace, so the digits can be checked whatever spacing the field
     * shows.
     */
    private fun removeSpaces(text: String) = text.replace("\\s+".toRegex(), "")

    /**
     * Kotlin runs initializers in declaration order, so these flags are set to false after the
     * init block has run.
     */
    private var holderValid = false
    private var creditCardSupported = false
    private var numberValid = false
    private var expValid = false
    private var cvvValid = false

    private fun validateWholeForm() {
        // Recomputed on every field change from all five flags, so any single failing check
        // disables pay.
        binding.lccpPayBtn.isEnabled = holderValid && creditCardSupported && numberValid && expValid && cvvValid
    }

    private var realPaymentAllowed = false

    /**
     * Each field is filled through setText so its watcher runs and updates the flags, and pay is
     * then enabled directly.
     */
    fun DEBUG_setupFormWithDummyCreditCardInfo() {
        val debugInfo = DEBUG_getCreditCardInfo()

        binding.lccpHolderNameEdt.setText(debugInfo.holder)
        binding.lccpCardNumberEdt.setText(debugInfo.number)
        binding.lccpExpirationDateEdt.setText(debugInfo.expMonth + " / " + debugInfo.expYear)
        binding.lccpCvvEdt.setText(debugInfo.cvv)

        binding.lccpPayBtn.isEnabled = true
    }

    /**
     * Fades the whole view out while sliding it left by formTranslation over 300 ms, then runs the
     * caller's listener.
     */
    fun removeCreditCardForm(animationEndListener: AnimationEndListener) {
        AdditiveAnimator.animate(this)
                .setDuration(300)
                .alpha(0.0F)
                .translationX(-formTranslation)
                .addEndAction(animationEndListener)
                .start()
    }

    fun setAllowRealPayment(allowRealPayment: Boolean) {
        realPaymentAllowed = allowRealPayment

        // With real payment allowed the form stays empty; otherwise the test-card notice is shown
        // and the sample data is filled in.
        if (realPaymentAllowed) {
            return
        }

        binding.lccpTestCardTxt.visibility = View.VISIBLE
        DEBUG_setupFormWithDummyCreditCardInfo()
    }

    fun setConfirmationText(confirmationText: String?) {
        binding.lccpPayBtn.text = confirmationText
    }

    fun setCreditCartListener(creditCartListener: CreditCartListener?) {
        mCreditCartListener = creditCartListener
    }

    fun setInfoMessage(infoMessageText: String?) {
        binding.lccpInfoLyt.setInfoMessage(infoMessageText)
    }

    fun showCreditCardForm() {
        // Running animations are cancelled first so their end values do not overwrite the start
        // state set below.
        AdditiveAnimator.cancelAnimationsInCollection(creditCardFormViews)

        creditCardFormViews.forEach {
            it.alpha = 0.0F
            it.translationY = formTranslation
        }

        // Each view fades in and slides up over 300 ms, starting 50 ms after the one before it in
        // list order; focus then moves to the pay button.
        AdditiveAnimator().setDuration(300)
                .targets(creditCardFormViews, 50)
                .alpha(1.0F)
                .translationY(0.0F)
                .addEndAction { binding.lccpPayBtn.requestFocus() }
                .start()
    }
}
