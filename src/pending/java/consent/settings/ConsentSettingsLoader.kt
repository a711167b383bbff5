/*
 * Loads consent settings, enriches their service templates with details from a second source, and
 * keeps the outcome for later reads. loadAndStore fetches settings from settingsRepository and
 * drops templates whose d() is true. It then indexes the categories by a() and selects the
 * templates whose c() key appears in that index. The selected templates and their sub-templates go
 * to aggregatorRepository.searchProducts. Each returned service is merged with its matching
 * template and category, and the result is stored through setResult.
 */
package consent.settings

import com.usercentrics.sdk.v2.settings.data.ServiceConsentTemplate
import com.usercentrics.sdk.v2.settings.data.SubConsentTemplate
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import app.consent.model.NewSettingsData
import app.consent.model.TemplateInfo
import app.remote4.ProductSearchSource
import app.remote4.ShoppingListRemote

class ConsentSettingsLoader(
    private val settingsRepository: ShoppingListRemote,
    private val aggregatorRepository: ProductSearchSource
) : ConsentLoader {
    /**
     * Null until loadAndStore completes or setResult is called; result exposes it read-only.
     */
    private var _result: NewSettingsData? = null

    override val result: NewSettingsData? get() = _result

    /**
     * Steps run in sequence, so if either repository call throws, setResult is never reached and
     * the previous result stays.
     */
    override suspend fun loadAndStore(id: String, settingsId: String, ruleSet: String) {
        val settings = loadFilteredSettings(id, settingsId, ruleSet)
        val resolved = resolveServicesAsync(ruleSet, settings)

        setResult(
            NewSettingsData(
                settings = settings,
                aggregatorResponse = resolved.first,
                enabledServicesCount = resolved.second
            )
        )
    }

    private suspend fun resolveServicesAsync(
        ruleSet: String,
        settings: UsercentricsSettings
    ): Pair<List<UsercentricsService>, Int> {
        // One index serves both selection and merging, so both stages agree on which category keys
        // exist.
        val index = indexCategoriesById(settings.e())
        val (selected, enabledCount) = selectTemplatesWithCategories(settings, index)
        // Skips the aggregator call when no template has a known category, giving an empty list
        // and a count of zero.
        if (selected.isEmpty()) return emptyList<UsercentricsService>() to 0

        val listResponse = aggregatorRepository.searchProducts(ruleSet, selected)
        val resolved = resolveServicesList(settings.h(), listResponse, index)

        return resolved to enabledCount
    }


    private suspend fun loadFilteredSettings(
        id: String,
        settingsId: String,
        ruleSet: String
    ): UsercentricsSettings {
        val settings = settingsRepository.updateItem(id, settingsId, ruleSet)
        return removeHiddenTemplates(settings)
    }

    private fun indexCategoriesById(
        categories: List<UsercentricsCategory>?
    ): Map<String?, UsercentricsCategory> {
        if (categories == null) return emptyMap()

        // Adds a third of headroom with a floor of 16; for example, 30 categories gives max(16, 30
        // + 10) = 40.
        val capacity = maxOf(16, categories.size + categories.size / 3)
        val map = LinkedHashMap<String?, UsercentricsCategory>(capacity)

        // A later category with the same a() key overwrites an earlier one, and a null a() is
        // stored as a null key.
        categories.forEach { category ->
            map[category.a()] = category
        }

        return map
    }

    private fun removeHiddenTemplates(settings: UsercentricsSettings): UsercentricsSettings {
        val visibleTemplates = settings.h()
            .filterNot { it.d() == true } // hide only if true

        return settings.c(h = visibleTemplates)
    }

    private fun selectTemplatesWithCategories(
        settings: UsercentricsSettings,
        categoryIndex: Map<String?, UsercentricsCategory>
    ): Pair<List<TemplateInfo>, Int> {
        val builder = ArrayList<TemplateInfo>()
        var totalServices = 0

        val serviceTemplates = settings.h()

        for (serviceTemplate in serviceTemplates) {
            // A template whose c() is not indexed is skipped along with all its sub-templates and
            // is not counted.
            if (!categoryIndex.containsKey(serviceTemplate.c())) continue

            builder.add(serviceTemplate.toTemplateInfo())
            val sub: List<SubConsentTemplate> = serviceTemplate.i()
            for (c in sub) {
                builder.add(c.toTemplateInfo())
            }
            // Counts parent templates only: two templates with three sub-templates in total yield
            // five entries but a count of 2.
            totalServices++
        }

        // sortedWith is stable, so entries with equal sortKey keep insertion order, parent before
        // its sub-templates.
        return builder.sortedWith(EntryOrderComparator()) to totalServices
    }


    private fun SubConsentTemplate.toTemplateInfo() =
        TemplateInfo(b(), version)

    private fun ServiceConsentTemplate.toTemplateInfo() =
        TemplateInfo(b(), version)

    private fun resolveServicesList(
        serviceTemplates: List<ServiceConsentTemplate>,
        aggregatorResponse: List<UsercentricsService>,
        categoryIndex: Map<String?, UsercentricsCategory>
    ): List<UsercentricsService> {
        val result = mutableListOf<UsercentricsService>()
        for (service in aggregatorResponse) {
            val fetchedServiceAggregatorId = service.z()


            // The first template whose b() equals the service's z() wins, found by a linear scan
            // for each service.
            val matchedTemplate = serviceTemplates.firstOrNull { template ->
                fetchedServiceAggregatorId == template.b()
            }

            val templateCategoryIdentifier = matchedTemplate?.c()

            val matchedCategory = categoryIndex[templateCategoryIdentifier]

            // Services lacking a matching template or category are dropped, so the result can be
            // shorter than the response.
            if (matchedTemplate != null && matchedCategory != null) {
                result.add(applyTemplate(service, matchedTemplate, matchedCategory))
            }

        }
        return result
    }

    private fun applyTemplate(
        service: UsercentricsService,
        template: ServiceConsentTemplate,
        category: UsercentricsCategory
    ): UsercentricsService =
        service.c(
            q = template.h()?.takeIf { it.isNotEmpty() } ?: service.q(),
            fc = category.a(),
            n = template.d(),
            g = template.j(),
            h = template.g(),
            o = category.d(),
            i = category.e() || template.a()
        )


    /**
     * Public, so callers can replace the stored result without loading.
     */
    fun setResult(result: NewSettingsData) {
        _result = result
    }

    private class EntryOrderComparator : Comparator<TemplateInfo> {
        override fun compare(a: TemplateInfo, b: TemplateInfo): Int {
            // Orders entries ascending by sortKey.
            return compareValues(a.sortKey, b.sortKey)
        }
    }
}
