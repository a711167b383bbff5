// Stand-in for ObjectBox (io.objectbox, objectbox-java): its native library is not served for Arm Linux.
// In-memory store: only the members the app calls.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stands for io.objectbox.annotation.Entity. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
