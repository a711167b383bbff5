/*
 * Wires a Katana module of background loaders, runners and two view models for sign-in, account,
 * basket and loyalty data. Each private creator takes a ModuleScope, looks up its constructor
 * arguments in scope.context() by Key (a class plus an optional name), casts each resolved value
 * to the expected type and calls the constructor. registerDefinitions links every creator to its
 * class with the FACTORY kind, and createAppModule passes it the Module's binding context.
 * createAuthViewModel is at the top of the graph: it resolves every non-view-model binding
 * declared here except CartItemNameLoader, so those creators run each time an AuthViewModel is
 * requested.
 */
package app.di35

import app.account.BonusAccountLoader
import android.content.res.Resources
import api.ApiClient2
import app.auth4.AuthStateViewModel
import app.auth4.AuthViewModel
import basket.BasketStateProvider
import viewmodel.BonusViewModel
import calrotor.GetCalroTorList
import app.cart.CartRepository2
import repository.PushNotificationRepository
import user.ClockSource
import app.sync4.CartDataSource
import app.sync4.SessionDataSource
import registry.DefinitionRegistry
import scope.ModuleScope
import app.prirono.ClearRunner
import app.prirono.EbonUserLoader
import app.prirono.RefreshRunner
import app.prirono.ResetRunner
import app.prirono.UserLoader
import household.BonusHouseholdRepository
import app.cart.items.CartItemNameLoader
import kotlinx.coroutines.CoroutineDispatcher
import app.loader.AccountLoader
import app.loader.BasketRefresher
import app.loader.SingleSignOnLoader
import login.navigation.LoginViewModel
import loyaltypoints.usecase.LoyaltyPointsResultUseCase
import loyalty.LoyaltyPointsDataRepository
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import profile.UserProfileStore
import push.PushNotificationAttributesProvider
import app.session2.SessionApi
import signin.LoginDataLoader
import signin.LoginDataReader
import signin.LoginDataRefresher
import signin.SignInCoordinator
import app.coroutines.SuspendingSource
import resources.StringIds
import app.sync.SyncApi
import app.talvorix.TimeSlotLoader
import usecase.ShopLoader
import qualifier.QualifierFactory

/**
 * RefreshRunner, ClearRunner, ResetRunner, UserLoader and EbonUserLoader all take the same two
 * arguments: the IO dispatcher, then SyncApi. The arguments are positional, so swapping them would
 * not compile only if the parameter types differ.
 */
private fun createRefreshRunner(scope: ModuleScope): RefreshRunner {
    // The key carries the name IO_DISPATCHER, so it matches only a dispatcher bound under that
    // exact name. Every creator here except the two view-model ones resolves this dispatcher
    // first, and the keys for all other arguments use a null name.
    val dispatcher = scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val syncApi = scope.context().resolve(Key.of(SyncApi::class.java, null), true).value as SyncApi
    return RefreshRunner(dispatcher, syncApi)
}

/**
 * Uses the same CartDataSource key that createSignInCoordinator resolves.
 */
private fun createSingleSignOnLoader(scope: ModuleScope): SingleSignOnLoader {
    val dispatcher = scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val cartDataSource = scope.context().resolve(Key.of(CartDataSource::class.java, null), true).value as CartDataSource
    return SingleSignOnLoader(dispatcher, cartDataSource)
}

private fun createClearRunner(scope: ModuleScope): ClearRunner {
    val dispatcher = scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val syncApi = scope.context().resolve(Key.of(SyncApi::class.java, null), true).value as SyncApi
    return ClearRunner(dispatcher, syncApi)
}

/**
 * Pairs the IO dispatcher with CartRepository2 rather than SyncApi.
 */
private fun createGetCalroTorList(scope: ModuleScope): GetCalroTorList {
    val dispatcher = scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val cartRepository = scope.context().resolve(Key.of(CartRepository2::class.java, null), true).value as CartRepository2
    return GetCalroTorList(dispatcher, cartRepository)
}

/**
 * ShopLoader gets BonusHouseholdRepository as its only data dependency.
 */
private fun createShopLoader(scope: ModuleScope): ShopLoader {
    val dispatcher = scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val householdRepository = scope.context().resolve(Key.of(BonusHouseholdRepository::class.java, null), true).value as BonusHouseholdRepository
    return ShopLoader(dispatcher, householdRepository)
}

/**
 * SuspendingSource is also resolved by createAccountLoader, so both loaders read through the same
 * kind of binding.
 */
private fun createBonusAccountLoader(scope: ModuleScope): BonusAccountLoader {
    val dispatcher = scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val suspendingSource = scope.context().resolve(Key.of(SuspendingSource::class.java, null), true).value as SuspendingSource
    return BonusAccountLoader(dispatcher, suspendingSource)
}

private fun createEbonUserLoader(scope: ModuleScope): EbonUserLoader {
    val dispatcher = scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val syncApi = scope.context().resolve(Key.of(SyncApi::class.java, null), true).value as SyncApi
    return EbonUserLoader(dispatcher, syncApi)
}

/**
 * Needs no dispatcher and does not call init, unlike createAuthViewModel. BonusViewModel is not
 * declared in registerDefinitions, so the resolving context must provide it from another module.
 */
private fun createLoginViewModel(scope: ModuleScope): LoginViewModel {
    return LoginViewModel(scope.context().resolve(Key.of(BonusViewModel::class.java, null), true).value as BonusViewModel)
}

private fun createBasketRefresher(scope: ModuleScope): BasketRefresher {
    // Arguments are resolved inline in constructor order: dispatcher, BasketStateProvider, then
    // UserProfileStore.
    return BasketRefresher(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(BasketStateProvider::class.java, null), true).value as BasketStateProvider,
        scope.context().resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
    )
}

/**
 * Builds an AuthStateViewModel and returns it as an AuthViewModel. BonusViewModel, ClockSource,
 * SessionApi, PushNotificationAttributesProvider and the named Resources are not declared here and
 * must be bound elsewhere in the resolving context. All the other lookups hit factories from
 * registerDefinitions, so each of their creators runs again during this call.
 */
private fun createAuthViewModel(scope: ModuleScope): AuthViewModel {
    val bonusViewModel = scope.context().resolve(Key.of(BonusViewModel::class.java, null), true).value as BonusViewModel
    val clockSource = scope.context().resolve(Key.of(ClockSource::class.java, null), true).value as ClockSource
    val resetRunner = scope.context().resolve(Key.of(ResetRunner::class.java, null), true).value as ResetRunner
    // userLoader is resolved before refreshRunner and clearRunner, but the constructor takes them
    // in a different order. Resolution order does not fix argument order.
    val userLoader = scope.context().resolve(Key.of(UserLoader::class.java, null), true).value as UserLoader
    val loyaltyPointsResultUseCase = scope.context().resolve(Key.of(LoyaltyPointsResultUseCase::class.java, null), true).value as LoyaltyPointsResultUseCase
    val refreshRunner = scope.context().resolve(Key.of(RefreshRunner::class.java, null), true).value as RefreshRunner
    val clearRunner = scope.context().resolve(Key.of(ClearRunner::class.java, null), true).value as ClearRunner
    // timeSlotLoader is resolved early but passed near the end of the constructor call.
    val timeSlotLoader = scope.context().resolve(Key.of(TimeSlotLoader::class.java, null), true).value as TimeSlotLoader
    val signInCoordinator = scope.context().resolve(Key.of(SignInCoordinator::class.java, null), true).value as SignInCoordinator
    val loginDataReader = scope.context().resolve(Key.of(LoginDataReader::class.java, null), true).value as LoginDataReader
    val loginDataRefresher = scope.context().resolve(Key.of(LoginDataRefresher::class.java, null), true).value as LoginDataRefresher
    val loginDataLoader = scope.context().resolve(Key.of(LoginDataLoader::class.java, null), true).value as LoginDataLoader
    val accountLoader = scope.context().resolve(Key.of(AccountLoader::class.java, null), true).value as AccountLoader
    val singleSignOnLoader = scope.context().resolve(Key.of(SingleSignOnLoader::class.java, null), true).value as SingleSignOnLoader
    val sessionApi = scope.context().resolve(Key.of(SessionApi::class.java, null), true).value as SessionApi
    val basketRefresher = scope.context().resolve(Key.of(BasketRefresher::class.java, null), true).value as BasketRefresher
    // Reads one string resource from the Resources bound under APP_RESOURCES, using the id
    // StringIds.PUSH_NOTIFICATION_ANDROID_APP_VERSION_ATTRIBUTE. It is passed to the constructor
    // as a plain String, so the lookup happens once per view model built.
    val string: String = (scope.context().resolve(Key.of(Resources::class.java, "APP_RESOURCES"), true).value as Resources)
        .getString(StringIds.PUSH_NOTIFICATION_ANDROID_APP_VERSION_ATTRIBUTE)
    val pushNotificationAttributesProvider = scope.context().resolve(Key.of(PushNotificationAttributesProvider::class.java, null), true).value as PushNotificationAttributesProvider
    val getCalroTorList = scope.context().resolve(Key.of(GetCalroTorList::class.java, null), true).value as GetCalroTorList
    val shopLoader = scope.context().resolve(Key.of(ShopLoader::class.java, null), true).value as ShopLoader
    val bonusAccountLoader = scope.context().resolve(Key.of(BonusAccountLoader::class.java, null), true).value as BonusAccountLoader
    val ebonUserLoader = scope.context().resolve(Key.of(EbonUserLoader::class.java, null), true).value as EbonUserLoader
    // The constructor is positional and differs from resolution order. For example, refreshRunner
    // and clearRunner come before userLoader, and ebonUserLoader comes before bonusAccountLoader.
    // Several arguments share the dispatcher-plus-source shape but are distinct types, so keep
    // this list in step with the AuthStateViewModel signature.
    val viewModel = AuthStateViewModel(bonusViewModel, clockSource, resetRunner, refreshRunner, clearRunner, userLoader, loyaltyPointsResultUseCase, ebonUserLoader, bonusAccountLoader, signInCoordinator, loginDataReader, loginDataRefresher, loginDataLoader, accountLoader, singleSignOnLoader, sessionApi, basketRefresher, timeSlotLoader, string, pushNotificationAttributesProvider, getCalroTorList, shopLoader)
    // init runs before the instance is returned, so callers always receive an initialized view
    // model. Because the binding is a factory, every request builds and initializes a fresh one.
    viewModel.init()
    return viewModel
}

/**
 * The only non-view-model binding here that createAuthViewModel does not pull in.
 */
private fun createCartItemNameLoader(scope: ModuleScope): CartItemNameLoader {
    val dispatcher = scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    // The PushNotificationRepository binding is stored under the local name cartItemRepository and
    // passed as the loader's second argument.
    val cartItemRepository = scope.context().resolve(Key.of(PushNotificationRepository::class.java, null), true).value as PushNotificationRepository
    return CartItemNameLoader(dispatcher, cartItemRepository)
}

private fun createSignInCoordinator(scope: ModuleScope): SignInCoordinator {
    // Takes both SessionDataSource and CartDataSource, in that order after the dispatcher.
    return SignInCoordinator(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(SessionDataSource::class.java, null), true).value as SessionDataSource,
        scope.context().resolve(Key.of(CartDataSource::class.java, null), true).value as CartDataSource
    )
}

/**
 * LoginDataReader, LoginDataRefresher and LoginDataLoader share one shape: the IO dispatcher and
 * SessionDataSource. The three creators differ only in the class they build.
 */
private fun createLoginDataReader(scope: ModuleScope): LoginDataReader {
    val dispatcher = scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val sessionDataSource = scope.context().resolve(Key.of(SessionDataSource::class.java, null), true).value as SessionDataSource
    return LoginDataReader(dispatcher, sessionDataSource)
}

private fun createLoginDataRefresher(scope: ModuleScope): LoginDataRefresher {
    val dispatcher = scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val sessionDataSource = scope.context().resolve(Key.of(SessionDataSource::class.java, null), true).value as SessionDataSource
    return LoginDataRefresher(dispatcher, sessionDataSource)
}

private fun createLoginDataLoader(scope: ModuleScope): LoginDataLoader {
    val dispatcher = scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val sessionDataSource = scope.context().resolve(Key.of(SessionDataSource::class.java, null), true).value as SessionDataSource
    return LoginDataLoader(dispatcher, sessionDataSource)
}

/**
 * Besides the dispatcher, TimeSlotLoader is the only creator here that takes ApiClient2. It also
 * shares the UserProfileStore binding with BasketRefresher and AccountLoader.
 */
private fun createTimeSlotLoader(scope: ModuleScope): TimeSlotLoader {
    return TimeSlotLoader(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(ApiClient2::class.java, null), true).value as ApiClient2,
        scope.context().resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
    )
}

private fun createUserLoader(scope: ModuleScope): UserLoader {
    val dispatcher = scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val syncApi = scope.context().resolve(Key.of(SyncApi::class.java, null), true).value as SyncApi
    return UserLoader(dispatcher, syncApi)
}

/** Builds the module holding the factory and view model bindings below. */
fun createAppModule(): Module = Module { registerDefinitions(this) }

/**
 * Registers 20 bindings: 18 under a null name and 2 view models under a class-derived qualifier.
 * The creator references are Kotlin top-level function references, so they work even though
 * createAccountLoader, createResetRunner and createLoyaltyPointsResultUseCase are defined below
 * this function.
 */
private fun registerDefinitions(module: ModuleBindingContext) {
    // One shared kind for every declaration below. Under Katana a factory binding runs its creator
    // on each request instead of caching one instance.
    val type = Declaration.Kind.FACTORY
    // Each call passes the bound class, a name or qualifier, a false flag, the kind, and the
    // creator wrapped in DefinitionFactory.
    DefinitionRegistry.declare(module, AccountLoader::class.java, null, false, type, DefinitionFactory(::createAccountLoader))
    DefinitionRegistry.declare(module, ResetRunner::class.java, null, false, type, DefinitionFactory(::createResetRunner))
    DefinitionRegistry.declare(module, BasketRefresher::class.java, null, false, type, DefinitionFactory(::createBasketRefresher))
    DefinitionRegistry.declare(module, CartItemNameLoader::class.java, null, false, type, DefinitionFactory(::createCartItemNameLoader))
    DefinitionRegistry.declare(module, SignInCoordinator::class.java, null, false, type, DefinitionFactory(::createSignInCoordinator))
    DefinitionRegistry.declare(module, LoginDataReader::class.java, null, false, type, DefinitionFactory(::createLoginDataReader))
    DefinitionRegistry.declare(module, LoginDataRefresher::class.java, null, false, type, DefinitionFactory(::createLoginDataRefresher))
    DefinitionRegistry.declare(module, LoginDataLoader::class.java, null, false, type, DefinitionFactory(::createLoginDataLoader))
    DefinitionRegistry.declare(module, TimeSlotLoader::class.java, null, false, type, DefinitionFactory(::createTimeSlotLoader))
    DefinitionRegistry.declare(module, UserLoader::class.java, null, false, type, DefinitionFactory(::createUserLoader))
    DefinitionRegistry.declare(module, LoyaltyPointsResultUseCase::class.java, null, false, type, DefinitionFactory(::createLoyaltyPointsResultUseCase))
    DefinitionRegistry.declare(module, RefreshRunner::class.java, null, false, type, DefinitionFactory(::createRefreshRunner))
    DefinitionRegistry.declare(module, SingleSignOnLoader::class.java, null, false, type, DefinitionFactory(::createSingleSignOnLoader))
    DefinitionRegistry.declare(module, ClearRunner::class.java, null, false, type, DefinitionFactory(::createClearRunner))
    DefinitionRegistry.declare(module, GetCalroTorList::class.java, null, false, type, DefinitionFactory(::createGetCalroTorList))
    DefinitionRegistry.declare(module, ShopLoader::class.java, null, false, type, DefinitionFactory(::createShopLoader))
    DefinitionRegistry.declare(module, BonusAccountLoader::class.java, null, false, type, DefinitionFactory(::createBonusAccountLoader))
    DefinitionRegistry.declare(module, EbonUserLoader::class.java, null, false, type, DefinitionFactory(::createEbonUserLoader))
    // View models are registered under a name derived from their class
    DefinitionRegistry.declare(module, LoginViewModel::class.java, QualifierFactory.create(LoginViewModel::class.java, null), false, type, DefinitionFactory(::createLoginViewModel))
    // Like LoginViewModel, this binding is keyed by the qualifier QualifierFactory returns for its
    // class, so a lookup must carry that same qualifier rather than a null name.
    DefinitionRegistry.declare(module, AuthViewModel::class.java, QualifierFactory.create(AuthViewModel::class.java, null), false, type, DefinitionFactory(::createAuthViewModel))
}

/**
 * Has the largest argument list of the non-view-model creators, with six arguments. It shares
 * SessionApi with createAuthViewModel, SyncApi with the runner creators,
 * LoyaltyPointsDataRepository with createLoyaltyPointsResultUseCase, and SuspendingSource with
 * createBonusAccountLoader.
 */
private fun createAccountLoader(scope: ModuleScope): AccountLoader {
    return AccountLoader(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(SessionApi::class.java, null), true).value as SessionApi,
        scope.context().resolve(Key.of(SyncApi::class.java, null), true).value as SyncApi,
        scope.context().resolve(Key.of(LoyaltyPointsDataRepository::class.java, null), true).value as LoyaltyPointsDataRepository,
        scope.context().resolve(Key.of(SuspendingSource::class.java, null), true).value as SuspendingSource,
        scope.context().resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
    )
}

/**
 * Same dispatcher-then-SyncApi shape as createRefreshRunner and createClearRunner.
 */
private fun createResetRunner(scope: ModuleScope): ResetRunner {
    val dispatcher = scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val syncApi = scope.context().resolve(Key.of(SyncApi::class.java, null), true).value as SyncApi
    return ResetRunner(dispatcher, syncApi)
}

/**
 * LoyaltyPointsResultUseCase reads the same LoyaltyPointsDataRepository binding that AccountLoader
 * receives.
 */
private fun createLoyaltyPointsResultUseCase(scope: ModuleScope): LoyaltyPointsResultUseCase {
    val dispatcher = scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher
    val loyaltyPointsDataRepository = scope.context().resolve(Key.of(LoyaltyPointsDataRepository::class.java, null), true).value as LoyaltyPointsDataRepository
    return LoyaltyPointsResultUseCase(dispatcher, loyaltyPointsDataRepository)
}
