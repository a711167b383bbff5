// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox.converter;

/** Stands for io.objectbox.converter.PropertyConverter. */
public interface PropertyConverter<P, D> {
    P convertToEntityProperty(D databaseValue);

    D convertToDatabaseValue(P entityProperty);
}
