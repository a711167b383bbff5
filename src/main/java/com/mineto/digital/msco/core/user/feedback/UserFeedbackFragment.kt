package com.mineto.digital.msco.core.user.feedback

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoFragmentDialogUserFeedbackBinding
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.viewLifecycleValues

internal class UserFeedbackFragment : AppCompatDialogFragment() {

    private var hostSoftInputMode: Int? = null
    private var hostActivity: Activity? = null

    /**
     * Set only in newInstance and not kept in the arguments. If the fragment is created any other
     * way, the handler is unset and onDismiss reports nothing.
     */
    private lateinit var ratingSubmissionHandler: (UserRatingSubmissionContent) -> Unit

    /**
     * Requires the rating that newInstance puts in the arguments. Without it, the cast throws on
     * first access.
     */
    private val viewModel: UserFeedbackViewModel by lazy {
        // retrieve rating from arguments
        val rating = arguments?.getSerializable(USER_RATING_EXTRA) as UserRating
        val viewModelFactory = UserFeedbackViewModelFactory(rating)

        // create view model
        ViewModelProvider(this, viewModelFactory)[UserFeedbackViewModel::class.java]
    }

    private var binding: MscoFragmentDialogUserFeedbackBinding by viewLifecycleValues()

    private fun setSoftInputMode(softInputMode: Int) {
        hostActivity?.window?.setSoftInputMode(softInputMode)
    }

    /**
     * The current mode is read before it is overwritten, so it can be restored later.
     */
    override fun onAttach(context: Context) {
        // keep the host activity so its soft input mode can be restored after detaching
        hostActivity = activity
        // remember associated activity's soft input mode so we can restore it when the fragment is destroyed,
        // because we're changing it
        hostSoftInputMode = activity?.window?.attributes?.softInputMode
        // set soft input mode so the window pans when the keyboard opens
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // remove title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MscoFragmentDialogUserFeedbackBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    /**
     * Restores the mode only if one was captured, then drops the activity reference.
     */
    override fun onDetach() {
        super.onDetach()
        // wait a few ms before restoring the soft input mode
        Handler().postDelayed({
            hostSoftInputMode?.also {
                setSoftInputMode(it)
                hostActivity = null
                hostSoftInputMode = null
            }
        }, 100L)
    }

    /**
     * Every dismissal, including the submit button, reports the typed text, which may be empty, when
     * a handler is set, unless the host is only being recreated or the view is already gone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val input = view?.findViewById<EditText>(R.id.fdufInputEdt)
        if (::ratingSubmissionHandler.isInitialized && input != null && activity?.isChangingConfigurations != true) {
            val text = input.text.toString()
            ratingSubmissionHandler(UserRatingSubmissionContent.RatingAndWrittenFeedback(text))
        }
        super.onDismiss(dialog)
    }

    private fun setUpTextFeedbackCharacterLimit() {
        // No counter is shown when no maximum is configured.
        MscoSettings.maximumUserFeedbackTextLength?.let { maxCharacters ->
            // display text count left
            binding.fdufCharactersLeftTxt.text = maxCharacters.toString()

            binding.fdufInputEdt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSeq: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(charSeq: CharSequence?, start: Int, before: Int, count: Int) {}

                // For example, a limit of 500 with 120 characters typed shows 380. The colour
                // switches to failure at 0 or below.
                override fun afterTextChanged(editable: Editable?) {
                    // get keyed in characters
                    val textLength = editable?.length ?: 0
                    // get the number of characters remaining
                    val charactersLeft = maxCharacters - textLength
                    // display text count left
                    binding.fdufCharactersLeftTxt.text = charactersLeft.toString()
                    // if the character limit is reached, use the failure color
                    binding.fdufCharactersLeftTxt.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), if (charactersLeft < 1) R.color.sc_failure else R.color.sc_medium_contrast_on_neutral
                        )
                    )
                }
            })
        }
    }

    private fun showKeyboard(view: View) {
        // request focus and show the keyboard after a short delay
        view.postDelayed({
            // Posting lets the view attach first. The keyboard is requested only if focus was
            // granted.
            if (view.requestFocus()) {
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }, 100L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the initial image. The observer below replaces it with the rating's emoji.
        binding.fdufEmojiImg.setMscoImage(MscoImage.RATING_EXCELLENT)

        viewModel.rating.observe(viewLifecycleOwner) { rating ->
            binding.fdufEmojiImg.setImageResource(rating.emoji)

            // Only EXCELLENT changes the subtitle. Other ratings keep the layout's default text.
            if (rating == UserRating.EXCELLENT)
                binding.fdufSubtitleTxt.setText(R.string.sc_user_feedback_feedback_positive_subtitle)
        }

        // Submitting only dismisses the dialog. The feedback is delivered by onDismiss.
        binding.fdufSubmitBtn.setOnClickListener { dismiss() }

        setUpTextFeedbackCharacterLimit()
        showKeyboard(binding.fdufInputEdt )

    }

    companion object {

        @JvmStatic
        fun newInstance(
            userRating: UserRating,
            ratingSubmissionHandler: (UserRatingSubmissionContent) -> Unit
        ): UserFeedbackFragment {
            // The rating goes into the arguments bundle. The handler stays on this instance only.
            return UserFeedbackFragment().apply {
                this.ratingSubmissionHandler = ratingSubmissionHandler

                arguments = Bundle().apply {
                    putSerializable(USER_RATING_EXTRA, userRating)
                }
            }
        }

        const val TAG = "UserFeedbackFragment"

        private const val USER_RATING_EXTRA = "user_rating_extra"
    }
}
