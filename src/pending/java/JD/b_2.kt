/*
 * Declares a sealed abstract contract that finds a contextual KSerializer by class and
 * type-argument serializers, or looks up by base class with a string or object value.
 */
package JD

import BD.r_2
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

sealed class b_2 {
    abstract fun a(action: d_2)

    abstract fun getContextual(
        kClass: KClass<*>,
        typeArgumentsSerializers: List<KSerializer<*>> = emptyList()
    ): KSerializer<*>?

    abstract fun d(): Boolean

    abstract fun e(
        baseClass: KClass<*>,
        value: String
    ): BD.d_2<*>?

    abstract fun f(
        baseClass: KClass<*>,
        value: Any
    ): r_2?
}
