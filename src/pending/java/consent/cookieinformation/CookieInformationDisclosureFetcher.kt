/*
 * Fetches the consent disclosure at cookieInfoURL through the injected ValueResolver and turns the
 * response body into a ConsentDisclosureObject. It uses the format from JsonHelper.json() and a
 * KSerializer that SerializationHelper looks up for that type. A failing request or a body that
 * does not match the type is not caught here.
 */
package consent.cookieinformation

import app.network2.ValueResolver
import app.serialization.JsonHelper
import app.serialization.JsonParser
import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import serialization.SerializationHelper

class CookieInformationDisclosureFetcher(
    private val cookieInformationApi: ValueResolver,
    private val json: JsonParser
) : CookieInfoRepository {

    override fun fetchConsentDisclosure(cookieInfoURL: String): ConsentDisclosureObject {
        val disclosureJSON = cookieInformationApi.resolve(cookieInfoURL).body()
        val format = JsonHelper.json()
        val serializer = SerializationHelper.serializer(format.a(), typeOf<ConsentDisclosureObject>())
            as KSerializer<ConsentDisclosureObject>
        return format.c(serializer, disclosureJSON)
    }
}
