/*
 * Exception carrying a scanning error code, which appears in its message.
 */
package gfk.scanning

data class ScanningFailedException(private val errorCode: ScanningErrorCode) :
    Exception("Scanning failed with the code: $errorCode")
