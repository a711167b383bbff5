/*
 * Builds a user agent string; for example, 1.2, 34, 13, phone, M and X1 give
 * "Grocery-Mobile-Client/1.2.34 Android/13 phone/M_X1".
 */
package app.useragent

class ClientUserAgent(
    private val versionName: String,
    private val versionCode: String,
    private val osVersion: String,
    private val deviceType: String,
    private val manufacturer: String,
    private val deviceModel: String
) {
    override fun toString(): String =
        "Grocery-Mobile-Client/$versionName.$versionCode Android/$osVersion $deviceType/${manufacturer}_$deviceModel"
}
