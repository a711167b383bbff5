/*
 * Builds the dependency component for the handout screen from one module of handout definitions,
 * with the loyalty component (created for the given lifecycle) and the application-wide component
 * as its dependencies. The optional arguments Bundle is captured by the module, so the
 * DeliveryMode qualified "TARGET_SERVICE_TYPE" is read from it. ZipCodeStateRenderer and
 * ZipCodeSelectionViewModel pull their inputs through component() when they are built. Every
 * definition here is a FACTORY, so each resolve creates a fresh instance.
 */
package app.di.handout

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import app.di.loyalty.loyaltyComponent
import app.lastviewed.LastViewedProductsLoader
import app.market.DeliveryMode
import app.placeholder.ServiceSelectionNavigation
import app.res.KatanaApplication
import app.res3.DeliveryMarketsViewModel
import app.style.animation.BackgroundFadeAnimator
import app.sync3.ItemLookup
import app.sync3.ShopStateUpdater
import zipcode.viewmodel.ZipCodeSelectionViewModel
import registry.DefinitionRegistry
import loading.LoadingController
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import push.PushNotificationAttributesProvider
import qualifier.QualifierFactory
import app.talvorix.TimeSlotLoader
import zipcode.view.ZipCodeStateRenderer

/**
 * Keys not declared in the handout module are looked up in the two dependency components, so
 * ItemLookup, ShopStateUpdater and the other view model inputs must be provided there.
 */
fun createModule(arguments: Bundle?, lifecycle: Lifecycle): Component {
    return Component(
        listOf(createHandoutDefinition(arguments)),
        listOf(
            loyaltyComponent(lifecycle),
            KatanaApplication.component()
        )
    )
}

private fun createHandoutDefinition(arguments: Bundle?) = Module {
    DefinitionRegistry.declare(
        this, DeliveryMode::class.java, "TARGET_SERVICE_TYPE", false, Declaration.Kind.FACTORY,
        DefinitionFactory {
            // The Bundle captured when the module was created is read again on every resolve,
            // because this is a factory; it may be null, and fromBundle decides the result in that
            // case.
            ServiceSelectionNavigation.fromBundle(arguments)
        }
    )
    DefinitionRegistry.declare(
        this, BackgroundFadeAnimator::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory {
            BackgroundFadeAnimator()
        }
    )
    DefinitionRegistry.declare(
        this, ZipCodeStateRenderer::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory {
            ZipCodeStateRenderer(
                component().resolve(Key.of(BackgroundFadeAnimator::class.java, null), true).value as BackgroundFadeAnimator
            )
        }
    )
    // View models are declared as ViewModel, keyed by a qualifier from QualifierFactory, not by
    // null like the other definitions here.
    DefinitionRegistry.declare(
        this, ViewModel::class.java,
        QualifierFactory.create(ZipCodeSelectionViewModel::class.java, null), false, Declaration.Kind.FACTORY,
        DefinitionFactory {
            // The DeliveryMode lookup must use the same "TARGET_SERVICE_TYPE" qualifier as its
            // declaration, or it misses it. The other five inputs use a null qualifier and are not
            // declared in this module, so they come from the dependency components.
            ZipCodeSelectionViewModel(
                component().resolve(Key.of(DeliveryMode::class.java, "TARGET_SERVICE_TYPE"), true).value as DeliveryMode,
                component().resolve(Key.of(ItemLookup::class.java, null), true).value as ItemLookup,
                component().resolve(Key.of(ShopStateUpdater::class.java, null), true).value as ShopStateUpdater,
                component().resolve(Key.of(LastViewedProductsLoader::class.java, null), true).value as LastViewedProductsLoader,
                component().resolve(Key.of(TimeSlotLoader::class.java, null), true).value as TimeSlotLoader,
                component().resolve(Key.of(PushNotificationAttributesProvider::class.java, null), true).value
                    as PushNotificationAttributesProvider
            )
        }
    )
    DefinitionRegistry.declare(
        this, ViewModel::class.java,
        QualifierFactory.create(DeliveryMarketsViewModel::class.java, null), false, Declaration.Kind.FACTORY,
        DefinitionFactory {
            // Takes no dependencies, unlike the zip code view model, and is keyed the same way by
            // its own qualifier.
            DeliveryMarketsViewModel()
        }
    )
    DefinitionRegistry.declare(
        this, LoadingController::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory {
            LoadingController()
        }
    )
}
