package common

import shop.tracking.ShopTracker
import app.bonus.tracking.BonusCouponTracker
import android.app.Application
import android.content.Context
import ads.CitrusAdsStandIn
import app.adobe.url.AdjustEnabledChecker
import app.adobe.url.AdobeUserIdProvider
import app.adobe.url.CallbackAwaiter
import app.adobe.url.CitrusAdvertisementByIdLoader
import app.adobe.url.CitrusAdvertisementListLoader
import app.adobe.url.ConsentReadyChecker
import app.adobe.url.ConsentSettingsLoader
import app.adobe.url.TrackerConsentsSaver
import app.adobe.url.UsercentricsConsentFilter
import app.adobe.url.VisitRecorder
import app.analytics.adjust.AdjustEventMapper
import app.analytics.adjust.AdjustTracker
import app.analytics2.AdobeTracker
import app.click.debounce.versionCodeText
import app.click.debounce.versionName
import app.consent.ConsentListener
import app.consent.ConsentObserver
import app.consent.ConsentSettingsRepository
import app.consent.ConsentTracker
import app.consent.state2.ConsentEditor
import app.consent.state2.ConsentInfo
import app.consent.state2.UserSession
import app.promo.InAppReviewProvider
import app.push.batch.BatchTracker
import app.tracking.TrackingConfig
import app.tracking.adobe.AdobeMarketTypeMapper
import app.tracking.adobe.AdobeTrackingMapper
import app.tracking.internalapp.InternalAppTracker
import citrus.tracking.CitrusTracker
import consent7.ConsentActions
import deeplink.DeepLinkHandler
import gfk.GfkPixelStandIn
import gfk.tracking.GfKTracker
import instana.tracking.InstanaTracker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import navigation4.HubNavigationTracker
import ledger.TransactionGrouper
import clock.Clock
import app.teaser.TeaserTracker
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.set
import org.rewedigital.katana.dsl.singleton
import remote.RemoteStore

/** What every layer uses (the coroutine dispatchers, contexts and scopes by name are app.coroutines.di's). */
object CommonModule {

    @JvmStatic
    fun create(): Module = Module {
        factory { BonusCouponTracker() }
        factory { DeepLinkHandler() }
        factory { HubNavigationTracker() }
        factory { TransactionGrouper() }
        factory { Clock() }
        factory { TeaserTracker() }
        factory { ConsentActions() }

        // The trackers TrackingDispatcher sends to (StartupInitializer hands them over), and what
        // they are built from. Trackers are singletons: the consent state one receives is the
        // state it tracks with.
        // The outside services behind two of them (Citrus ads, GfK pixel): stand-ins in stubs/.
        singleton<RemoteStore> { CitrusAdsStandIn() }
        singleton<ConsentSettingsRepository> { GfkPixelStandIn() }
        factory { VisitRecorder(get<CoroutineDispatcher>("IO_DISPATCHER"), get()) }
        factory { CitrusAdvertisementByIdLoader(get(), get<CoroutineDispatcher>("IO_DISPATCHER")) }
        factory { CitrusAdvertisementListLoader(get(), get<CoroutineDispatcher>("IO_DISPATCHER")) }
        factory { ConsentSettingsLoader(get<CoroutineDispatcher>("IO_DISPATCHER"), get()) }
        factory { AdobeUserIdProvider(get<CoroutineDispatcher>("IO_DISPATCHER")) }
        factory { CallbackAwaiter(get<CoroutineDispatcher>("IO_DISPATCHER")) }
        factory { AdjustEnabledChecker(get<CoroutineDispatcher>("IO_DISPATCHER"), get<Application>("APPLICATION")) }
        factory { AdjustEventMapper(get(), get()) }
        factory { AdobeTrackingMapper(get(), get(), get(), get(), get()) }
        factory { AdobeMarketTypeMapper() }
        singleton { AdobeTracker(get<CoroutineContext>("IO_CONTEXT"), get<Application>("APPLICATION"), get(), get(), get()) }
        singleton { AdjustTracker(get<CoroutineContext>("IO_CONTEXT"), get<Application>("APPLICATION"), get(), get()) }
        singleton { BatchTracker(get<CoroutineContext>("IO_CONTEXT"), get()) }
        singleton { CitrusTracker(get<CoroutineContext>("IO_CONTEXT"), get(), get()) }
        singleton { GfKTracker(get<CoroutineContext>("IO_CONTEXT"), get()) }
        singleton { InstanaTracker() }
        singleton { InternalAppTracker(get<CoroutineContext>("IO_CONTEXT"), get()) }
        // The consents the user gives reach every tracker of the "TRACKER" set through the
        // ConsentObserver singleton (as app.di7 declares them).
        factory { UsercentricsConsentFilter(get<CoroutineDispatcher>("IO_DISPATCHER")) }
        factory { ConsentReadyChecker(get<CoroutineDispatcher>("IO_DISPATCHER")) }
        factory { TrackerConsentsSaver(get<CoroutineDispatcher>("IO_DISPATCHER"), get<ConsentObserver>()) }
        set<ConsentListener>("TRACKER") {
            singleton<ConsentListener> { get<AdjustTracker>() }
            singleton<ConsentListener> { get<AdobeTracker>() }
            singleton<ConsentListener> { get<BatchTracker>() }
            singleton<ConsentListener> { get<CitrusTracker>() }
            singleton<ConsentListener> { get<GfKTracker>() }
            singleton<ConsentListener> { get<InstanaTracker>() }
            singleton<ConsentListener> { get<InternalAppTracker>() }
        }
        singleton<ConsentObserver> { ConsentTracker(get<Iterable<ConsentListener>>("TRACKER")) }
        singleton<ConsentInfo> { UserSession() }
        // The same instance serves as ConsentInfo and ConsentEditor.
        singleton<ConsentEditor> { get<ConsentInfo>() as ConsentEditor }
        singleton {
            val context = get<Context>("APPLICATION_CONTEXT")
            TrackingConfig(context.versionCodeText, context.versionName)
        }
        // The in-app review prompt (the recipe tile asks for it after a bookmark), over the app's "default_preferences"
        // file (as injection.AppModules declares it).
        singleton("IN_APP_REVIEW_PROVIDER") {
            InAppReviewProvider(get<Context>("APPLICATION_CONTEXT").getSharedPreferences("default_preferences", Context.MODE_PRIVATE))
        }
        // The shop tab overview's tracking (SyreRenFragment).
        factory { ShopTracker() }
        // A category's screen (ShopCategoriesFragment): its list adapter and tracking (as app.discovery.di declares them).
        factory { de.mineto.app.discovery.categories.view.ShopCategoryAdapter() }
        factory { category.CategoryTracker() }
    }
}
