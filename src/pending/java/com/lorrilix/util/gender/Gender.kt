/*
 * Pairs a localized display name with a fixed API type string; both constants read their names
 * from resources when the companion first loads.
 */
package com.lorrilix.util.gender

import com.lorrilix.util.util.ContextProvider
import h4.i_2

data class Gender(val name: String, val apiType: String) {

    companion object {
        val MALE = Gender(ContextProvider.context.getString(i_2.G0), "MALE")
        val FEMALE: Gender = Gender(ContextProvider.context.getString(i_2.F0), "FEMALE")
    }
}
