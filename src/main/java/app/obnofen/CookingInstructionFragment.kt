/*
 * Shows one cooking instruction as a fragment's title text. newInstance stores the instruction in
 * the fragment's arguments, onCreate reads it back into a field, and onViewCreated binds the view
 * and writes the text.
 */
package app.obnofen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding5.TitleBinding2
import autoclear.autoCleared
import app.resources2.LayoutResources

internal class CookingInstructionFragment : Fragment(LayoutResources.fragment_cooking_mode_instruction) {

    private var binding: TitleBinding2 by autoCleared()

    /**
     * Stays null if the fragment was created without newInstance or without the argument.
     */
    private var instruction: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading from arguments rather than a constructor value lets the text survive recreation,
        // because Android restores a fragment's arguments.
        instruction = arguments?.getString(KEY_COOKING_INSTRUCTION)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = TitleBinding2.bind(view)

        // A newline is appended after the instruction text.
        binding.title.text = instruction.plus("\n")
    }

    companion object {
        /**
         * Use this rather than the constructor so the instruction is placed in the arguments
         * bundle.
         */
        fun newInstance(cookingInstruction: String): CookingInstructionFragment =
            CookingInstructionFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        KEY_COOKING_INSTRUCTION, cookingInstruction
                    )
                }
            }

        private const val KEY_COOKING_INSTRUCTION = "cooking_instruction"

    }
}
