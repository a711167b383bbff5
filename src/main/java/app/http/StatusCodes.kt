package app.http

/**
 * HTTP status classes by their hundreds: group one is 1xx, group two 2xx … group five 5xx.
 */
object StatusCodes {
    fun isGroupOne(code: Int): Boolean = code in 100..199
    fun isGroupTwo(code: Int): Boolean = code in 200..299
    fun isGroupThree(code: Int): Boolean = code in 300..399
    fun isGroupFour(code: Int): Boolean = code in 400..499
    fun isGroupFive(code: Int): Boolean = code in 500..599
}
