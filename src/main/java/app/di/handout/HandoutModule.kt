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
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import push.PushNotificationAttributesProvider
import qualifier.QualifierFactory
import app.talvorix.TimeSlotLoader
import zipcode.view.ZipCodeStateRenderer

fun createModule(arguments: Bundle?, lifecycle: Lifecycle): b_2 {
    return b_2(
        listOf(createHandoutDefinition(arguments)),
        listOf(
            loyaltyComponent(lifecycle),
            KatanaApplication.component()
        )
    )
}

private fun createHandoutDefinition(arguments: Bundle?) = n_2 {
    // DeliveryMode is declared under the TARGET_SERVICE_TYPE name, and ZipCodeSelectionViewModel
    // looks it up by that exact string, so both must stay identical.
    DefinitionRegistry.declare(
        this, DeliveryMode::class.java, "TARGET_SERVICE_TYPE", false, f_2.a_2.FACTORY,
        g_2 {
            // arguments is captured from createModule, so each module built reads the bundle it
            // was given, which may be null.
            ServiceSelectionNavigation.fromBundle(arguments)
        }
    )
    DefinitionRegistry.declare(
        this, BackgroundFadeAnimator::class.java, null, false, f_2.a_2.FACTORY,
        g_2 {
            BackgroundFadeAnimator()
        }
    )
    DefinitionRegistry.declare(
        this, ZipCodeStateRenderer::class.java, null, false, f_2.a_2.FACTORY,
        g_2 {
            // The animator comes from the unnamed BackgroundFadeAnimator definition above.
            ZipCodeStateRenderer(
                component().f(m_2.b(BackgroundFadeAnimator::class.java, null), true).a() as BackgroundFadeAnimator
            )
        }
    )
    // View models are declared as ViewModel, keyed by a qualifier from QualifierFactory, not by
    // null like the other definitions here.
    DefinitionRegistry.declare(
        this, ViewModel::class.java,
        QualifierFactory.create(ZipCodeSelectionViewModel::class.java, null), false, f_2.a_2.FACTORY,
        g_2 {
            // Arguments follow constructor order. Each cast must name the same type as its lookup
            // key, or construction fails with ClassCastException. Only DeliveryMode is declared in
            // this function; the other five are not.
            ZipCodeSelectionViewModel(
                component().f(m_2.b(DeliveryMode::class.java, "TARGET_SERVICE_TYPE"), true).a() as DeliveryMode,
                component().f(m_2.b(ItemLookup::class.java, null), true).a() as ItemLookup,
                component().f(m_2.b(ShopStateUpdater::class.java, null), true).a() as ShopStateUpdater,
                component().f(m_2.b(LastViewedProductsLoader::class.java, null), true).a() as LastViewedProductsLoader,
                component().f(m_2.b(TimeSlotLoader::class.java, null), true).a() as TimeSlotLoader,
                component().f(m_2.b(PushNotificationAttributesProvider::class.java, null), true).a()
                    as PushNotificationAttributesProvider
            )
        }
    )
    DefinitionRegistry.declare(
        this, ViewModel::class.java,
        QualifierFactory.create(DeliveryMarketsViewModel::class.java, null), false, f_2.a_2.FACTORY,
        g_2 {
            DeliveryMarketsViewModel()
        }
    )
    DefinitionRegistry.declare(
        this, LoadingController::class.java, null, false, f_2.a_2.FACTORY,
        g_2 {
            LoadingController()
        }
    )
}
