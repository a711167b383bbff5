package serializers

import builtins.ArrayListSerializer
import builtins.BooleanSerializer
import builtins.ByteSerializer
import builtins.CharSerializer
import builtins.ContextualSerializer
import builtins.DoubleSerializer
import builtins.DurationSerializer
import builtins.FloatSerializer
import builtins.HashMapSerializer
import builtins.IntSerializer
import builtins.LinkedHashMapSerializer
import builtins.LongSerializer
import builtins.MapEntrySerializer
import builtins.NothingSerializer
import builtins.NullableSerializer
import builtins.NullableWrapper
import builtins.ShortSerializer
import builtins.StringSerializer
import builtins.TripleSerializer
import builtins.UByteSerializer
import builtins.UIntSerializer
import builtins.ULongSerializer
import builtins.UShortSerializer
import builtins.UnitSerializer
import builtins.UuidSerializer

import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.a_2
import kotlinx.serialization.internal.b_2
import kotlinx.serialization.internal.c_2
import kotlinx.serialization.internal.d_2
import kotlinx.serialization.internal.e_2
import kotlinx.serialization.internal.f_2
import kotlinx.serialization.internal.g_2
import kotlinx.serialization.internal.h_2
import kotlinx.serialization.internal.i_2
import kotlinx.serialization.internal.j_2
import kotlinx.serialization.internal.k_2
import kotlinx.serialization.internal.l_2

/**
 * Returns a built-in serializer corresponding to [Boolean].
 */
public fun Boolean.Companion.booleanSerializer(): KSerializer<Boolean> = BooleanSerializer

/**
 * Returns a built-in serializer corresponding to [Byte].
 */
public fun Byte.Companion.byteSerializer(): KSerializer<Byte> = ByteSerializer

/**
 * Returns a built-in serializer corresponding to [Char].
 */
public fun Char.Companion.charSerializer(): KSerializer<Char> = CharSerializer

/**
 * Returns a built-in serializer corresponding to [Double].
 */
public fun Double.Companion.doubleSerializer(): KSerializer<Double> = DoubleSerializer

/**
 * Returns a built-in serializer corresponding to [Float].
 */
public fun Float.Companion.floatSerializer(): KSerializer<Float> = FloatSerializer

/**
 * Returns a built-in serializer corresponding to [Int].
 */
public fun Int.Companion.intSerializer(): KSerializer<Int> = IntSerializer

/**
 * Returns a built-in serializer corresponding to [Long].
 */
public fun Long.Companion.longSerializer(): KSerializer<Long> = LongSerializer

/**
 * Returns a built-in serializer corresponding to [Short].
 */
public fun Short.Companion.shortSerializer(): KSerializer<Short> = ShortSerializer

/**
 * Returns a built-in serializer corresponding to [String].
 */
public fun String.Companion.stringSerializer(): KSerializer<String> = StringSerializer

/**
 * Returns a built-in serializer for [Duration].
 */
public fun Duration.Companion.durationSerializer(): KSerializer<Duration> = DurationSerializer

/**
 * Returns a built-in serializer for [Uuid].
 */
@ExperimentalUuidApi
public fun Uuid.Companion.uuidSerializer(): KSerializer<Uuid> = UuidSerializer

/**
 * Returns a [ContextualSerializer] for [kClass] that uses [elementSerializer].
 */
public fun <T : Any> contextualSerializer(kClass: `KClass`<T>, elementSerializer: KSerializer<T>): KSerializer<T> =
    ContextualSerializer(kClass, elementSerializer)

/**
 * Returns a built-in serializer corresponding to `BooleanArray`.
 */
public fun booleanArraySerializer(): KSerializer<BooleanArray> = a_2

/**
 * Returns a built-in serializer corresponding to `ByteArray`.
 */
public fun byteArraySerializer(): KSerializer<ByteArray> = b_2

/**
 * Returns a built-in serializer corresponding to `CharArray`.
 */
public fun charArraySerializer(): KSerializer<CharArray> = c_2

/**
 * Returns a built-in serializer corresponding to `DoubleArray`.
 */
public fun doubleArraySerializer(): KSerializer<DoubleArray> = d_2

/**
 * Returns a built-in serializer corresponding to `FloatArray`.
 */
public fun floatArraySerializer(): KSerializer<FloatArray> = e_2

/**
 * Returns a built-in serializer corresponding to `IntArray`.
 */
public fun intArraySerializer(): KSerializer<IntArray> = f_2

/**
 * Returns a [NullableSerializer] built from [elementSerializer].
 */
public fun <T : Any> nullableSerializer(elementSerializer: KSerializer<T>): KSerializer<T?> = NullableSerializer(elementSerializer)

/**
 * Returns a built-in serializer corresponding to `LongArray`.
 */
public fun longArraySerializer(): KSerializer<LongArray> = g_2

/**
 * Returns a built-in serializer for [Map.Entry] built from [keySerializer] and [valueSerializer].
 */
public fun <K, V> mapEntrySerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map.Entry<K, V>> =
    MapEntrySerializer(keySerializer, valueSerializer)

/**
 * Returns a built-in serializer corresponding to [HashMap].
 */
public fun <K, V> hashMapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<HashMap<K, V>> =
    HashMapSerializer(keySerializer, valueSerializer)

/**
 * Returns a built-in serializer for type [Nothing].
 */
public fun nothingSerializer(): KSerializer<Nothing> = NothingSerializer

/**
 * Returns a built-in serializer corresponding to [LinkedHashMap].
 */
public fun <K, V> linkedHashMapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<LinkedHashMap<K, V>> =
    LinkedHashMapSerializer(keySerializer, valueSerializer)

/**
 * Returns a built-in serializer corresponding to [ArrayList].
 */
public fun <T : Any> arrayListSerializer(elementSerializer: KSerializer<T>): KSerializer<ArrayList<T>> =
    ArrayListSerializer(elementSerializer)

/**
 * Returns a built-in serializer corresponding to `ShortArray`.
 */
public fun shortArraySerializer(): KSerializer<ShortArray> = h_2

/**
 * Returns a built-in serializer corresponding to [Triple] with the corresponding [aSerializer], [bSerializer],
 * and [cSerializer].
 */
public fun <A, B, C> tripleSerializer(aSerializer: KSerializer<A>, bSerializer: KSerializer<B>, cSerializer: KSerializer<C>): KSerializer<Triple<A, B, C>> =
    TripleSerializer(aSerializer, bSerializer, cSerializer)

/**
 * Returns a built-in serializer corresponding to `Array` of [String].
 */
public fun stringArraySerializer(): KSerializer<Array<String>> = i_2

/**
 * Returns a built-in serializer corresponding to `ULongArray`.
 */
@ExperimentalUnsignedTypes
public fun ulongArraySerializer(): KSerializer<ULongArray> = j_2

/**
 * Returns a built-in serializer corresponding to `UByteArray`.
 */
@ExperimentalUnsignedTypes
public fun ubyteArraySerializer(): KSerializer<UByteArray> = k_2

/**
 * Returns a built-in serializer corresponding to `UIntArray`.
 */
@ExperimentalUnsignedTypes
public fun uintArraySerializer(): KSerializer<UIntArray> = l_2

/**
 * Returns this serializer if its descriptor is nullable, otherwise wraps it in a [NullableWrapper].
 */
public fun <T> KSerializer<T>.makeNullableIfNeeded(): KSerializer<*> {
    // A serializer whose descriptor already reports nullable is returned unchanged, so this
    // function never wraps one twice. Only a serializer whose descriptor is not nullable gets a
    // NullableWrapper around it. The return type is KSerializer<*> so both branches fit without a
    // cast.
    return if (descriptor.isNullable) this else NullableWrapper(this)
}

/**
 * Returns a built-in serializer corresponding to the [UByte] type.
 */
public fun UByte.Companion.uByteSerializer(): KSerializer<UByte> = UByteSerializer

/**
 * Returns a built-in serializer corresponding to the [UInt] type.
 */
public fun UInt.Companion.uIntSerializer(): KSerializer<UInt> = UIntSerializer

/**
 * Returns a built-in serializer corresponding to the [ULong] type.
 */
public fun ULong.Companion.uLongSerializer(): KSerializer<ULong> = ULongSerializer

/**
 * Returns a built-in serializer corresponding to the [UShort] type.
 */
public fun UShort.Companion.uShortSerializer(): KSerializer<UShort> = UShortSerializer

/**
 * Returns a built-in serializer corresponding to [Unit].
 */
public fun Unit.unitSerializer(): KSerializer<Unit> = UnitSerializer
