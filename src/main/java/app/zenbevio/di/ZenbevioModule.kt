/*
 * Declares how each eBon dependency is built, so the view model can be resolved with its ten
 * arguments filled by type. Every entry except the view model is a factory, so each get creates a
 * new instance rather than sharing one. The named lookups IO_DISPATCHER, APPLICATION_CONTEXT,
 * APP_RESOURCES and GW_REMOTE_SOURCE_PROVIDER must be provided by the component this module is
 * installed in.
 */
package app.zenbevio.di

import android.content.Context
import android.content.res.Resources
import app.download.FileOpener
import app.download.FileSaver
import app.network.ApiServiceFactory
import app.paging.PageLoader
import app.paging.PagedPages
import app.paging.PdfFileSaver
import app.paging.PdfOpener
import app.paging.PermissionChecker
import app.paging.transform.OfferMapper
import app.paging.transform.PagingTransformer
import app.prirono.subscription.EbonSubscriptionRepository
import app.purchases.mapper.EbonResponseMapper
import app.purchases.mapper.EbonStatusRequestMapper
import app.resources3.ResourceTextProvider
import app.usecase.FetchByIdUseCase
import app.usecase.FetchItemsUseCase
import app.usecase.LoginUseCase
import app.usecase.RefreshUserUseCase
import app.zalnevio.SuspendRequests
import app.zenbevio.ZenbevioViewModel
import elrovio.EbonRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import remote.EbonRemoteSource

/**
 * The e-receipts (eBons): their gateway source and repository, the use cases of the list and the
 * list's view model (the purchases screen's eBon tab resolves it through the application component).
 */
fun zenbevioModule(): Module = Module {
    // The remote source is whatever the named ApiServiceFactory's create returns for the
    // EbonRemoteSource class.
    factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(EbonRemoteSource::class.java) }
    factory { EbonStatusRequestMapper() }
    factory { EbonResponseMapper() }
    factory { EbonSubscriptionRepository(get(), get(), get(), get()) }
    // Bound under the SuspendRequests type, so consumers that ask for SuspendRequests receive an
    // EbonRepositoryImpl.
    factory<SuspendRequests> { EbonRepositoryImpl(get(), get()) }
    factory { OfferMapper() }
    factory { PagingTransformer() }
    factory { PagedPages(get<CoroutineDispatcher>("IO_DISPATCHER"), get(), get(), get()) }
    factory { PageLoader(get<CoroutineDispatcher>("IO_DISPATCHER"), get()) }
    factory { RefreshUserUseCase(get<CoroutineDispatcher>("IO_DISPATCHER"), get(), get()) }
    // ResourceTextProvider is built inline around the application context instead of being
    // resolved from the graph.
    factory { PermissionChecker(get(), ResourceTextProvider(get<Context>("APPLICATION_CONTEXT"))) }
    factory { FetchByIdUseCase(get<CoroutineDispatcher>("IO_DISPATCHER"), get()) }
    factory { PdfFileSaver(get<CoroutineDispatcher>("IO_DISPATCHER"), get<Resources>("APP_RESOURCES"), FileSaver(get("APPLICATION_CONTEXT"))) }
    factory { PdfOpener(FileOpener()) }
    factory { LoginUseCase(get<CoroutineDispatcher>("IO_DISPATCHER"), get(), get()) }
    factory { FetchItemsUseCase(get<CoroutineDispatcher>("IO_DISPATCHER"), get()) }

    // Each positional get is resolved by its constructor parameter's type, so every parameter type
    // needs a binding reachable from this component.
    viewModel {
        ZenbevioViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
}
