/*
 * Runtime-retained annotation requiring a method string, with an optional path and hasBody
 * defaulting false.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRequest {
   String method();

   String path() default "";

   boolean hasBody() default false;
}
