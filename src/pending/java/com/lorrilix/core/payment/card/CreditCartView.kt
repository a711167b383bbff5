/*
 * Credit-card entry form built on a ConstraintLayout, with four text fields, each watched by a
 * TextWatcher. Each watcher validates its field, stores accepted input into one shared
 * CreditCardInfo and sets a validity flag, and validateWholeForm then enables the pay button only
 * when every flag holds. The card number and expiry watchers also rewrite their own field text
 * (spacing, length limit, date suffix), and each rewrite runs the same watcher again. Callers
 * register the listener, set the button and info texts, and animate the form in with
 * showCreditCardForm and out with removeCreditCardForm. setAllowRealPayment(false) fills the
 * fields with test data.
 */
package com.lorrilix.core.payment.card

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
import at.wirecube.additiveanimations.additive_animator.v_2
import com.lorrilix.core.payment.PaymentConstants
import databinding.ScLayoutCreditCardPaymentBinding
import resources.ColorResources
import resources.DimenRes
import resources.DrawableResources
import resources.StringResources

class CreditCartView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private var listener: CreditCartListener? = null

    /**
     * Per-field validity flags, written by the watchers and read together in validateWholeForm.
     */
    private var holderValid = false
    private var creditCardSupported = false
    private var numberValid = false
    private var expValid = false
    private var cvvValid = false

    private var creditCardType = CreditCardType.UNKNOWN

    private val binding = ScLayoutCreditCardPaymentBinding.inflate(LayoutInflater.from(context), this)

    private val formTranslation: Float by lazy {
        resources.getDimensionPixelSize(DimenRes.creditCardFormTranslation).toFloat()
    }

    private val errorTextColor by lazy {
        ContextCompat.getColor(context, ColorResources.creditCardErrorText)
    }

    /**
     * Collects only values that passed validation; a field that later turns invalid keeps its last
     * accepted value here, but its false flag keeps the pay button disabled.
     */
    private val creditCardInfo = CreditCardInfo()

    private var realPaymentAllowed = false

    init {
        setBackgroundResource(DrawableResources.creditCardFormBackground)
        isClickable = true
        // Children are translated outside the layout's bounds during the form and icon animations,
        // so clipping is turned off to keep them visible.
        clipChildren = false
        clipToPadding = false
        resources.getDimensionPixelSize(DimenRes.creditCardFormPadding).run {
            setPadding(this, this, this, this)
        }

        binding.apply {

            // Locks every form view and swaps the button label for a progress indicator before
            // handing the collected info to the listener; nothing in this class enables them
            // again.
            lccpPayBtn.setOnClickListener {
                getCreditCardFormViews().forEach { view -> view.isEnabled = false }
                lccpPayBtn.text = ""
                lccpPayLoadingPb.visibility = View.VISIBLE
                listener?.onCreditCardSubmit(creditCardInfo)
            }

            lccpHolderNameEdt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // An empty or null name clears the flag but leaves the previously stored
                    // holder in creditCardInfo.
                    holderValid = s != null && s.isNotEmpty()
                    if (holderValid) {
                        creditCardInfo.holder = s.toString()
                    }
                    validateWholeForm()
                }

            })

            lccpCardNumberEdt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Runs first because it may rewrite the field (trim or add spaces), so the
                    // digits read next reflect the corrected text.
                    detectCreditCardType()
                    val cardStr = removeSpaces(lccpCardNumberEdt.text.toString())
                    creditCardSupported = PaymentConstants.supportedCreditCardTypes.contains(creditCardType)
                    numberValid = CreditCardType.isValid(cardStr) && CreditCardValidator.validateLuhnNumber(cardStr)
                    if (creditCardSupported && numberValid) {
                        lccpCardNumberEdt.setTextColor(Color.BLACK)
                        creditCardInfo.number = cardStr
                    } else {
                        // The toast appears only once a full-length, Luhn-valid number of an
                        // unsupported type is typed, not on every keystroke.
                        if (!creditCardSupported && numberValid && cardStr.length == creditCardType.maxLength) {
                            Toast.makeText(context, StringResources.creditCardTypeNotSupported, Toast.LENGTH_LONG).show()
                        }
                        lccpCardNumberEdt.setTextColor(errorTextColor)
                    }

                    validateWholeForm()
                }
            })

            lccpExpirationDateEdt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if(s != null) {
                        onCCExpirationChanged(s)
                    }
                }
            })

            lccpCvvEdt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if(s != null) {
                        onCCCVVChanged(s)
                    }
                }
            })

        }
    }

    private fun DEBUG_getCreditCardInfo() = CreditCardInfo("Jane Doe",
            "4012 0003 0000 1003",
            "01",
            "2025",
            "012")

    /**
     * Hiding fades the icon while sliding it right by its own width; showing returns it to its
     * resting spot.
     */
    private fun animateCreditCardIcon(show: Boolean) {
        AdditiveAnimator.animate(binding.lccpCardTypeImg)
                .alpha(if (show) 1f else 0f)
                .translationX(if (show) 0f else binding.lccpCardTypeImg.width.toFloat())
                .start()
    }

    /**
     * Expects the "MM / YYYY" shape produced by onCCExpirationChanged: "12 / 2025" splits into
     * month "12" and year "2025", which are stored only if the validator accepts them, while
     * "12/25" fails at once.
     */
    private fun checkCreditCardExp(expStr: String) : Boolean {
        if (!expStr.contains(" / ")) {
            return false
        } else {
            val dateStr: List<String> = expStr.split(" / ")
            val month = dateStr[0].trim { it <= ' ' }
            val year = dateStr[1].trim { it <= ' ' }
            return if (CreditCardValidator.validateExpiryDate(month, year)) {
                creditCardInfo.expMonth = month
                creditCardInfo.expYear = year
                true
            } else false
        }
    }

    private fun detectCreditCardType() {
        val cardStr = removeSpaces(binding.lccpCardNumberEdt.text.toString())
        val type = CreditCardType.getTypeByNumber(cardStr)
        // The icon is swapped and animated only when the detected type changes, so typing more
        // digits of the same type does not restart the animation.
        if (type != creditCardType) {
            creditCardType = type
            // update credit card icon
            if (creditCardType == CreditCardType.UNKNOWN) {
                binding.lccpCardNumberEdt.setTextColor(errorTextColor)
                animateCreditCardIcon(false)
            } else {
                binding.lccpCardTypeImg.setImageResource(creditCardType.drawable)
                animateCreditCardIcon(true)
            }
        }

        binding.lccpCardNumberEdt.text.toString().apply {
            // check max length
            if (cardStr.length > creditCardType.maxLength) {
                substring(0, length - 1).run {
                    binding.lccpCardNumberEdt.setText(this)
                    binding.lccpCardNumberEdt.text?.let {
                        binding.lccpCardNumberEdt.setSelection(it.length)
                    }
                    return
                }
            }

            // check do we need add space.
            var needSpace = false
            // Checks whether any expected space position in the displayed text holds something
            // other than a space, which happens after typing past a group or pasting raw digits.
            creditCardType.spacePosition.forEach { position ->
                if (length > position && this[position] != ' ') {
                    needSpace = true
                    return@forEach
                }
            }
            if (needSpace) {
                // Rebuilds the display from the bare digits, appending a space after each index
                // listed in spaceAfterPosition. For example, with an index 3 listed, digits
                // "123456" become "1234 56". The cursor is then moved to the end.
                StringBuilder().apply {
                    for (k in 0 until cardStr.length) {
                        this.append(cardStr[k])
                        creditCardType.spaceAfterPosition.forEach {
                            if (k == it) {
                                this.append(' ')
                                return@forEach
                            }
                        }
                    }
                    binding.lccpCardNumberEdt.setText(toString())
                    binding.lccpCardNumberEdt.text?.let {
                        binding.lccpCardNumberEdt.setSelection(it.length)
                    }
                }
            }
        }
    }

    /**
     * Every view that is locked on submit and animated in by showCreditCardForm.
     */
    private fun getCreditCardFormViews(): List<View> = listOf(
            binding.lccpHolderNameLyt,
            binding.lccpCardNumberLyt,
            binding.lccpExpirationDateLyt,
            binding.lccpCvvLyt,
            binding.lccpPayBtn,
            binding.lccpInfoLyt,
            binding.lccpTestCardTxt
    )

    private fun onCCCVVChanged(s: Editable) {
        // The accepted CVV depends on the currently detected card type.
        cvvValid =  CreditCardValidator.validateCVV(s.toString(), creditCardType)
        if(cvvValid) {
            binding.lccpCvvEdt.setTextColor(Color.BLACK)
            creditCardInfo.cvv = s.toString()
        } else {
            binding.lccpCvvEdt.setTextColor(errorTextColor)
        }
        validateWholeForm()
    }

    private fun onCCExpirationChanged(s: Editable) {
        val sStr = s.toString()
        // A single first digit of 2 to 9 can only be a one-digit month, so "5" becomes "05 / 20"
        // with the cursor after the year prefix; "0" and "1" are left to wait for a second digit.
        if (sStr.length == 1) {
            if (sStr != "0" && sStr != "1") {
                binding.lccpExpirationDateEdt.setText("0$sStr / 20")
                binding.lccpExpirationDateEdt.text?.let {
                    binding.lccpExpirationDateEdt.setSelection(it.length)
                }
            }
        } else if (sStr.length == 2) {
            val first = sStr.substring(0, 1)
            // "00" falls back to "0" and a month above 12 such as "13" falls back to "1", while a
            // valid pair like "12" becomes "12 / 20".
            if (first == "0" && sStr.substring(1) == "0") {
                binding.lccpExpirationDateEdt.setText("0")
            } else if (sStr.substring(0, 1) == "1" && sStr.substring(1).toInt() > 2) {
                binding.lccpExpirationDateEdt.setText("1")
            } else {
                binding.lccpExpirationDateEdt.setText("$sStr / 20")
            }
            binding.lccpExpirationDateEdt.text?.let {
                binding.lccpExpirationDateEdt.setSelection(it.length)
            }
        } else if (3 <= sStr.length && 6 >= sStr.length) {
            binding.lccpExpirationDateEdt.setText(sStr.substring(0, 1))
            binding.lccpExpirationDateEdt.text?.let {
                binding.lccpExpirationDateEdt.setSelection(it.length)
            }
        }

        // validate expiration date
        expValid = checkCreditCardExp(s.toString())
        if(expValid) {
            binding.lccpExpirationDateEdt.setTextColor(Color.BLACK)
        } else {
            binding.lccpExpirationDateEdt.setTextColor(errorTextColor)
        }
        validateWholeForm()
    }

    private fun removeSpaces(text: String) = text.replace(Regex("\\s+"), "")

    private fun validateWholeForm() {
        // The pay button is enabled only when holder, supported type, number, expiry and CVV all
        // passed validation.
        binding.lccpPayBtn.isEnabled = holderValid && creditCardSupported && numberValid && expValid && cvvValid
    }

    /*
     *************************************************************
     * PUBLIC METHODS
     *************************************************************
     */

    fun DEBUG_setupFormWithDummyCreditCardInfo() {
        val dummyCreditCard = DEBUG_getCreditCardInfo()
        binding.lccpHolderNameEdt.setText(dummyCreditCard.holder)
        binding.lccpCardNumberEdt.setText(dummyCreditCard.number)
        binding.lccpExpirationDateEdt.setText("${dummyCreditCard.expMonth} / ${dummyCreditCard.expYear}")
        binding.lccpCvvEdt.setText(dummyCreditCard.cvv)
        // Enables the button directly, whether or not the validity flags are set.
        binding.lccpPayBtn.isEnabled = true
    }

    fun removeCreditCardForm(animationEndListener: AnimationEndListener?) {
        // Fades the whole form out over 300 ms while sliding it left by formTranslation, then
        // calls the given end listener.
        AdditiveAnimator.animate(this)
                .setDuration(300)
                .alpha(0f)
                .translationX(-formTranslation)
                .addEndAction(animationEndListener)
                .start()
    }

    fun setAllowRealPayment(allowRealPayment: Boolean) {
        this.realPaymentAllowed = allowRealPayment
        // Passing false shows the test-card note and prefills the test data; passing true only
        // stores the flag.
        if (!allowRealPayment) {
            binding.lccpTestCardTxt.visibility = View.VISIBLE
            DEBUG_setupFormWithDummyCreditCardInfo()
        }
    }

    fun setConfirmationText(confirmationText: String?) {
        binding.lccpPayBtn.text = confirmationText
    }

    fun setCreditCartListener(creditCartListener: CreditCartListener?) {
        listener = creditCartListener
    }

    fun setInfoMessage(infoMessageText: String?) {
        binding.lccpInfoLyt.setInfoMessage(infoMessageText)
    }

    fun showCreditCardForm() {
        // Running animations are cancelled first so they do not fight the reset of alpha and
        // offset below.
        v_2.cancelAnimationsInCollection(getCreditCardFormViews())
        getCreditCardFormViews().forEach { view ->
            view.alpha = 0f
            view.translationY = formTranslation
        }
        // Each view fades in and rises back into place over 300 ms, with each one starting 50 ms
        // after the one before it; focus then moves to the pay button.
        AdditiveAnimator().setDuration(300)
                .targets(getCreditCardFormViews(), 50)
                .alpha(1f)
                .translationY(0f)
                .addEndAction(object : AnimationEndListener() {
                    override fun onAnimationEnd(show: Boolean) {
                        binding.lccpPayBtn.requestFocus()
                    }
                }).start()
    }

    /**
     * Receives the shared CreditCardInfo when the pay button is pressed.
     */
    interface CreditCartListener {
        fun onCreditCardSubmit(creditCardInfo: CreditCardInfo)
    }

}
