/*
 * Models legal text as a flat list of rich-text elements, where lists and paragraphs nest further
 * elements.
 */
package app.bonus.consent

import kotlinx.collections.immutable.ImmutableList

data class CalroTorLegalText(val id: String, val contentItems: ImmutableList<RichTextElement>) {
    sealed interface RichTextElement {
        /**
         * Only the two list kinds count as lists; a Paragraph holding elements does not.
         */
        val isList: Boolean
            get() = this is OrderedList || this is UnorderedList

        data class Text(val content: String) : RichTextElement

        data class Bold(val content: String) : RichTextElement

        /**
         * The index is stored exactly as given, with no range check.
         */
        data class Heading(val content: String, val index: Int) : RichTextElement

        data class OrderedList(val content: ImmutableList<RichTextElement>) : RichTextElement

        data class UnorderedList(val content: ImmutableList<RichTextElement>) : RichTextElement

        data class Link(val content: String, val href: String) : RichTextElement

        data class Paragraph(val content: ImmutableList<RichTextElement>) : RichTextElement
    }
}
