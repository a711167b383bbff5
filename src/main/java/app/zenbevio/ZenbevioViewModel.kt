/*
 * Holds the state of the eBon list screen and turns user actions into coroutines that call the
 * injected use cases. Most actions first put mutableState into ZenbevioLoadingState. They then
 * replace it with either ZenbevioListItemsState, which carries a newly loaded paging flow and an
 * expanded flag, or ZenbevioErrorState. One-off outcomes such as Completed, Failed and
 * DocumentSelected go out through eventsFlow instead of the state. Downloading a document is a
 * chain of separate launches: storage permission, then fetch by id, then save as PDF, then a
 * DocumentSelected event carrying the saved Uri.
 */
package app.zenbevio

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics3.UserAttribute
import app.click.debounce.emitSuspend
import app.concurrent2.awaitAndDispatch
import app.concurrent2.fold
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.elrovio.EbonStatusData
import app.zenbevio.ZenbevioListState.ZenbevioErrorState
import app.zenbevio.ZenbevioListState.ZenbevioListItemsState
import app.zenbevio.ZenbevioListState.ZenbevioLoadingState
import app.logging2.Logger2
import app.paging.PagedPages
import app.paging.PageLoader
import app.paging.PermissionChecker
import app.paging.PdfFileSaver
import app.paging.PdfOpener
import push.PushNotificationAttributesProvider
import app.usecase.FetchByIdUseCase
import app.usecase.FetchItemsUseCase
import app.usecase.LoginUseCase
import app.usecase.RefreshUserUseCase
import ebon.EbonListItemData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import okhttp3.ResponseBody

class ZenbevioViewModel(
    private val getEbonListItems: PagedPages,
    private val isSubscribedForEbon: PageLoader,
    private val registerForEbon: RefreshUserUseCase,
    private val requestWriteStoragePermission: PermissionChecker,
    private val getEbonDocument: FetchByIdUseCase,
    private val storeEbonDocument: PdfFileSaver,
    private val openEbonDocument: PdfOpener,
    private val optOutFromEbon: LoginUseCase,
    private val deleteAllZenbevio: FetchItemsUseCase,
    private val pushNotificationAttributesProvider: PushNotificationAttributesProvider
) : ViewModel(), CoroutineScope {

    /**
     * Starts as ZenbevioLoadingState, so collectors see a loading screen until refreshSubscription
     * or another action replaces it; the lazy delegate is forced at construction because state
     * reads it right away.
     */
    private val mutableState: MutableStateFlow<ZenbevioListState> by lazy {
        MutableStateFlow(ZenbevioListState.ZenbevioLoadingState)
    }

    val state: StateFlow<ZenbevioListState> = mutableState.asStateFlow()

    /**
     * Only list states pass the filter, so while the screen is loading or in error this keeps the
     * last known flag; it stays null until the first ZenbevioListItemsState appears, and
     * collection starts only when first subscribed.
     */
    val isEbonActivated: StateFlow<Boolean?> = mutableState
        .filterIsInstance<ZenbevioListItemsState>()
        .map { it.isExpanded }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * Created with the default replay of zero, so a collector that subscribes late never sees
     * events emitted earlier.
     */
    private val eventsFlow: MutableSharedFlow<ZenbevioEvent> by lazy {
        MutableSharedFlow()
    }

    val events : SharedFlow<ZenbevioEvent>
        get() = eventsFlow.asSharedFlow()

    /**
     * Borrowing viewModelScope's context makes every bare launch in this class a child of
     * viewModelScope, so all of them are cancelled when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * The load result becomes isExpanded directly, for example true gives an expanded list with a
     * new paging flow; any error ends in ZenbevioErrorState, but authorization errors are not
     * logged.
     */
    fun refreshSubscription() = launch {
        mutableState.value = ZenbevioLoadingState
        runAsync<Boolean>(
            block = {
                isSubscribedForEbon.load() as TransferResult
            },
            onSuccess = {
                mutableState.value = ZenbevioListItemsState(
                    flow = getEbonListItems.loadPages(),
                    isExpanded = it
                )
            },
            onError = { errorType, error ->
                if (errorType != ErrorType.AUTHORIZATION_ERROR)
                    Logger2.logErrorDetails(error = error, tag = "ZenbevioViewModel@loadData")
                mutableState.value = ZenbevioErrorState
            }
        )
    }

    /**
     * When opting in, a failed deletion is only logged: changeOptIn is never reached, so the state
     * and the subscription stay as they were and no event is sent.
     */
    fun setOptIn(optIn: Boolean) = launch {
        // If user is opting in then all the previous zenbevio are deleted
        // before setting it to opted in.
        if (optIn) {
            (deleteAllZenbevio.fetchItems() as TransferResult)
                .fold<Any?>(
                    success = {
                        changeOptIn(true)
                    },
                    failure = {
                        Logger2.logErrorDetails(error = it, tag = "ZenbevioViewModel@onDeleteZenbevio")
                    }
                )
        } else {
            // Opting out skips the deletion and goes straight to the status call.
            changeOptIn(false)
        }
    }

    /**
     * Success emits Completed from a child launch of this coroutine; a failure is only logged, so
     * no Failed event is sent for this action.
     */
    fun onDeleteZenbevio() = launch {
        (deleteAllZenbevio.fetchItems() as TransferResult)
            .fold<Any?>(
                success = {
                    launch { eventsFlow.emitSuspend(ZenbevioEvent.Completed) }
                },
                failure = {
                    Logger2.logErrorDetails(error = it, tag = "ZenbevioViewModel@onDeleteZenbevio")
                }
            )
    }

    /**
     * Sends the requested flag to the status call; on any failure the screen goes to
     * ZenbevioErrorState.
     */
    private fun changeOptIn(optIn: Boolean) = launch {
        mutableState.value = ZenbevioLoadingState
        awaitAndDispatch<EbonStatusData>(
            apiCall = {
                optOutFromEbon.login(optIn)
            },
            onSuccess = {
                if (it.isSuccessful) {
                    Logger2.logSafely(
                        "Encountered unknown error while trying to opt-out from eBon",
                        IllegalStateException(),
                        "ZenbevioViewModel@onOptOutFromEbon"
                    )
                    // When the returned status reports success, the list is rebuilt expanded and
                    // no event or push attribute is sent.
                    mutableState.value = ZenbevioListItemsState(
                        flow = getEbonListItems.loadPages(),
                        isExpanded = true
                    )
                } else {
                    // In this branch the list is rebuilt collapsed, then Completed is emitted and
                    // the EBON_USER push attribute is set to false.
                    mutableState.value = ZenbevioListItemsState(
                        flow = getEbonListItems.loadPages(),
                        isExpanded = false
                    )
                    eventsFlow.emitSuspend(ZenbevioEvent.Completed)
                    pushNotificationAttributesProvider.setBooleanAttribute(
                        UserAttribute.EBON_USER,
                        false
                    )
                }
            },
            onFailure = {
                Logger2.logErrorDetails(error = it, tag = "ZenbevioViewModel@onOptOutFromEbon")
                mutableState.value = ZenbevioErrorState
            }
        )
    }

    /**
     * A permission failure emits Failed and stops the chain, so no download is tried.
     */
    private fun downloadEbonAfterPermission(ebon: EbonListItemData) = launch {
        awaitAndDispatch<Any?>(
            apiCall = {
                requestWriteStoragePermission.checkPermissions()
            },
            onSuccess = {
                downloadEbonDocument(ebon)
            },
            onFailure = {
                Logger2.logErrorDetails(
                    error = it,
                    tag = "ZenbevioViewModel@onRequestWriteStoragePermission"
                )
                eventsFlow.emitSuspend(ZenbevioEvent.Failed)
            }
        )
    }

    /**
     * The position is marked before the permission check starts, so the row stays selected even if
     * a later step fails; clearSelection is the way to reset it.
     */
    fun selectEbon(ebon: EbonListItemData, position: Int) {
        selectPosition(position)
        downloadEbonAfterPermission(ebon)
    }

    /**
     * Runs on the calling thread with no coroutine and no state change; the Uri is typically the
     * one carried by DocumentSelected.
     */
    fun openEbonFile(activity: Activity, uri: Uri) {
        openEbonDocument.openPdf(activity, uri)
    }

    /**
     * Unlike changeOptIn, an unsuccessful status here leads to ZenbevioErrorState rather than a
     * collapsed list.
     */
    fun registerForEbon() = launch {
        mutableState.value = ZenbevioLoadingState
        awaitAndDispatch<EbonStatusData>(
            apiCall = {
                registerForEbon.refreshUser()
            },
            onSuccess = {
                // If eBon registration is not successful then log it and show the error state.
                if (!it.isSuccessful) {
                    Logger2.logSafely(
                        "Encountered unknown error while trying to opt-in for eBon",
                        IllegalStateException(),
                        "ZenbevioViewModel@onRegisterForEbon"
                    )
                    mutableState.value = ZenbevioErrorState
                } else {
                    // Registration worked, so the list is shown expanded with a fresh paging flow
                    // before Completed is emitted and the EBON_USER push attribute is set to true.
                    mutableState.value = ZenbevioListItemsState(
                        flow = getEbonListItems.loadPages(),
                        isExpanded = true
                    )
                    eventsFlow.emitSuspend(ZenbevioEvent.Completed)
                    pushNotificationAttributesProvider.setBooleanAttribute(
                        UserAttribute.EBON_USER,
                        true
                    )
                }
            },
            onFailure = {
                Logger2.logErrorDetails(error = it, tag = "ZenbevioViewModel@onRegisterForEbon")
                mutableState.value = ZenbevioErrorState
            }
        )
    }

    /**
     * Passes null to setSelectedPosition, which removes the highlight while keeping the current
     * flow and flag.
     */
    fun clearSelection() {
        setSelectedPosition(null)
    }

    /**
     * The downloaded body goes straight to storeEbon; a failed fetch emits Failed and nothing is
     * saved.
     */
    private fun downloadEbonDocument(ebon: EbonListItemData) = launch {
        awaitAndDispatch<ResponseBody>(
            apiCall = {
                getEbonDocument.fetchById(ebon.id) as TransferResult
            },
            onSuccess = {
                storeEbon(ebon, it)
            },
            onFailure = {
                Logger2.logErrorDetails(error = it, tag = "ZenbevioViewModel@onGetEbonDocument")
                eventsFlow.emitSuspend(ZenbevioEvent.Failed)
            }
        )
    }

    /**
     * The file is saved under the document's id; a successful save emits DocumentSelected with the
     * resulting Uri, and a failure emits Failed.
     */
    private fun storeEbon(ebon: EbonListItemData, it: ResponseBody) = launch {
        awaitAndDispatch<Uri>(
            apiCall = {
                storeEbonDocument.savePdf(ebon.id, it)
            },
            onSuccess = {
                eventsFlow.emitSuspend(ZenbevioEvent.DocumentSelected(it))
            },
            onFailure = {
                Logger2.logErrorDetails(error = it, tag = "ZenbevioViewModel@onStoreEbonDocument")
                eventsFlow.emitSuspend(ZenbevioEvent.Failed)
            }
        )
    }

    /**
     * Has an effect only when the screen already shows a list: during loading or error the call is
     * ignored. Otherwise it rebuilds the state with the same flow and flag, so the paging data is
     * not reloaded.
     */
    private fun setSelectedPosition(position: Int?) {
        val state = mutableState.value
        if (state is ZenbevioListItemsState) {
            mutableState.value = ZenbevioListItemsState(
                flow = state.flow,
                selectedPosition = position,
                isExpanded = state.isExpanded
            )
        }
    }

    private fun selectPosition(position: Int) {
        setSelectedPosition(position)
    }

    private companion object
}
