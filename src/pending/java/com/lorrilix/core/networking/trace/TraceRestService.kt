/*
 * Declares one call that sends a LogRequest to trace/log under a JSON Content-Type header.
 */
package com.lorrilix.core.networking.trace

import ik0.b_2
import lk0.a_2
import lk0.k_2
import lk0.o_2
import xi0.e0_2

interface TraceRestService {
    @o_2("trace/log")
    @k_2("Content-Type: application/json")
    fun sendTraceLog(@a_2 request: LogRequest): b_2<e0_2>
}
