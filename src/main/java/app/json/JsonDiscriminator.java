/*
 * Annotation kept at runtime carrying one required discriminator string, readable by reflection.
 */
package app.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonDiscriminator {
    String discriminator();
}
