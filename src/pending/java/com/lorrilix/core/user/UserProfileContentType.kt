/*
 * Defines seven distinct integer codes, 0 through 6, for profile entry types; the class itself
 * holds no state.
 */
package com.lorrilix.core.user

open class UserProfileContentType {

    companion object {
        const val SECTION_TYPE = 1
        const val USER_NAME_TYPE = 0
        const val RECEIPT_TYPE = 2
        const val SHIPPING_ADDRESS_TYPE = 4
        const val PAYMENT_METHOD_TYPE = 3
        const val USER_EMAIL_TYPE = 5
        const val MORE_TYPE = 6
    }
}
