/*
 * Returns a PoweredByModel of a() and b() joined by one space when c() is true, else null.
 */
package consent3

import consentmodel.HeaderRequest
import consentmodel.PoweredByModel

internal object PoweredByMapper {
    fun map(poweredBy: HeaderRequest): PoweredByModel? =
        if (poweredBy.c()) PoweredByModel("${poweredBy.a()} ${poweredBy.b()}") else null
}
