/*
 * Runtime-retained annotation carrying a single encoding string that defaults to "binary".
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodingOption {
   String encoding() default "binary";
}
