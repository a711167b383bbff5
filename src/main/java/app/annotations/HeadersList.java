/*
 * Runtime-retained annotation holding a required string array plus an allowUnsafeNonAsciiValues
 * flag defaulting false.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HeadersList {
   String[] value();

   boolean allowUnsafeNonAsciiValues() default false;
}
