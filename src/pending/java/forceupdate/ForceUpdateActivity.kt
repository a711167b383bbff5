package forceupdate

import a7.a_2
import a7.b_2
import a7.d_2
import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import app.click.debounce.observeLiveDataInActivity
import app.logging2.Logger2
import g.f_2
import updatecheck.UpdateViewModel
import updatecheck.UpdateViewModel.UpdateState

abstract class ForceUpdateActivity : AppCompatActivity() {
    abstract val updateController: UpdateViewModel
    abstract val updateManager: b_2
    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    private val forceUpdateLauncher =
        registerForActivityResult(f_2(), ::onUpdateResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLiveDataInActivity(this, updateController.state, ::onStateChanged)
    }
    /**
     * Requests the update info from [updateManager] and handles the result
     * */
    private fun requestForceUpdate() {
        // Success goes to handleUpdateInfo and failure to onForceUpdateFailed. Each listener is
        // attached to a separate a() call.
        updateManager.a().f(::handleUpdateInfo)
        updateManager.a().d(::onForceUpdateFailed)
    }
    /**
     * Receiving [appUpdateInfo] from [updateManager]
     * If an update is available or already in progress (availability 2 or 3), it is started
     * Otherwise the update is cancelled
     * */
    private fun handleUpdateInfo(appUpdateInfo: a_2) {
        when (appUpdateInfo.b()) {
            2, 3 -> updateController.startUpdate()
            else -> updateController.cancelUpdate()
        }
    }
    /**
     * Got error while update, cancel it with the controller
     * */
    private fun onForceUpdateFailed(exception: Exception) {
        Logger2.recordException("Force update failed!", exception)
        updateController.cancelUpdate()
    }

    private val ActivityResult.isCanceled
        get() = resultCode == Activity.RESULT_CANCELED

    private val ActivityResult.isFailed
        get() = resultCode == Activity.RESULT_FIRST_USER
    /**
     * State changed inside the [updateController]
     * */
    private fun onStateChanged(state: UpdateState) {
        // Runs on every emitted state, including CheckUpdate, before the state-specific branch.
        updateController.refreshUpdateState()
        when (state) {
            is UpdateState.CheckUpdate -> Unit
            is UpdateState.CheckAvailability -> requestForceUpdate()
            is UpdateState.UpdateChecked -> Logger2.logInfo("Force Update - Update checked!")
            is UpdateState.UpdateAvailable -> startImmediateUpdate()
            is UpdateState.UpdateCancelled -> finishAffinity()
        }
    }
    /**
     * Requests the update info from [updateManager] and starts the immediate update with it
     * */
    private fun startImmediateUpdate() {
        updateManager.a().f(::requestImmediateUpdate)
        updateManager.a().d(::onImmediateUpdateFailed)
    }
    /**
     * Starts the immediate update for [appUpdateInfo] via [updateManager]
     * */
    private fun requestImmediateUpdate(appUpdateInfo: a_2) {
        updateManager.b(
            appUpdateInfo,
            forceUpdateLauncher,
            // update type 1: immediate
            d_2.c(1)
        )
    }
    /**
     * Got error while update, cancel it with the controller
     * */
    private fun onImmediateUpdateFailed(exception: Exception) {
        // Same handling as a failed info request: log it, then cancel through the controller.
        Logger2.recordException("Force update start failed!", exception)
        updateController.cancelUpdate()
    }
    /**
     * Forwards a canceled or failed update result to the [updateController]
     * */
    private fun onUpdateResult(result: ActivityResult) {
        // RESULT_OK and any other result code fall through with no action. A failure re-offers the
        // update, while a user cancel is reported as cancelled.
        when {
            result.isCanceled -> updateController.onUpdateCancelled()
            result.isFailed -> updateController.onUpdateAvailableAgain()
        }
    }

}
