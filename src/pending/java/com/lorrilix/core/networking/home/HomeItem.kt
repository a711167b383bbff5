/*
 * Pairs a home slot's type with its parameters; HomeItemDeserializer sets both fields.
 */
package com.lorrilix.core.networking.home

import com.lorrilix.core.networking.home.param.HomeParam
import annotations.Expose

class HomeItem {
    @Expose(deserialize = false, serialize = false)
    var homeType: HomeType = HomeType.unknown

    /**
     * Reading this before it is assigned throws.
     */
    @Expose(deserialize = false, serialize = false)
    lateinit var params: HomeParam
}
