/*
 * Declares Katana bindings for push topics. A Moshi adapter for PushTopic feeds a named reader and
 * a named writer. A subscription API, a remote topic mapper and a local topic source are combined
 * into TopicStoreRepository. PushNotificationRepositoryImpl is then built on top of that
 * repository.
 */
package app.push.di

import android.content.Context
import connectivity.ConnectivityProvider
import app.json.MoshiReader
import app.json.MoshiWriter
import app.network.ApiServiceFactory
import notifications.PushSubscriptionApi
import app.push.TopicStoreRepository
import app.push.local.LocalTopicSource
import app.push.local.SharePreferencesTopicSource
import app.push.PushNotificationRepositoryImpl
import app.push.repository.PushNotificationRepository
import app.pushtopic.RemotePushTopicMapper
import app.topics.model.PushTopic
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * This is a plain Module with no dependencies. The "APPLICATION_CONTEXT" Context, Moshi,
 * ConnectivityProvider and the "OLD_GW_REMOTE_SOURCE_PROVIDER" factory must come from the
 * component that includes it.
 */
fun createPushModule(): Module {
    // Each factory call builds new instances, so nothing registered here is shared between
    // lookups.
    return Module { registerDefinitions(this) }
}

/**
 * It is private, so it is visible only in this file and does not collide with the coupons module's
 * function of the same name in another package.
 */
private fun registerDefinitions(definition: ModuleBindingContext) {
    // This re-exposes the named application Context as an unnamed Context binding.
    // provideNotificationHandler asks for an unnamed Context, so removing this binding breaks that
    // lookup unless the including component supplies one.
    definition.factory<Context> { provideContext() }

    // Writer and reader both look up this adapter by name, so this string must match the one in
    // their providers. Because it is a factory, each of them gets its own adapter from Moshi.
    definition.factory<JsonAdapter<PushTopic>>("PUSH_TOPIC_JSON_ADAPTER") { provideTopicJsonAdapter() }

    // No provider in this module consumes the writer or the reader, so outside code must request
    // them with these exact names.
    definition.factory<MoshiWriter<PushTopic>>("PUSH_TOPIC_WRITER") { providePushTopicWriter() }

    definition.factory<MoshiReader<PushTopic>>("PUSH_TOPIC_READER") { providePushTopicReader() }

    // Callers ask for the LocalTopicSource interface. The implementation behind it is
    // SharePreferencesTopicSource, built with no constructor arguments.
    definition.factory<LocalTopicSource> { provideTopicStore() }

    definition.factory<RemotePushTopicMapper> { provideTopicCache() }

    // This uses the "OLD_GW_REMOTE_SOURCE_PROVIDER" factory, which is a different binding name
    // from the coupons module's "GW_REMOTE_SOURCE_PROVIDER".
    definition.factory<PushSubscriptionApi> { provideOldGwRemoteSource() }

    definition.factory<TopicStoreRepository> { provideTopicRepository() }

    definition.factory<PushNotificationRepository> { provideNotificationHandler() }
}

private fun ProviderDsl.provideContext(): Context {
    return get<Context>("APPLICATION_CONTEXT")
}

private fun ProviderDsl.provideTopicJsonAdapter(): JsonAdapter<PushTopic> {
    return get<Moshi>().adapter(PushTopic::class.java)
}

private fun ProviderDsl.providePushTopicWriter(): MoshiWriter<PushTopic> {
    return MoshiWriter<PushTopic>(get<JsonAdapter<PushTopic>>("PUSH_TOPIC_JSON_ADAPTER"))
}

private fun ProviderDsl.providePushTopicReader(): MoshiReader<PushTopic> {
    return MoshiReader<PushTopic>(get<JsonAdapter<PushTopic>>("PUSH_TOPIC_JSON_ADAPTER"))
}

private fun ProviderDsl.provideTopicStore(): LocalTopicSource {
    return SharePreferencesTopicSource()
}

private fun ProviderDsl.provideTopicCache(): RemotePushTopicMapper {
    return RemotePushTopicMapper()
}

private fun ProviderDsl.provideOldGwRemoteSource(): PushSubscriptionApi {
    val provider = get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER")
    return provider.create(PushSubscriptionApi::class.java)
}

private fun ProviderDsl.provideTopicRepository(): TopicStoreRepository {
    return TopicStoreRepository(
        get<PushSubscriptionApi>(),
        get<RemotePushTopicMapper>(),
        get<LocalTopicSource>()
    )
}

/**
 * The result is a PushNotificationRepositoryImpl typed as its interface. Each call also builds a
 * fresh TopicStoreRepository, with its own API service, mapper and local source.
 */
private fun ProviderDsl.provideNotificationHandler(): PushNotificationRepository {
    return PushNotificationRepositoryImpl(
        get<Context>(),
        get<TopicStoreRepository>(),
        get<ConnectivityProvider>()
    )
}
