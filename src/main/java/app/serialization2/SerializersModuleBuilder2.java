/*
 * Registration contract keyed by a base KClass. Polymorphic and contextual builders take a
 * function, while a polymorphic subclass takes a class and a KSerializer.
 */
package app.serialization2;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

public interface SerializersModuleBuilder2 {

    void registerPolymorphicBuilder(KClass baseClass, Function1 provider);

    void registerPolymorphic(KClass baseClass, KClass actualClass, KSerializer serializer);

    void registerContextualBuilder(KClass baseClass, Function1 provider);
}
