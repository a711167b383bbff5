/*
 * Runtime-retained annotation with one boolean allowUnsafeNonAsciiValues flag, false unless set.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderFlag {
   boolean allowUnsafeNonAsciiValues() default false;
}
