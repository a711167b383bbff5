/*
 * Builds a dependency-injection Module that binds remote API clients, the classes built on them,
 * mappers, a preferences store and repositories to private provider functions. createAppModule
 * only registers references to those functions; a provider runs when its key is looked up. It then
 * resolves its own dependencies from scope.context, casts each result and calls a constructor.
 * Lookups therefore travel down a chain: a repository pulls in mappers and a source, the source
 * pulls in its API plus BonusViewModel and ConnectivityProvider, and the API comes from the
 * qualified ApiServiceFactory. The only state passed by name is the qualifier string shared by the
 * SharedPreferences declaration and the BonusPrefsStore lookup.
 */
package app.di28

import app.bonus.remote.BonusAccountApi
import app.coroutines.SuspendingSource
import bonus.mapper.BonusAccountMapper
import app.bonus.account.BonusAccountRepository
import accountsource.DockViewModel
import android.content.Context
import android.content.SharedPreferences
import api.bonus.balance.BonusBalanceApi
import api.bonus.balance.BonusTransactionsApi
import balancedomain.BalanceRepository
import app.bonus.mapper.BalanceTransactionTypeMapper
import app.bonus.mapper.BonusBalanceAccountStatusMapper
import app.bonus.mapper.BonusBalanceActivationMapper
import app.bonus.mapper.BonusBalanceMapper
import app.bonus.mapper.BonusTransactionsMapper
import app.bonus.mapper.HouseholdTransactionTypeMapper
import app.repository.bonus.BonusBalanceRepository
import app.bonus.balance.BonusBalanceInteractor
import app.bonus4.BonusPrefsStore
import connectivity.ConnectivityProvider
import app.bonus3.CalroTorApi
import app.cart.CartRepository2
import app.bonus.consent2.CalroTorLegalTextMapper
import app.bonus.consent2.CalroTorMapper
import app.bonus.consent2.CalroTorStateMapper
import app.bonus.consent2.CalroTorTypeMapper
import app.bonus.consent2.CalroTorUpdateRequestFactory
import bonus.consent.impl.CalroTorRepositoryImpl
import consentsource.CalroTorRemoteSource
import app.bonus.remote2.BelreRaApi
import app.coroutines3.Refresher
import app.bonus.faq.BelreRaMapper
import belrera.BelreRaRepositoryImpl
import app.session4.OnlineSessionRepository
import app.bonus.api.VeldeDexApi
import householddomain.VeldeDexRepository
import app.bonus.household2.VeldeDexResponseMapper
import app.bonus.household2.VeldeDexStateMapper
import torbevel.VeldeDexRepositoryImpl
import app.bonus.household3.VeldeDexSync
import app.bonus.api2.CaldeNiaApi
import missiondomain.CaldeNiaRepository
import app.bonus.mission.CaldeNiaMapper
import app.bonus.mission.MissionStatusMapper
import app.bonus.mission.MissionTypeMapper
import app.caldenia.CaldeNiaRepositoryImpl
import app.mission.refresh.MissionRefresher
import registry.DefinitionRegistry
import app.network.ApiServiceFactory
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import app.preferences2.AppPreferences
import profile.UserProfileStore
import scope.ModuleScope
import viewmodel.BonusViewModel

/**
 * Each declare call passes the module, the key class, an optional qualifier, a flag, the
 * declaration kind and a DefinitionFactory wrapping a provider reference. Every call in this body
 * uses Declaration.Kind.FACTORY, and only the SharedPreferences entry has a non-null qualifier.
 * Because the providers are passed as references and not called, nothing is constructed while this
 * lambda runs. Adding a type means adding both a provider with the ModuleScope parameter and a
 * declare line here.
 */
fun createAppModule(): Module = Module {
    // Remote APIs
    DefinitionRegistry.declare(this, BonusAccountApi::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBonusAccountApi))
    // The API keys need no qualifier here. Their providers do use one, to reach the
    // ApiServiceFactory that creates the client, so resolving any API also resolves that factory.
    DefinitionRegistry.declare(this, BonusBalanceApi::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBonusBalanceApi))
    DefinitionRegistry.declare(this, CalroTorApi::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideCalroTorApi))
    DefinitionRegistry.declare(this, VeldeDexApi::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideVeldeDexApi))
    DefinitionRegistry.declare(this, BelreRaApi::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBelreRaApi))
    DefinitionRegistry.declare(this, BonusTransactionsApi::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBonusTransactionsApi))
    DefinitionRegistry.declare(this, CaldeNiaApi::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideCaldeNiaApi))
    // Remote sources
    DefinitionRegistry.declare(this, DockViewModel::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideDockViewModel))
    // Each entry in this group is built from one API plus BonusViewModel and ConnectivityProvider.
    // The interactor is the exception and takes two APIs. None of BonusViewModel,
    // ConnectivityProvider, AppPreferences, UserProfileStore, ApiServiceFactory or the application
    // Context is declared in this module, so the component that loads it must supply them, or
    // lookups that reach them fail.
    DefinitionRegistry.declare(this, BonusBalanceInteractor::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBonusBalanceInteractor))
    DefinitionRegistry.declare(this, CalroTorRemoteSource::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideCalroTorRemoteSource))
    DefinitionRegistry.declare(this, VeldeDexSync::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideVeldeDexSync))
    DefinitionRegistry.declare(this, OnlineSessionRepository::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideOnlineSessionRepository))
    DefinitionRegistry.declare(this, MissionRefresher::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideMissionRefresher))
    // Mappers
    DefinitionRegistry.declare(this, MissionStatusMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideMissionStatusMapper))
    // The mapper keys are all plain classes. Some of their providers resolve other mappers in this
    // same group, so removing one entry can break lookups of mappers that depend on it.
    DefinitionRegistry.declare(this, MissionTypeMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideMissionTypeMapper))
    DefinitionRegistry.declare(this, BonusAccountMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBonusAccountMapper))
    DefinitionRegistry.declare(this, BonusBalanceAccountStatusMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBonusBalanceAccountStatusMapper))
    DefinitionRegistry.declare(this, BonusBalanceMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBonusBalanceMapper))
    DefinitionRegistry.declare(this, BonusBalanceActivationMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBonusBalanceActivationMapper))
    DefinitionRegistry.declare(this, CalroTorTypeMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideCalroTorTypeMapper))
    DefinitionRegistry.declare(this, CalroTorStateMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideCalroTorStateMapper))
    DefinitionRegistry.declare(this, CalroTorMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideCalroTorMapper))
    DefinitionRegistry.declare(this, CalroTorLegalTextMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideCalroTorLegalTextMapper))
    DefinitionRegistry.declare(this, CalroTorUpdateRequestFactory::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideCalroTorUpdateRequestFactory))
    DefinitionRegistry.declare(this, VeldeDexStateMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideVeldeDexStateMapper))
    DefinitionRegistry.declare(this, VeldeDexResponseMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideVeldeDexResponseMapper))
    DefinitionRegistry.declare(this, BelreRaMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBelreRaMapper))
    DefinitionRegistry.declare(this, BalanceTransactionTypeMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBalanceTransactionTypeMapper))
    DefinitionRegistry.declare(this, HouseholdTransactionTypeMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideHouseholdTransactionTypeMapper))
    DefinitionRegistry.declare(this, BonusTransactionsMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBonusTransactionsMapper))
    DefinitionRegistry.declare(this, CaldeNiaMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideCaldeNiaMapper))
    // Preferences
    DefinitionRegistry.declare(this, SharedPreferences::class.java, "rewe_bonus", false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBonusSharedPreferences))
    // The BonusPrefsStore provider looks up SharedPreferences with the same qualifier string as
    // the declaration above. If the two strings drift apart, the store's lookup will not match
    // that qualified entry.
    DefinitionRegistry.declare(this, BonusPrefsStore::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBonusPrefsStore))
    // Repositories
    DefinitionRegistry.declare(this, SuspendingSource::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideSuspendingSource))
    // Here and in the following lines the key is an interface or base type, while the provider
    // returns a different implementation class. Callers must ask for the key type, because the
    // implementation classes have no keys of their own in this module.
    DefinitionRegistry.declare(this, BalanceRepository::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideBalanceRepository))
    // A lookup of CartRepository2 returns a CalroTorRepositoryImpl built from the consent
    // source and consent mappers.
    DefinitionRegistry.declare(this, CartRepository2::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideCartRepository))
    DefinitionRegistry.declare(this, VeldeDexRepository::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideVeldeDexRepository))
    // A lookup of Refresher returns a BelreRaRepositoryImpl built on the FAQ session source.
    DefinitionRegistry.declare(this, Refresher::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideRefresher))
    // Resolving this key builds the largest fan-out in its group: two mapper instances inside
    // CaldeNiaMapper, then MissionRefresher with its own CaldeNiaApi, BonusViewModel and
    // ConnectivityProvider.
    DefinitionRegistry.declare(this, CaldeNiaRepository::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::provideCaldeNiaRepository))
}

// Remote APIs are created by the service factory registered as "GW_REMOTE_SOURCE_PROVIDER"
private fun provideBonusAccountApi(scope: ModuleScope): BonusAccountApi =
    (ComponentContext.resolve(scope.context, Key.of(Key.Companion, ApiServiceFactory::class.java, "GW_REMOTE_SOURCE_PROVIDER", null, null, 12, null), true, null, 4, null)
        .value as ApiServiceFactory).create(BonusAccountApi::class.java)

/**
 * Every API provider follows the same three steps: resolve ApiServiceFactory under the
 * GW_REMOTE_SOURCE_PROVIDER qualifier, cast the resolved value, then call create with the
 * interface class. The return type is fixed by that class argument. For example, changing
 * BonusBalanceApi::class.java here to another interface would still compile, but only if the
 * declared return type matches. If the resolved value is not an ApiServiceFactory, the cast throws
 * ClassCastException.
 */
private fun provideBonusBalanceApi(scope: ModuleScope): BonusBalanceApi =
    (ComponentContext.resolve(scope.context, Key.of(Key.Companion, ApiServiceFactory::class.java, "GW_REMOTE_SOURCE_PROVIDER", null, null, 12, null), true, null, 4, null)
        .value as ApiServiceFactory).create(BonusBalanceApi::class.java)

private fun provideCalroTorApi(scope: ModuleScope): CalroTorApi =
    (ComponentContext.resolve(scope.context, Key.of(Key.Companion, ApiServiceFactory::class.java, "GW_REMOTE_SOURCE_PROVIDER", null, null, 12, null), true, null, 4, null)
        .value as ApiServiceFactory).create(CalroTorApi::class.java)

private fun provideVeldeDexApi(scope: ModuleScope): VeldeDexApi =
    (ComponentContext.resolve(scope.context, Key.of(Key.Companion, ApiServiceFactory::class.java, "GW_REMOTE_SOURCE_PROVIDER", null, null, 12, null), true, null, 4, null)
        .value as ApiServiceFactory).create(VeldeDexApi::class.java)

private fun provideBelreRaApi(scope: ModuleScope): BelreRaApi =
    (ComponentContext.resolve(scope.context, Key.of(Key.Companion, ApiServiceFactory::class.java, "GW_REMOTE_SOURCE_PROVIDER", null, null, 12, null), true, null, 4, null)
        .value as ApiServiceFactory).create(BelreRaApi::class.java)

private fun provideBonusTransactionsApi(scope: ModuleScope): BonusTransactionsApi =
    (ComponentContext.resolve(scope.context, Key.of(Key.Companion, ApiServiceFactory::class.java, "GW_REMOTE_SOURCE_PROVIDER", null, null, 12, null), true, null, 4, null)
        .value as ApiServiceFactory).create(BonusTransactionsApi::class.java)

private fun provideCaldeNiaApi(scope: ModuleScope): CaldeNiaApi =
    (ComponentContext.resolve(scope.context, Key.of(Key.Companion, ApiServiceFactory::class.java, "GW_REMOTE_SOURCE_PROVIDER", null, null, 12, null), true, null, 4, null)
        .value as ApiServiceFactory).create(CaldeNiaApi::class.java)

private fun provideDockViewModel(scope: ModuleScope): DockViewModel =
    DockViewModel(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusAccountApi::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusAccountApi,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusViewModel::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusViewModel,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, ConnectivityProvider::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as ConnectivityProvider,
    )

/**
 * The arguments are passed by position: balance API, transactions API, BonusViewModel,
 * ConnectivityProvider. Each cast matches the constructor parameter type, so reordering the
 * resolves without reordering the constructor fails to compile instead of silently swapping
 * values.
 */
private fun provideBonusBalanceInteractor(scope: ModuleScope): BonusBalanceInteractor =
    BonusBalanceInteractor(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusBalanceApi::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusBalanceApi,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusTransactionsApi::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusTransactionsApi,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusViewModel::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusViewModel,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, ConnectivityProvider::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as ConnectivityProvider,
    )

/**
 * Same shape as the DockViewModel provider, with CalroTorApi as the API. The resulting source is
 * what provideCartRepository resolves as its first argument.
 */
private fun provideCalroTorRemoteSource(scope: ModuleScope): CalroTorRemoteSource =
    CalroTorRemoteSource(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, CalroTorApi::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as CalroTorApi,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusViewModel::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusViewModel,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, ConnectivityProvider::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as ConnectivityProvider,
    )

/**
 * The VeldeDexApi resolved here is owned by this sync object. provideVeldeDexRepository reaches
 * that API only through VeldeDexSync.
 */
private fun provideVeldeDexSync(scope: ModuleScope): VeldeDexSync =
    VeldeDexSync(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, VeldeDexApi::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as VeldeDexApi,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusViewModel::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusViewModel,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, ConnectivityProvider::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as ConnectivityProvider,
    )

/**
 * This is the only place BelreRaApi is consumed in this module, and provideRefresher reaches it
 * only through this repository.
 */
private fun provideOnlineSessionRepository(scope: ModuleScope): OnlineSessionRepository =
    OnlineSessionRepository(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BelreRaApi::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BelreRaApi,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusViewModel::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusViewModel,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, ConnectivityProvider::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as ConnectivityProvider,
    )

/**
 * The CaldeNiaApi resolved here is the one provideCaldeNiaRepository ends up using, by way of
 * MissionRefresher.
 */
private fun provideMissionRefresher(scope: ModuleScope): MissionRefresher =
    MissionRefresher(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, CaldeNiaApi::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as CaldeNiaApi,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusViewModel::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusViewModel,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, ConnectivityProvider::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as ConnectivityProvider,
    )

/**
 * Mappers without dependencies still take scope, so that their references have the same shape as
 * the other providers passed to DefinitionFactory.
 */
private fun provideMissionStatusMapper(scope: ModuleScope): MissionStatusMapper = MissionStatusMapper()

private fun provideMissionTypeMapper(scope: ModuleScope): MissionTypeMapper = MissionTypeMapper()

private fun provideBonusAccountMapper(scope: ModuleScope): BonusAccountMapper = BonusAccountMapper()

private fun provideBonusBalanceAccountStatusMapper(scope: ModuleScope): BonusBalanceAccountStatusMapper =
    BonusBalanceAccountStatusMapper()

/**
 * The account-status mapper is resolved through the container, not constructed inline. Since every
 * entry is a FACTORY declaration, this mapper gets its own BonusBalanceAccountStatusMapper,
 * separate from the one the activation mapper resolves.
 */
private fun provideBonusBalanceMapper(scope: ModuleScope): BonusBalanceMapper =
    BonusBalanceMapper(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusBalanceAccountStatusMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusBalanceAccountStatusMapper,
    )

/**
 * Shares only the type of its dependency with BonusBalanceMapper. A lookup of BalanceRepository
 * therefore resolves BonusBalanceAccountStatusMapper twice, once for each of these two mappers.
 */
private fun provideBonusBalanceActivationMapper(scope: ModuleScope): BonusBalanceActivationMapper =
    BonusBalanceActivationMapper(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusBalanceAccountStatusMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusBalanceAccountStatusMapper,
    )

private fun provideCalroTorTypeMapper(scope: ModuleScope): CalroTorTypeMapper = CalroTorTypeMapper()

private fun provideCalroTorStateMapper(scope: ModuleScope): CalroTorStateMapper = CalroTorStateMapper()

/**
 * The type mapper is passed first and the state mapper second. Both have no-argument providers
 * above, so resolving CalroTorMapper builds exactly three objects.
 */
private fun provideCalroTorMapper(scope: ModuleScope): CalroTorMapper =
    CalroTorMapper(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, CalroTorTypeMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as CalroTorTypeMapper,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, CalroTorStateMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as CalroTorStateMapper,
    )

private fun provideCalroTorLegalTextMapper(scope: ModuleScope): CalroTorLegalTextMapper =
    CalroTorLegalTextMapper()

private fun provideCalroTorUpdateRequestFactory(scope: ModuleScope): CalroTorUpdateRequestFactory =
    CalroTorUpdateRequestFactory()

private fun provideVeldeDexStateMapper(scope: ModuleScope): VeldeDexStateMapper =
    VeldeDexStateMapper()

/**
 * VeldeDexResponseMapper is the only consumer of VeldeDexStateMapper in this module. If the state
 * mapper's declaration is removed, this lookup fails when it runs.
 */
private fun provideVeldeDexResponseMapper(scope: ModuleScope): VeldeDexResponseMapper =
    VeldeDexResponseMapper(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, VeldeDexStateMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as VeldeDexStateMapper,
    )

private fun provideBelreRaMapper(scope: ModuleScope): BelreRaMapper = BelreRaMapper()

private fun provideBalanceTransactionTypeMapper(scope: ModuleScope): BalanceTransactionTypeMapper =
    BalanceTransactionTypeMapper()

private fun provideHouseholdTransactionTypeMapper(scope: ModuleScope): HouseholdTransactionTypeMapper =
    HouseholdTransactionTypeMapper()

/**
 * The balance transaction type mapper is passed first and the household one second. This mapper
 * feeds BonusBalanceRepository together with the balance and activation mappers.
 */
private fun provideBonusTransactionsMapper(scope: ModuleScope): BonusTransactionsMapper =
    BonusTransactionsMapper(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BalanceTransactionTypeMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BalanceTransactionTypeMapper,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, HouseholdTransactionTypeMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as HouseholdTransactionTypeMapper,
    )

/**
 * The status mapper comes first, then the type mapper. Both are dependency-free, so a lookup here
 * builds three mapper objects in total.
 */
private fun provideCaldeNiaMapper(scope: ModuleScope): CaldeNiaMapper =
    CaldeNiaMapper(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, MissionStatusMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as MissionStatusMapper,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, MissionTypeMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as MissionTypeMapper,
    )

/**
 * Resolves the Context registered under the APPLICATION_CONTEXT qualifier, not an unqualified
 * Context, and opens a named preferences file in MODE_PRIVATE, which keeps the file private to the
 * app. Android returns the same SharedPreferences object for a given name within a process, so
 * repeated factory calls still share one backing store.
 */
private fun provideBonusSharedPreferences(scope: ModuleScope): SharedPreferences =
    (ComponentContext.resolve(scope.context, Key.of(Key.Companion, Context::class.java, "APPLICATION_CONTEXT", null, null, 12, null), true, null, 4, null)
        .value as Context).getSharedPreferences("rewe_bonus", Context.MODE_PRIVATE)

/**
 * The qualifier in this key must equal the one on the SharedPreferences declaration. An
 * unqualified lookup would not reach that entry.
 */
private fun provideBonusPrefsStore(scope: ModuleScope): BonusPrefsStore =
    BonusPrefsStore(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, SharedPreferences::class.java, "rewe_bonus", null, null, 12, null), true, null, 4, null)
            .value as SharedPreferences,
    )

/**
 * The key is SuspendingSource, but the object built is a BonusAccountRepository. Five dependencies
 * are passed by position: DockViewModel, BonusPrefsStore, AppPreferences, BonusAccountMapper,
 * UserProfileStore. Tracing one lookup: DockViewModel pulls in BonusAccountApi through
 * ApiServiceFactory, and BonusPrefsStore pulls in the named SharedPreferences through the
 * application Context. AppPreferences and UserProfileStore come from outside this module.
 */
private fun provideSuspendingSource(scope: ModuleScope): SuspendingSource =
    BonusAccountRepository(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, DockViewModel::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as DockViewModel,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusPrefsStore::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusPrefsStore,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, AppPreferences::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as AppPreferences,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusAccountMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusAccountMapper,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, UserProfileStore::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as UserProfileStore,
    )

/**
 * A lookup of BalanceRepository builds the following: BonusBalanceMapper (plus one status mapper),
 * BonusBalanceActivationMapper (plus another status mapper) and BonusTransactionsMapper (plus two
 * type mappers). It also builds BonusBalanceInteractor, which brings two APIs from
 * ApiServiceFactory, BonusViewModel and ConnectivityProvider. Every one of these is constructed
 * anew for this repository.
 */
private fun provideBalanceRepository(scope: ModuleScope): BalanceRepository =
    BonusBalanceRepository(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusBalanceMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusBalanceMapper,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusBalanceActivationMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusBalanceActivationMapper,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusTransactionsMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusTransactionsMapper,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BonusBalanceInteractor::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BonusBalanceInteractor,
    )

/**
 * Five positional arguments: remote source, mapper, legal text mapper, update request factory,
 * UserProfileStore. Resolving CalroTorMapper builds its type and state mappers. Resolving
 * CalroTorRemoteSource builds a CalroTorApi through ApiServiceFactory.
 */
private fun provideCartRepository(scope: ModuleScope): CartRepository2 =
    CalroTorRepositoryImpl(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, CalroTorRemoteSource::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as CalroTorRemoteSource,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, CalroTorMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as CalroTorMapper,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, CalroTorLegalTextMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as CalroTorLegalTextMapper,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, CalroTorUpdateRequestFactory::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as CalroTorUpdateRequestFactory,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, UserProfileStore::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as UserProfileStore,
    )

/**
 * This combines the household sync, which holds its own VeldeDexApi, with the response
 * mapper and UserProfileStore.
 */
private fun provideVeldeDexRepository(scope: ModuleScope): VeldeDexRepository =
    VeldeDexRepositoryImpl(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, VeldeDexSync::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as VeldeDexSync,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, VeldeDexResponseMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as VeldeDexResponseMapper,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, UserProfileStore::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as UserProfileStore,
    )

/**
 * OnlineSessionRepository is built on BelreRaApi, so each Refresher created here also creates its
 * own FAQ API.
 */
private fun provideRefresher(scope: ModuleScope): Refresher =
    BelreRaRepositoryImpl(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, OnlineSessionRepository::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as OnlineSessionRepository,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, BelreRaMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as BelreRaMapper,
    )

/**
 * The mapper comes first and the refresher second. The refresher brings its own CaldeNiaApi,
 * and the mapper brings its own status and type mappers.
 */
private fun provideCaldeNiaRepository(scope: ModuleScope): CaldeNiaRepository =
    CaldeNiaRepositoryImpl(
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, CaldeNiaMapper::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as CaldeNiaMapper,
        ComponentContext.resolve(scope.context, Key.of(Key.Companion, MissionRefresher::class.java, null, null, null, 12, null), true, null, 4, null)
            .value as MissionRefresher,
    )
