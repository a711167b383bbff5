/*
 * Runtime-retained annotation pairing a required string value with an encoded flag defaulting
 * false.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldParam {
   String value();

   boolean encoded() default false;
}
