/*
 * Actions a LogRequest can report; Gson writes each constant by its name.
 */
package com.mineto.digital.msco.core.networking.trace

enum class LogAction {
    SESSIONSTART
}
