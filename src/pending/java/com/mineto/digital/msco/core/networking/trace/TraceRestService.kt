package com.mineto.digital.msco.core.networking.trace

import GE.a_2
import GE.k_2
import GE.o_2
import com.mineto.digital.msco.util.Result

interface TraceRestService {

    /**
     * The header string declares the body as JSON; Result<Unit> means no payload comes back.
     */
    @k_2("Content-Type: application/json")
    @o_2("trace/log")
    suspend fun sendTraceLog(@a_2 request: LogRequest): Result<Unit>
}
