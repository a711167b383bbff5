/*
 * Turns consent settings, API service data and legal-basis translations into a list of Service
 * models sorted by name. Each template from h() is paired with the API service whose z() and C()
 * match its b() and version, or else with a minimal service built from the template, and its
 * category is found through a map keyed by a(). The same per-template mapping runs on the
 * sub-templates from i(), which become nested ServiceModels, and each top-level Service gets a new
 * id from idsGenerator.
 */
package app.consent.mapping

import collections.sortedAlphabeticallyBy
import com.usercentrics.sdk.v2.settings.data.ServiceConsentTemplate
import com.usercentrics.sdk.v2.settings.data.SubConsentTemplate
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import consent.CategoryModel
import consent.Service
import consent.ServiceLink
import consent.ServiceModel
import consent.ServiceTexts
import consent.TextLabels
import app.consent.model.c_2

internal class ConsentSettingsMapper(
    private val idsGenerator: FavoritesRemoteSource
) : ConsentMapper {

    override fun buildConsentModels(
        apiSettings: UsercentricsSettings,
        apiServices: List<UsercentricsService>,
        translations: LegalBasisLocalization
    ): List<Service> {
        // A null e() gives an empty map, so every lookup misses and the category fields fall back
        // to empty text and false; duplicate a() keys keep the last category.
        val categoriesMap = apiSettings.e()?.associateBy { it.a() }.orEmpty()

        // Results come out ordered by name, not in template order.
        return apiSettings.h()
            .map { serviceTemplate ->
                serviceTemplate.toConsentModel(apiServices, translations, categoriesMap)
            }
            .sortedAlphabeticallyBy { it.name }
    }

    // Minimal service built from the template when no API service matches it.
    private fun buildService(serviceInfo: c_2): UsercentricsService {
        // Only these six fields come from the template; every other field takes the constructor's
        // default.
        return UsercentricsService(
            templateId = serviceInfo.b(),
            version = serviceInfo.version,
            categorySlug = serviceInfo.c(),
            description = serviceInfo.description,
            isDeactivated = serviceInfo.a(),
            disableLegalBasis = serviceInfo.d()
        )
    }

    private fun ServiceConsentTemplate.toConsentModel(
        apiServices: List<UsercentricsService>,
        translations: LegalBasisLocalization,
        categoriesMap: Map<String, UsercentricsCategory>
    ): Service {
        val category = categoriesMap[c()]
        val serviceModel = toServiceModel(apiServices, translations)

        // Arguments are positional, so their order must match Service's constructor; swapping two
        // of the same type would still compile.
        return Service(
            serviceModel.dataCollected,
            serviceModel.link,
            serviceModel.dataPurposes,
            serviceModel.dataRecipients,
            serviceModel.companyName,
            serviceModel.templateId,
            serviceModel.legalBasis,
            serviceModel.description,
            serviceModel.texts,
            serviceModel.retentionPeriod,
            serviceModel.technologiesUsed,
            serviceModel.labels,
            serviceModel.version,
            c() ?: "",
            category?.c() ?: "",
            CategoryModel(labels = emptyList(), isEssential = isEssential(category)),
            category?.d() ?: false,
            serviceModel.isDeactivated ?: false,
            idsGenerator.generateId(),
            toSubConsentTemplates(i(), apiServices, translations),
            serviceModel.cookieMaxAgeSeconds,
            serviceModel.usesNonCookieAccess,
            serviceModel.deviceStorageDisclosureUrl,
            serviceModel.deviceStorage,
            serviceModel.isHidden,
            f()
        )
    }

    /**
     * Declared on c_2 so that top-level templates and sub-templates share it; g() and h(), which
     * only ServiceConsentTemplate has, are read behind an is check, so sub-templates get false and
     * the service's own legal bases.
     */
    private fun c_2.toServiceModel(
        apiServices: List<UsercentricsService>,
        translations: LegalBasisLocalization
    ): ServiceModel {
        val apiService = findOrCreateService(this, apiServices)

        // k() is used unless it is empty, in which case j() is used; a blank or null h() becomes
        // empty text.
        return ServiceModel(
            apiService.g(),
            ServiceLink(apiService.t(), apiService.A()),
            apiService.k().ifEmpty { apiService.j() },
            apiService.l(),
            apiService.m(),
            b(),
            localizeNames(apiService, translations),
            apiService.h()?.takeIf { it.isNotBlank() } ?: "",
            if (this is ServiceConsentTemplate) g() else false,
            ServiceTexts(apiService.d(), apiService.i(), apiService.u()),
            apiService.x(),
            apiService.y(),
            TextLabels(apiService.f(), apiService.s(), apiService.v(), apiService.w()),
            version,
            apiService.e(),
            apiService.B(),
            apiService.o(),
            apiService.n(),
            apiService.p(),
            apiService.D()
        )
    }

    private fun ServiceConsentTemplate.toSubConsentTemplates(
        subTemplates: List<SubConsentTemplate>,
        apiServices: List<UsercentricsService>,
        translations: LegalBasisLocalization
    ): List<ServiceModel> {
        return subTemplates.map { subTemplate ->
            subTemplate.toServiceModel(apiServices, translations)
        }
    }

    private fun findOrCreateService(
        serviceConsentTemplate: c_2,
        apiServices: List<UsercentricsService>
    ): UsercentricsService {
        return apiServices
            .firstOrNull {
                // Both the id and the version must match, so a service with the same id but
                // another version is skipped and, if nothing else matches, a minimal one is built.
                serviceConsentTemplate.b() == it.z() &&
                        serviceConsentTemplate.version == it.C()
            }
            ?: buildService(serviceConsentTemplate)
    }

    // Template legal bases are translated where a localization exists; otherwise the service's own are used.
    private fun c_2.localizeNames(
        apiService: UsercentricsService,
        translations: LegalBasisLocalization
    ): List<String> {
        // Example: template names [x, y] with a translation for x only give [translated x, y].
        // Without template names, an empty q() falls back to a one-item list holding r().
        return if (this is ServiceConsentTemplate && !h().isNullOrEmpty()) {
            h()?.map { name ->
                translations.b()?.get(name) ?: name
            }.orEmpty()
        } else if (apiService.q().isEmpty()) {
            listOf(apiService.r())
        } else {
            apiService.q()
        }
    }

    private fun ServiceConsentTemplate.isEssential(category: UsercentricsCategory?): Boolean {
        // A null category or a null f() counts as false, so either flag alone makes the service
        // essential.
        return (category?.d() ?: false) || (f() ?: false)
    }
}
