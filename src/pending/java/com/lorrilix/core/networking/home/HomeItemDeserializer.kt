/*
 * Turns one JSON home slot into a HomeItem. It reads the "type" string into HomeType, falling back
 * to unknown when the name matches no constant. It then parses "parameters" into the HomeParam
 * subclass that matches that type. Any type other than the three handled ones produces null.
 */
package com.lorrilix.core.networking.home

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.lorrilix.core.networking.home.param.AdCarouselHomeParam
import com.lorrilix.core.networking.home.param.HeroProductHomeParam
import com.lorrilix.core.networking.home.param.HomeParam
import com.lorrilix.core.networking.home.param.ProductCarouselHomeParam
import java.lang.reflect.Type
import util.Enums

class HomeItemDeserializer : JsonDeserializer<HomeItem> {
    override fun deserialize(jsonElement: JsonElement?, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): HomeItem? {
        // A null element yields null, and a JSON element that is not an object makes asJsonObject
        // throw.
        val jsonObject = jsonElement?.asJsonObject ?: return null
        val gson = Gson()

        // A fresh Gson parses the object, and homeType and params are then set explicitly below.
        val homeItem = gson.fromJson(jsonObject, HomeItem::class.java) ?: return null

        val typeJSONField = jsonObject.get("type")
        // A missing "type" field leaves typeJSONField null, so asString throws.
        homeItem.homeType = Enums.getIfPresent(HomeType::class.java, typeJSONField.asString).or(HomeType.unknown)


        val parametersJSONField = jsonObject.get("parameters")

        // Unknown home types yield no item
        val params: HomeParam = when (homeItem.homeType) {
            HomeType.adCarousel -> gson.fromJson(parametersJSONField, AdCarouselHomeParam::class.java)
            HomeType.heroProduct -> gson.fromJson(parametersJSONField, HeroProductHomeParam::class.java)
            HomeType.productCarousel -> gson.fromJson(parametersJSONField, ProductCarouselHomeParam::class.java)
            else -> return null
        }
        homeItem.params = params
        return homeItem
    }
}
