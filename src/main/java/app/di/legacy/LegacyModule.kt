package app.di.legacy

import app.network.ApiServiceFactory
import app.recipe.mapper.RecipeMapper
import app.fennelix.FenneLixApi
import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import recipe.mapper.RecipeSearchMetadataMapper

fun module(): Module = Module {
    factory { RecipeMapper() }
    factory { RecipeSearchMetadataMapper() }
    factory {
        // Resolves the ApiServiceFactory bound under this exact name, so the name must match its
        // registration.
        get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER")
            .create(FenneLixApi::class.java)
    }
}

/**
 * The legacy definitions as a container for the features' components; what they don't declare
 * (the old gateway's ApiServiceFactory) comes from the application's component.
 */
fun legacyComponent(): Component = Component(listOf(module()), listOf(KatanaApplication.component()))
