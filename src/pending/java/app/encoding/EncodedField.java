/*
 * Serializable contract exposing a name, settings, a path, an integer status, a header, a child
 * array and a class.
 */
package app.encoding;

import io.objectbox.e_2;

import java.io.Serializable;

public interface EncodedField extends Serializable {
    String getName();

    MC.b_2 getSettings();

    String getPath();

    int getStatus();

    MC.c_2 getHeader();

    e_2[] getChildren();

    Class getType();
}
