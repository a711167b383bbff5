/*
 * Checks how the TransferResult builders pick a failure's ErrorType, either from the thrown
 * exception or from an HTTP status. It also checks how runAsyncOutcome, runAsync,
 * ConcurrentRunners.runPair, mapIfSuccessAsync and ResultTransforms.toUnit carry successes and
 * failures. Each test builds its inputs directly and runs its suspending calls in runBlocking.
 */
package app.concurrent2

import app.coroutines2.requestErrorsFirstWithExtensions
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import de.mineto.app.data.common.ExtensionsWithResponseBody
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponseWithExtensions
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

/** The result builders: a failure's status tells its cause apart; runners turn throws into failures. */
class TransferOutcomesTest {

    /**
     * An HttpException for the given status code with an empty response body.
     */
    private fun httpError(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))

    @Test
    fun failureStatusFollowsTheCause() {
        // The CancellationException here is the java.util.concurrent one.
        assertEquals(ErrorType.CANCELED, TransferResult.fromException(CancellationException()).status)
        assertEquals(ErrorType.TIMEOUT_ERROR, TransferResult.failure(SocketTimeoutException()).status)
        assertEquals(ErrorType.NETWORK_ERROR, TransferResult.fromException<Unit>(UnknownHostException()).status)
        assertEquals(ErrorType.AUTHORIZATION_ERROR, TransferResult.fromException(httpError(401)).status)
        assertEquals(ErrorType.NOT_FOUND, TransferResult.fromException(httpError(404)).status)
        assertEquals(ErrorType.RESOURCE_CONFLICT, TransferResult.fromException(httpError(409)).status)
        // An exception with no mapping of its own falls back to GENERAL_ERROR.
        assertEquals(ErrorType.GENERAL_ERROR, TransferResult.fromException(IllegalStateException("x")).status)
    }

    @Test
    fun runAsyncOutcomeReportsAThrowAsFailureWithItsCause() = runBlocking {
        val boom = IOException("disk")
        val result = runAsyncOutcome { throw boom }
        assertTrue(result is TransferResult.Failure)
        result as TransferResult.Failure
        // A plain IOException gives IO_ERROR, while its subclasses SocketTimeoutException and
        // UnknownHostException map to TIMEOUT_ERROR and NETWORK_ERROR above, so the more specific
        // type wins.
        assertEquals(ErrorType.IO_ERROR, result.status)
        assertSame(boom, result.error.cause)
        // A block that returns gives a success equal to TransferResult.success of its value.
        assertEquals(TransferResult.success(3), runAsyncOutcome { 1 + 2 })
    }

    @Test
    fun mapIfSuccessAsyncRecoversOnlyAFailure() = runBlocking {
        // A success passes through unchanged; the block's false does not replace it.
        val kept = TransferResult.success(true).mapIfSuccessAsync { false }
        assertEquals(TransferResult.success(true), kept)
        val failure = TransferResult.error("no read")
        // The block gets the failure itself, and its result becomes a success: error(...) has
        // status GENERAL_ERROR, and that name is the data.
        val recovered = failure.mapIfSuccessAsync { it.status.name }
        assertEquals(TransferResult.success("GENERAL_ERROR"), recovered)
    }

    @Test
    fun toUnitKeepsAFailure() = runBlocking {
        val failure = TransferResult.error("no slot")
        // toUnit hands back a failure equal to its input.
        assertEquals(failure, ResultTransforms.toUnit(failure))
    }

    @Test
    fun runPairGivesBothValuesOrTheFirstFailure() = runBlocking {
        val both = ConcurrentRunners.runPair({ TransferResult.success(1) }, { TransferResult.success("a") })
        assertEquals(TransferResult.success(Pair(1, "a")), both)
        val failed = TransferResult.error("second")
        // When the first result succeeds and the second fails, the pair's result is that failure.
        assertEquals(failed, ConcurrentRunners.runPair({ TransferResult.success(1) }, { failed }))
    }

    @Test
    fun runAsyncHandsOverTheDataOrTheFailureOfAThrow() = runBlocking {
        var got: Int? = null
        // onSuccess has run by the time runAsync returns, since the next line reads got straight
        // away.
        runAsync<Int>({ TransferResult.success(7) }, onSuccess = { got = it })
        assertEquals(7, got)
        var status: ErrorType? = null
        // The throw reaches onError with the status its exception maps to.
        runAsync<Int>({ throw UnknownHostException() }, onError = { type, _ -> status = type })
        assertEquals(ErrorType.NETWORK_ERROR, status)
    }

    @Test
    fun aGatewayErrorWithoutAnHttpExtensionOfItsPathStaysThatError() = runBlocking {
        // One error at path addCoupon, whose extension holds 404 and NOT_FOUND, with no data and
        // an empty extensions list.
        val body = object : RemoteGatewayResponseWithExtensions<Any, Any> {
            override val data: Any? = null
            override val errors = listOf(RemoteGatewayError("unknown code", null, listOf("addCoupon"), RemoteGatewayError.ErrorExtension(404, "NOT_FOUND")))
            override val extensions = ExtensionsWithResponseBody<Any>(emptyList())
        }
        val result = TransferResult.requestErrorsFirstWithExtensions({ null }) { Response.success(body) }
        // The status comes from the error's extension.
        assertEquals(ErrorType.NOT_FOUND, (result as TransferResult.Failure).status)
    }
}
