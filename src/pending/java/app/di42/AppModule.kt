/*
 * Builds the Katana dependency-injection module that tells a component how to construct the order,
 * invoice, document, shop-state and pickup services and the orders view model. createModule hands
 * its builder to defineBindings, which registers one provider per type. Each provider pulls its
 * constructor arguments back out of the same component, by type and, for the IO dispatcher, app
 * resources and application context, by a fixed name, and then calls the constructor. Providers
 * run only when their key is resolved, so resolving the view model cascades through the use-case
 * and loader providers beneath it. No state is kept here.
 */
@file:JvmName("AppModule")

package app.di42

import android.content.Context
import android.content.res.Resources

import api.PickupApiClient

import auth.AuthProvider

import registry.declare

import bootstrap.Bootstrap

import checkout.AvailabilityChecker
import app.checkout6.CheckoutOrderModifier
import checkout.OrderModifyLoaderService
import checkout.PickupExpiryService
import checkout.StoreLookupService

import document.ExportDocumentUseCase
import document.OpenDocumentUseCase

import scope.ModuleScope

import files.CacheDirProvider
import app.download.FileOpener

import app.text.DeliveryTimeFormatter
import app.text.OrderStatusFormatter

import images.DownloadShopImagesUseCase

import invoice.InvoiceLoader

import kotlinx.coroutines.CoroutineDispatcher

import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext

import orders.FetchInvoicesUseCase
import orders.FetchOrderDetailUseCase
import orders.FetchOrdersUseCase
import orders.FetchShopStateUseCase

import orders.repository.OrdersRepository
import repository.ShopStateRepository

import shop.ShopDataSource

import app.fulfillment.ShopStateLoader

import app.shop3.ShopTitleLoader

import storage.LocalStore

import recipesearch.OrdersViewModel

import app.export.DocumentExporter
import app.export.ExternalFileViewer

import org.rewedigital.katana.androidx.viewmodel.viewModelName

/**
 * Each call returns a fresh Module. The builder's receiver is passed to defineBindings, so every
 * registration happens inside this one builder block.
 */
fun createModule(): Module = Module { defineBindings(this) }

/**
 * Each dependency is looked up by class plus qualifier name. A null name matches only a binding
 * declared with a null name, and a named one matches only the same name.
 */
private fun provideInvoiceLoader(scope: ModuleScope): InvoiceLoader {
    // The "IO_DISPATCHER" key is not declared in this module. It must be bound under exactly that
    // name in the component that resolves these providers, or the lookup fails before the
    // constructor runs.
    val dispatcher = scope.component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val shopDataSource = scope.component().resolve(Key.of(ShopDataSource::class.java, null), true).value as ShopDataSource
    return InvoiceLoader(dispatcher, shopDataSource)
}

/**
 * FetchOrderDetailUseCase and FetchInvoicesUseCase are built from the same pair of inputs: the IO
 * dispatcher and the unnamed OrdersRepository binding.
 */
private fun provideFetchOrderDetailUseCase(scope: ModuleScope): FetchOrderDetailUseCase {
    val dispatcher = scope.component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val repository = scope.component().resolve(Key.of(OrdersRepository::class.java, null), true).value as OrdersRepository
    return FetchOrderDetailUseCase(dispatcher, repository)
}

/**
 * The order of the resolved values must match the constructor's parameter order: dispatcher, then
 * resources, then cache directory provider.
 */
private fun provideExportDocumentUseCase(scope: ModuleScope): ExportDocumentUseCase {
    val dispatcher = scope.component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    // Resources come from the "APP_RESOURCES" key, not from the unnamed Context bound below. A
    // Resources binding without that name would not satisfy this lookup.
    val resources = scope.component().resolve(Key.of(Resources::class.java, "APP_RESOURCES"), true).value as Resources
    val cacheDirProvider = scope.component().resolve(Key.of(CacheDirProvider::class.java, null), true).value as CacheDirProvider
    return ExportDocumentUseCase(dispatcher, resources, cacheDirProvider)
}

/**
 * This provider needs only a FileOpener and no dispatcher.
 */
private fun provideOpenDocumentUseCase(scope: ModuleScope): OpenDocumentUseCase {
    val fileOpener = scope.component().resolve(Key.of(FileOpener::class.java, null), true).value as FileOpener
    return OpenDocumentUseCase(fileOpener)
}

private fun provideFetchInvoicesUseCase(scope: ModuleScope): FetchInvoicesUseCase {
    val dispatcher = scope.component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val repository = scope.component().resolve(Key.of(OrdersRepository::class.java, null), true).value as OrdersRepository
    return FetchInvoicesUseCase(dispatcher, repository)
}

/**
 * This provider is not resolved by any other provider in this module. It only produces a formatter
 * when it is requested directly.
 */
private fun provideOrderStatusFormatter(scope: ModuleScope): OrderStatusFormatter {
    val resources = scope.component().resolve(Key.of(Resources::class.java, "APP_RESOURCES"), true).value as Resources
    return OrderStatusFormatter(resources)
}

/**
 * One call resolves sixteen dependencies in argument order. Eight of them are declared below and
 * run their own providers in turn, so a single view-model resolution looks up "IO_DISPATCHER"
 * eight times. Whether those eight lookups return the same dispatcher depends on how that key is
 * bound.
 */
private fun provideOrdersViewModel(scope: ModuleScope): OrdersViewModel {
    // The arguments are positional. Adding or reordering a constructor parameter means editing
    // this list to match, and a type mismatch surfaces as a failed cast at resolution time, not at
    // compile time.
    return OrdersViewModel(
        scope.component().resolve(Key.of(FetchOrdersUseCase::class.java, null), true).value as FetchOrdersUseCase,
        scope.component().resolve(Key.of(FetchOrderDetailUseCase::class.java, null), true).value as FetchOrderDetailUseCase,
        scope.component().resolve(Key.of(ExportDocumentUseCase::class.java, null), true).value as ExportDocumentUseCase,
        scope.component().resolve(Key.of(OpenDocumentUseCase::class.java, null), true).value as OpenDocumentUseCase,
        scope.component().resolve(Key.of(FetchInvoicesUseCase::class.java, null), true).value as FetchInvoicesUseCase,
        scope.component().resolve(Key.of(FetchShopStateUseCase::class.java, null), true).value as FetchShopStateUseCase,
        scope.component().resolve(Key.of(DownloadShopImagesUseCase::class.java, null), true).value as DownloadShopImagesUseCase,
        scope.component().resolve(Key.of(AvailabilityChecker::class.java, null), true).value as AvailabilityChecker,
        scope.component().resolve(Key.of(PickupExpiryService::class.java, null), true).value as PickupExpiryService,
        scope.component().resolve(Key.of(OrderModifyLoaderService::class.java, null), true).value as OrderModifyLoaderService,
        scope.component().resolve(Key.of(CheckoutOrderModifier::class.java, null), true).value as CheckoutOrderModifier,
        scope.component().resolve(Key.of(ShopStateLoader::class.java, null), true).value as ShopStateLoader,
        scope.component().resolve(Key.of(ShopTitleLoader::class.java, null), true).value as ShopTitleLoader,
        scope.component().resolve(Key.of(InvoiceLoader::class.java, null), true).value as InvoiceLoader,
        scope.component().resolve(Key.of(DocumentExporter::class.java, null), true).value as DocumentExporter,
        scope.component().resolve(Key.of(ExternalFileViewer::class.java, null), true).value as ExternalFileViewer,
    )
}

/**
 * This provider ignores the scope and uses the no-argument constructor, as do the
 * DocumentExporter, LocalStore, OrderModifyLoaderService and Bootstrap providers.
 */
private fun provideExternalFileViewer(scope: ModuleScope): ExternalFileViewer = ExternalFileViewer()

/**
 * This provider uses the same named resources lookup as OrderStatusFormatter and
 * ExportDocumentUseCase.
 */
private fun provideDeliveryTimeFormatter(scope: ModuleScope): DeliveryTimeFormatter {
    val resources = scope.component().resolve(Key.of(Resources::class.java, "APP_RESOURCES"), true).value as Resources
    return DeliveryTimeFormatter(resources)
}

private fun provideDocumentExporter(scope: ModuleScope): DocumentExporter = DocumentExporter()

private fun provideLocalStore(scope: ModuleScope): LocalStore = LocalStore()

/**
 * The dispatcher is the second constructor argument here, whereas the other dispatcher-taking
 * providers pass it first.
 */
private fun provideFetchShopStateUseCase(scope: ModuleScope): FetchShopStateUseCase {
    val repository = scope.component().resolve(Key.of(ShopStateRepository::class.java, null), true).value as ShopStateRepository
    val dispatcher = scope.component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    // AvailabilityChecker and CheckoutOrderModifier are resolved here and again by the view model
    // itself. With factory semantics for this module's own bindings, shared instances across those
    // two paths are not guaranteed here.
    val availabilityChecker = scope.component().resolve(Key.of(AvailabilityChecker::class.java, null), true).value as AvailabilityChecker
    val orderModifier = scope.component().resolve(Key.of(CheckoutOrderModifier::class.java, null), true).value as CheckoutOrderModifier
    return FetchShopStateUseCase(repository, dispatcher, availabilityChecker, orderModifier)
}

/**
 * StoreLookupService is registered but is not a dependency of any provider in this module.
 */
private fun provideStoreLookupService(scope: ModuleScope): StoreLookupService {
    val dispatcher = scope.component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val shopDataSource = scope.component().resolve(Key.of(ShopDataSource::class.java, null), true).value as ShopDataSource
    return StoreLookupService(dispatcher, shopDataSource)
}

private fun provideOrderModifyLoaderService(scope: ModuleScope): OrderModifyLoaderService = OrderModifyLoaderService()

/**
 * PickupApiClient is resolved with a null name, so it must be bound without a qualifier.
 */
private fun providePickupExpiryService(scope: ModuleScope): PickupExpiryService {
    val dispatcher = scope.component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val apiClient = scope.component().resolve(Key.of(PickupApiClient::class.java, null), true).value as PickupApiClient
    return PickupExpiryService(dispatcher, apiClient)
}

/**
 * This provider combines four lookups, including AuthProvider, and it is the only provider here
 * that needs authentication.
 */
private fun provideShopStateLoader(scope: ModuleScope): ShopStateLoader {
    val dispatcher = scope.component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val orderModifier = scope.component().resolve(Key.of(CheckoutOrderModifier::class.java, null), true).value as CheckoutOrderModifier
    val authProvider = scope.component().resolve(Key.of(AuthProvider::class.java, null), true).value as AuthProvider
    val shopDataSource = scope.component().resolve(Key.of(ShopDataSource::class.java, null), true).value as ShopDataSource
    return ShopStateLoader(dispatcher, orderModifier, authProvider, shopDataSource)
}

/**
 * This provider uses the same dispatcher and ShopDataSource pair as InvoiceLoader and
 * StoreLookupService.
 */
private fun provideShopTitleLoader(scope: ModuleScope): ShopTitleLoader {
    val dispatcher = scope.component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val shopDataSource = scope.component().resolve(Key.of(ShopDataSource::class.java, null), true).value as ShopDataSource
    return ShopTitleLoader(dispatcher, shopDataSource)
}

private fun provideBootstrap(scope: ModuleScope): Bootstrap = Bootstrap()

/**
 * This provider re-exposes a named binding without a name. A request for plain Context returns
 * whatever is bound under "APPLICATION_CONTEXT", so classes can depend on Context without knowing
 * the qualifier.
 */
private fun provideContext(scope: ModuleScope): Context {
    return scope.component().resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context
}

// Every binding is registered as a factory; the view model is additionally keyed by its view-model name.
private fun defineBindings(module: ModuleBindingContext) {
    // One kind value is shared by every declare call below. Changing it here changes the lifetime
    // of all nineteen bindings at once.
    val type = Declaration.Kind.FACTORY

    // Declaration order does not follow dependency order. For example, InvoiceLoader is declared
    // after ShopStateLoader, which works because each DefinitionFactory only wraps a function
    // reference that is called at resolution time.
    module.declare(Bootstrap::class.java, null, false, type, DefinitionFactory(::provideBootstrap))
    // The unnamed Context declared here must not share a key with the "APPLICATION_CONTEXT"
    // binding it reads. Otherwise provideContext would resolve itself.
    module.declare(Context::class.java, null, false, type, DefinitionFactory(::provideContext))
    module.declare(ExternalFileViewer::class.java, null, false, type, DefinitionFactory(::provideExternalFileViewer))
    module.declare(DeliveryTimeFormatter::class.java, null, false, type, DefinitionFactory(::provideDeliveryTimeFormatter))
    module.declare(DocumentExporter::class.java, null, false, type, DefinitionFactory(::provideDocumentExporter))
    module.declare(LocalStore::class.java, null, false, type, DefinitionFactory(::provideLocalStore))
    // FetchShopStateUseCase is declared here and also requested by provideOrdersViewModel, so each
    // view-model resolution runs provideFetchShopStateUseCase once.
    module.declare(FetchShopStateUseCase::class.java, null, false, type, DefinitionFactory(::provideFetchShopStateUseCase))
    module.declare(StoreLookupService::class.java, null, false, type, DefinitionFactory(::provideStoreLookupService))
    module.declare(OrderModifyLoaderService::class.java, null, false, type, DefinitionFactory(::provideOrderModifyLoaderService))
    module.declare(PickupExpiryService::class.java, null, false, type, DefinitionFactory(::providePickupExpiryService))
    module.declare(ShopStateLoader::class.java, null, false, type, DefinitionFactory(::provideShopStateLoader))
    module.declare(ShopTitleLoader::class.java, null, false, type, DefinitionFactory(::provideShopTitleLoader))
    module.declare(InvoiceLoader::class.java, null, false, type, DefinitionFactory(::provideInvoiceLoader))
    module.declare(FetchOrderDetailUseCase::class.java, null, false, type, DefinitionFactory(::provideFetchOrderDetailUseCase))
    module.declare(ExportDocumentUseCase::class.java, null, false, type, DefinitionFactory(::provideExportDocumentUseCase))
    module.declare(OpenDocumentUseCase::class.java, null, false, type, DefinitionFactory(::provideOpenDocumentUseCase))
    module.declare(FetchInvoicesUseCase::class.java, null, false, type, DefinitionFactory(::provideFetchInvoicesUseCase))
    module.declare(OrderStatusFormatter::class.java, null, false, type, DefinitionFactory(::provideOrderStatusFormatter))
    // Because the name is derived from the class, resolving Key.of(OrdersViewModel::class.java,
    // null) will not find this binding. Callers must look it up with the same viewModelName
    // result.
    module.declare(
        OrdersViewModel::class.java,
        viewModelName(OrdersViewModel::class.java, null),
        false,
        type,
        DefinitionFactory(::provideOrdersViewModel),
    )
}
