/*
 * Downloads an image with an HTTP GET and wraps its bytes and headers in an ImageResponse. fetch
 * builds the connection, passes it to ConnectionHelper before the cast, and sets a ten-second read
 * timeout. readResponse then reads the whole body, and always closes the stream and disconnects.
 */
package app.image.fetch

import connectivity.ConnectionHelper
import java.net.HttpURLConnection
import java.net.URL

class HttpImageFetcher : ImageFetcher {

    override fun fetch(imageUrl: String): ImageResponse {
        val url = URL(imageUrl)
        val connection = url.openConnection()
        ConnectionHelper.onConnectionOpened(connection)
        // A URL that does not open an HTTP connection fails here with a ClassCastException.
        val httpConnection = connection as HttpURLConnection
        httpConnection.requestMethod = "GET"
        httpConnection.readTimeout = 10000
        return readResponse(httpConnection)
    }

    private fun readResponse(connection: HttpURLConnection): ImageResponse {
        try {
            connection.connect()
            val headers = connection.headerFields
            val body = connection.inputStream.readBytes()
            return ImageResponse(body, headers)
        } finally {
            // Cleanup failures are ignored
            runCatching { connection.inputStream.close() }
            runCatching {
                ConnectionHelper.beforeDisconnect(connection)
                connection.disconnect()
            }
        }
    }

    companion object
}
