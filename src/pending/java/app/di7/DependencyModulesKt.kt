/*
 * Wires the app's consent and tracking graph into a Katana module. Helpers such as loaders,
 * mappers and checkers are factories, so each lookup builds a new one. Trackers are singletons:
 * each is built once, on first lookup, and then reused. The seven trackers are gathered into the
 * "TRACKER" set, which ConsentTracker receives as the one ConsentObserver. TrackerConsentsSaver
 * passes consent changes from the view model to that observer, and every mapper reads the single
 * shared DefaultConsentInfo.
 */
package app.di7

import android.app.Application
import android.content.Context
import app.adobe.url.AdjustEnabledChecker
import app.adobe.url.AdobeUserIdProvider
import app.adobe.url.AppendAdobeQueryParametersUseCase
import app.adobe.url.AppendAdobeVisitorInfoForUrlUseCase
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
import app.analytics.source.AnalyticsSource
import app.analytics2.AdobeTracker
import app.click.debounce.getVersionCodeText
import app.click.debounce.getVersionName
import app.clock.ClockSource
import app.consent.ConsentObserver
import app.consent.ConsentTracker
import app.consent.listener.ConsentListener
import app.consent.settings.ConsentSettingsRepository
import app.consent.state2.ConsentEditor
import app.consent.state2.ConsentInfo
import app.consent.state2.DefaultConsentInfo
import app.consent.state2.UserSessionSync
import app.consent2.UserConsentViewModel
import visits.PageStore
import profile.UserProfileStore
import app.push.attributes.PushNotificationAttributesProvider
import app.push.batch.BatchTracker
import app.tracking.TrackingConfig
import app.tracking.adobe.AdobeMarketTypeMapper
import app.tracking.adobe.AdobeTrackingMapper
import app.tracking.internalapp.InternalAppTracker
import citrus.tracking.CitrusTracker
import environment.EnvironmentUrls
import gfk.tracking.GfKTracker
import instana.tracking.InstanaTracker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.set
import org.rewedigital.katana.dsl.singleton
import remote.RemoteStore

internal fun createModule(): Module = Module {
    // A factory runs its block on every lookup, so each consumer gets its own VisitRecorder, all
    // sharing the one PageStore the module resolves.
    factory {
        VisitRecorder(get<CoroutineDispatcher>("IO_DISPATCHER"), get<PageStore>())
    }
    factory {
        UsercentricsConsentFilter(get<CoroutineDispatcher>("IO_DISPATCHER"))
    }
    factory {
        ConsentReadyChecker(get<CoroutineDispatcher>("IO_DISPATCHER"))
    }
    factory {
        CitrusAdvertisementByIdLoader(get<RemoteStore>(), get<CoroutineDispatcher>("IO_DISPATCHER"))
    }
    factory {
        CitrusAdvertisementListLoader(get<RemoteStore>(), get<CoroutineDispatcher>("IO_DISPATCHER"))
    }
    factory {
        ConsentSettingsLoader(get<CoroutineDispatcher>("IO_DISPATCHER"), get<ConsentSettingsRepository>())
    }
    factory {
        AdobeUserIdProvider(get<CoroutineDispatcher>("IO_DISPATCHER"))
    }
    factory {
        CallbackAwaiter(get<CoroutineDispatcher>("IO_DISPATCHER"))
    }
    factory {
        AppendAdobeVisitorInfoForUrlUseCase(get<CoroutineDispatcher>("IO_DISPATCHER"))
    }
    factory {
        // Katana resolves bindings only on lookup, so it does not matter that this factory refers
        // to the visitor-info use case declared above it.
        AppendAdobeQueryParametersUseCase(
            get<CoroutineDispatcher>("IO_DISPATCHER"),
            get<AppendAdobeVisitorInfoForUrlUseCase>(),
            get<EnvironmentUrls>()
        )
    }
    factory {
        AdjustEnabledChecker(get<CoroutineDispatcher>("IO_DISPATCHER"), get<Application>("APPLICATION"))
    }
    factory {
        // ConsentObserver resolves to the ConsentTracker singleton, so whatever this saver reports
        // reaches every tracker in the "TRACKER" set.
        TrackerConsentsSaver(get<CoroutineDispatcher>("IO_DISPATCHER"), get<ConsentObserver>())
    }
    factory {
        // ConsentInfo is a singleton, so this mapper sees the consent state that UserSessionSync
        // writes through ConsentEditor.
        AdjustEventMapper(get<ConsentInfo>(), get<UserProfileStore>())
    }
    factory {
        AdobeTrackingMapper(
            get<ConsentInfo>(),
            get<TrackingConfig>(),
            get<UserProfileStore>(),
            get<AnalyticsSource>(),
            get<AdobeMarketTypeMapper>()
        )
    }
    factory {
        AdobeMarketTypeMapper()
    }
    singleton {
        // Katana matches both type and name, so this lookup needs a CoroutineContext bound under
        // "IO_DISPATCHER", separate from the CoroutineDispatcher the factories above request. The
        // mapper, user-id provider and awaiter are factory-made and stay fixed for this
        // singleton's lifetime.
        AdobeTracker(
            get<CoroutineContext>("IO_DISPATCHER"),
            get<Application>("APPLICATION"),
            get<AdobeTrackingMapper>(),
            get<AdobeUserIdProvider>(),
            get<CallbackAwaiter>()
        )
    }
    singleton {
        AdjustTracker(
            get<CoroutineContext>("IO_DISPATCHER"),
            get<Application>("APPLICATION"),
            get<AdjustEventMapper>(),
            get<AdjustEnabledChecker>()
        )
    }
    singleton {
        BatchTracker(get<CoroutineContext>("IO_DISPATCHER"), get<PushNotificationAttributesProvider>())
    }
    singleton {
        CitrusTracker(
            get<CoroutineContext>("IO_DISPATCHER"),
            get<CitrusAdvertisementListLoader>(),
            get<CitrusAdvertisementByIdLoader>()
        )
    }
    singleton {
        GfKTracker(get<CoroutineContext>("IO_DISPATCHER"), get<ConsentSettingsLoader>())
    }
    singleton {
        InstanaTracker()
    }
    singleton {
        // Unlike the other trackers, this one takes its context from the "IO_CONTEXT" name.
        InternalAppTracker(get<CoroutineContext>("IO_CONTEXT"), get<VisitRecorder>())
    }

    // All trackers, bound together as one set under the "TRACKER" name
    set<ConsentListener>("TRACKER") {
        // Each entry forwards to the singleton binding above, so the set holds the same tracker
        // instances that direct lookups return, not new copies.
        singleton<ConsentListener> { get<AdjustTracker>() }
        singleton<ConsentListener> { get<AdobeTracker>() }
        singleton<ConsentListener> { get<BatchTracker>() }
        singleton<ConsentListener> { get<CitrusTracker>() }
        singleton<ConsentListener> { get<GfKTracker>() }
        singleton<ConsentListener> { get<InstanaTracker>() }
        singleton<ConsentListener> { get<InternalAppTracker>() }
    }

    singleton<ConsentObserver> {
        // ConsentTracker receives the seven-member set as an Iterable and is the only
        // ConsentObserver, so every consent change fans out through it.
        ConsentTracker(get<Iterable<ConsentListener>>("TRACKER"))
    }
    singleton<ConsentInfo> {
        DefaultConsentInfo()
    }
    // The same instance serves as ConsentInfo and ConsentEditor
    singleton<ConsentEditor> {
        // The cast succeeds only while the ConsentInfo binding returns a type that also implements
        // ConsentEditor. Otherwise the first lookup throws ClassCastException.
        get<ConsentInfo>() as ConsentEditor
    }
    singleton {
        // This singleton receives the shared editor, so its writes change the same object that the
        // mappers read as ConsentInfo.
        UserSessionSync(get<CoroutineContext>("IO_CONTEXT"), get<ConsentEditor>(), get<ClockSource>())
    }
    singleton {
        // Version code and name are read once from the application context, because TrackingConfig
        // is a singleton.
        val context = get<Context>("APPLICATION_CONTEXT")
        TrackingConfig(getVersionCodeText(context), getVersionName(context))
    }
    viewModel {
        // initialize() runs right after construction, before the view model is returned, each time
        // a new UserConsentViewModel is created.
        UserConsentViewModel(
            get<Context>("APPLICATION_CONTEXT"),
            get<TrackerConsentsSaver>(),
            get<UsercentricsConsentFilter>(),
            get<ConsentReadyChecker>()
        ).apply { initialize() }
    }
}
