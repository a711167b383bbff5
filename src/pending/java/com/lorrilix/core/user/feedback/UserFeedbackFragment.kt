/*
 * Shows the rating feedback dialog and sends its text when it closes. While attached, the host
 * window pans for the keyboard instead of its own soft input mode, and that mode is put back about
 * 100 ms after detach. The rating passed to newInstance is read from the arguments by the lazily
 * built view model. Its LiveData sets the emoji and, for EXCELLENT, the title. A text watcher
 * keeps a characters-left counter in step with the input. On dismissal the current text goes to
 * the view model for submission unless the activity is only changing configuration.
 */
package com.lorrilix.core.user.feedback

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
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import resources.R

class UserFeedbackFragment : AppCompatDialogFragment() {

    /**
     * Kept in fields because the mode is restored after detach, when activity already returns
     * null.
     */
    private var hostActivity: Activity? = null
    private var hostSoftInputMode: Int? = null

    private fun setSoftInputMode(softInputMode: Int) {
        hostActivity?.window?.setSoftInputMode(softInputMode)
    }

    /**
     * The 100 ms delay lets the view be laid out first. If requestFocus fails, no keyboard is
     * shown.
     */
    private fun showKeyboard(view: View) {
        (view.postDelayed({
            if (view.requestFocus()) {
                val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }, 100L))
    }

    /**
     * Built on first use in onViewCreated and scoped to this fragment, so it survives recreation.
     * The argument is cast to a non-null UserRating, so the fragment must come from newInstance or
     * this throws.
     */
    private val viewModel by lazy {
        val userRating = arguments?.getSerializable(USER_RATING_EXTRA) as UserRating
        val model = ViewModelProvider(this, UserFeedbackViewModelFactory(userRating)).get(UserFeedbackViewModel::class.java)
        return@lazy model
    }

    /**
     * Lazy because resources are only reachable once the fragment is attached.
     */
    private val maxLength by lazy {
        resources.getInteger(R.integer.max_user_feedback_length)
    }

    /**
     * The host's mode is read before it is overwritten, so onDetach can restore the original.
     */
    override fun onAttach(context: Context) {
        hostActivity = activity
        hostSoftInputMode = activity?.window?.attributes?.softInputMode
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.view_user_feedback, container, false)

    /**
     * The restore is posted after the dialog is gone. The let body runs only if a mode was
     * captured, and it clears both references so the activity is not held.
     */
    override fun onDetach() {
        super.onDetach()
        // Restore the host's original soft input mode once the dialog is gone
        Handler().postDelayed({
            hostSoftInputMode?.let {
                setSoftInputMode(it)
                hostActivity = null
                hostSoftInputMode = null
            }
        }, 100L)
    }

    /**
     * Every dismissal path, the close button included, submits the current text, even when it is
     * empty, unless the host is only being recreated or the view is already gone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val input = this.view?.findViewById<TextInputEditText>(R.id.fdufInputEdt)
        // A null activity counts as not changing configuration, so the text is still submitted
        // then. An empty string is submitted as well.
        if (input != null && activity?.isChangingConfigurations != true) {
            viewModel.submitFeedback(input.text.toString())
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model sets its value in init, so this runs as soon as it is observed. Only
        // EXCELLENT replaces the title; other ratings keep the layout's title.
        viewModel.rating.observe(viewLifecycleOwner, object : Observer<UserRating> {
            override fun onChanged(rating: UserRating) {
                view.findViewById<AppCompatImageView>(R.id.emoji).setImageResource(rating.emoji)
                if (rating == UserRating.EXCELLENT) {
                    view.findViewById<AppCompatTextView>(R.id.title).setText(R.string.user_feedback_title_positive)
                }
            }
        })

        view.findViewById<AppCompatButton>(R.id.close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        val charsLeft = view.findViewById<AppCompatTextView>(R.id.fdufCharactersLeftTxt)
        // The watcher runs only on edits, so the counter starts at the full limit before any
        // typing.
        charsLeft.text = maxLength.toString()

        view.findViewById<TextInputEditText>(R.id.fdufInputEdt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(value: Editable?) {
                // Example: with a limit of 200 and 195 characters typed, this shows 5 in the
                // normal colour. At 200 it shows 0, and longer input would show a negative count;
                // both use the max-reached colour.
                val chars = maxLength - (value?.length ?: 0)
                view.findViewById<AppCompatTextView>(R.id.fdufCharactersLeftTxt).text = chars.toString()
                view.findViewById<AppCompatTextView>(R.id.fdufCharactersLeftTxt).setTextColor(ContextCompat.getColor(view.context, if (chars < 1) R.color.feedback_max_reached else R.color.feedback_chars_left))
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        showKeyboard(view.findViewById(R.id.fdufInputEdt))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val USER_RATING_EXTRA = "user_rating_extra"
        const val TAG = "UserFeedbackFragment"

        @JvmStatic
        fun newInstance(userRating: UserRating): UserFeedbackFragment {
            return UserFeedbackFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(USER_RATING_EXTRA, userRating)
                }
            }
        }
    }
}
