/*
 * Holds a single literal int id, resIdSingle, as a compile-time constant.
 */
package app.resources;

public abstract class ExtraResourceIds {
    public static final int resIdSingle = 2132082707;
}
