/*
 * Hands out kotlinx serializers from four caches: a plain and a nullable cache for class lookups,
 * and a plain and a nullable cache for generic lookups. A class lookup tries a built-in serializer
 * first, then a reflective one when SerializerLookup accepts the class, and otherwise yields null.
 * A generic lookup builds a module, gathers serializers for the type arguments and lets
 * resolveGeneric combine them. The Boolean parameter of each public function only picks which
 * cache answers.
 */
package serialization

import app.serialization2.ModuleFactory
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import serialization.cache.CacheFactory
import serialization.cache.SerializerLookup
import serializers.makeNullableIfNeeded

object SerializerRegistry {
    private val jsonSerializerFactory =
        CacheFactory.single { clazz ->
            SerializationHelper.findBuiltinSerializer(clazz) ?:
                if (SerializerLookup.isSerializable(clazz)) {
                    ReflectiveClassSerializer(clazz)
                } else null
        }
    /**
     * Uses the same chain as the plain factory and then passes any serializer it finds through
     * makeNullableIfNeeded. A null result stays null.
     */
    private val jsonSerializerFactoryNullable =
        CacheFactory.single { clazz ->
            (SerializationHelper.findBuiltinSerializer(clazz) ?:
            if (SerializerLookup.isSerializable(clazz)) {
                ReflectiveClassSerializer(clazz)
            } else null)?.makeNullableIfNeeded()
        }

    /**
     * A fresh module is created on each cache miss, and the !! throws when findTypeSerializers
     * returns null.
     */
    private val polymorphicSerializerFactory =
        CacheFactory.multi { clazz, list ->
            val moduleScoped =
                SerializationHelper.findTypeSerializers(
                    ModuleFactory.createModule(), list, replaceTypeParamsWithSerializedNames = true
                )!!

            SerializationHelper.resolveGeneric(clazz, moduleScoped) { list.firstClassifier() }
        }
    private val polymorphicSerializerFactoryNullable =
        CacheFactory.multi { clazz, list ->
            val moduleScoped =
                SerializationHelper.findTypeSerializers(
                    ModuleFactory.createModule(), list, replaceTypeParamsWithSerializedNames = true
                )!!

            SerializationHelper.resolveGeneric(clazz, moduleScoped) { list.firstClassifierOfNullable() }?.makeNullableIfNeeded()
        }

    /**
     * Both functions read the first type argument, so an empty list throws
     * IndexOutOfBoundsException.
     */
    private fun List<KType>.firstClassifierOfNullable() = this[0].classifier
    private fun List<KType>.firstClassifier() = this[0].classifier

    fun findSerializer(
        kClass: KClass<*>,
        typeNeedsNullableSerializer: Boolean
    ): KSerializer<*>? {
        return if (!typeNeedsNullableSerializer)
            jsonSerializerFactory.get(kClass)
        else
            jsonSerializerFactoryNullable.get(kClass)
    }

    fun findGenericSerializer(
        kClass: KClass<*>,
        list: List<KType>,
        typeNeedsNullableSerializer: Boolean
    ): Any? {
        return if (!typeNeedsNullableSerializer)
            polymorphicSerializerFactory.get(kClass, list)
        else
            polymorphicSerializerFactoryNullable.get(kClass, list)
    }
}
