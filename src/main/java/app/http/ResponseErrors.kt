package app.http

import com.squareup.moshi.Moshi
import de.mineto.app.transfer.model.TransferErrorDetails
import de.mineto.app.transfer.model.TransferErrorDetailsJsonAdapter
import retrofit2.Response

object ResponseErrors {

    private val adapter by lazy { TransferErrorDetailsJsonAdapter(Moshi.Builder().build()) }

    /**
     * The gateway's error details from an error response's body; null when there is no body or it
     * is not such details. The body can be read once, so a second call gives null.
     */
    fun errorBody(response: Response<*>): TransferErrorDetails? = try {
        response.errorBody()?.string()?.takeIf { it.isNotBlank() }?.let { adapter.fromJson(it) }
    } catch (e: Exception) {
        null
    }
}
