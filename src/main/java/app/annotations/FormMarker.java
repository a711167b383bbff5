/*
 * Runtime-retained marker annotation with no members, so only its presence counts.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FormMarker {
}
