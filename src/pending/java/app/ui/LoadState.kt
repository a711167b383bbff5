/*
 * Turns an SDK load outcome into Error or Success2. fromResult checks the result's exception
 * first, then a missing SDK (DefaultSettingsException), then success with an SDK. A null result
 * with an SDK present yields UnknownLoadException.
 */
package app.ui

import app.errors.DefaultSettingsException
import app.errors.UnknownLoadException

    internal sealed class LoadState {

        class Error(val cause: Throwable) : LoadState()
        class Success2(val value: ConsentSdk) : LoadState()

        companion object {
            fun fromResult(
                wrapper: ConsentSdk?,
                result: Result<Unit>?,
            ): LoadState {
                val error = result?.exceptionOrNull()
                return when {
                    error != null -> Error(error)
                    wrapper == null -> Error(DefaultSettingsException())
                    result != null && result.isSuccess -> Success2(wrapper)
                    else -> Error(UnknownLoadException())
                }
            }
        }
    }
