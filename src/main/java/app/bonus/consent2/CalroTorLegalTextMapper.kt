/*
 * Converts a remote consent legal text response into a CalroTorLegalText made of rich text
 * elements. map starts from the top-level items, and mapItems sends each item through mapContent.
 * List-type items call mapItems again on their children, so nesting is kept. Items whose type
 * string is not recognised are logged and dropped, and the rest of the text is still mapped.
 */
package app.bonus.consent2

import app.bonus.consent.CalroTorLegalText
import app.bonus.consent.CalroTorLegalText.RichTextElement
import app.logging2.Logger2
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorLegalTextResponse
import kotlinx.collections.immutable.toImmutableList

class CalroTorLegalTextMapper  {
    
    /**
     * Items that map to null are removed and the remaining items keep their order; an empty list
     * gives an empty result.
     */
    private fun mapItems(items: List<CalroTorLegalTextResponse.Data.ConsentLegalText.ContentItem>) =
        items.mapNotNull { mapContent(it, items) }
    
    /**
     * The list argument is the sibling list that holds the item, and it is used only to number
     * headings. For siblings [heading A, text, heading B], B gets index 1, because indexOf finds
     * the first equal heading.
     */
    private fun mapContent(
        item: CalroTorLegalTextResponse.Data.ConsentLegalText.ContentItem,
        list: List<CalroTorLegalTextResponse.Data.ConsentLegalText.ContentItem>
    ): RichTextElement? = when (item) {
        
        is CalroTorLegalTextResponse.Data.ConsentLegalText.LinkContent ->
            RichTextElement.Link(item.content, item.href)
        
        is CalroTorLegalTextResponse.Data.ConsentLegalText.TextContent ->
            when (item.type) {
                "bold" -> RichTextElement.Bold(item.content)
                // Position of this heading among the headings of the same list
                "heading" -> list
                    .filterIsInstance<CalroTorLegalTextResponse.Data.ConsentLegalText.TextContent>()
                    .filter { it.type == "heading" }
                    .let { RichTextElement.Heading(item.content, it.indexOf(item)) }
                "text" -> RichTextElement.Text(item.content)
                else -> null.also {
                    // The exception is logged, not thrown, and the item is left out of its list.
                    Logger2.logSafely(
                        "Unknown text content item type received in CalroTorLegalTextMapper",
                        IllegalStateException(
                            "Unknown text content item type with value ${item.type} received in CalroTorLegalTextMapper"
                        ),
                        "CalroTorLegalTextMapper"
                    )
                }
            }
        
        is CalroTorLegalTextResponse.Data.ConsentLegalText.ListContent ->
            when (item.type) {
                "orderedList" -> RichTextElement.OrderedList(mapItems(item.content).toImmutableList())
                "paragraph" -> RichTextElement.Paragraph(mapItems(item.content).toImmutableList())
                "unorderedList" -> RichTextElement.UnorderedList(mapItems(item.content).toImmutableList())
                else -> null.also {
                    // An unknown list type drops the whole item, including all of its children.
                    Logger2.logSafely(
                        "Unknown list content item type received in CalroTorLegalTextMapper",
                        IllegalStateException(
                            "Unknown list content item type with value ${item.type} received in CalroTorLegalTextMapper"
                        ),
                        "CalroTorLegalTextMapper"
                    )
                }
            }
    }
    
    /**
     * Only the top-level data items become contentItems; nested items sit inside their parent
     * elements.
     */
    fun map(remote: CalroTorLegalTextResponse.Data) = CalroTorLegalText(
        id = remote.consentLegalText.id,
        contentItems = mapItems(remote.consentLegalText.data).toImmutableList()
    )
}
