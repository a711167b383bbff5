package app.bonus.faq

import de.mineto.app.repository.bonus.faq.remote.model.RemoteBelreRaResponse
import faqmodel.FaqItem

class BelreRaMapper() {
    // Flattens the reference questions of all entries, subcategories and topics into one list.
    fun mapFaq(data: RemoteBelreRaResponse.Data): List<FaqItem> = data.faqContent.entries.map {
        it.subCategories.map {
            it.subCategory.topics.map {
                // Each reference question becomes one FaqItem, in nested order. For example, 2
                // entries × 1 subcategory × 2 topics × 3 questions gives 12 items. Any empty level
                // adds nothing.
                it.topic.referenceQuestion.map { FaqItem(it.question, it.answer) }
            }.flatten()
        }.flatten()
    }.flatten()
}
