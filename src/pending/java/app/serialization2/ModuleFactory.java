/*
 * Returns whatever FragmentDeliveryAddressBinding.createModule() builds, adding no registrations
 * of its own.
 */
package app.serialization2;

public abstract class ModuleFactory {

    public static final SerializerRegistry createModule() {
        return FragmentDeliveryAddressBinding.createModule();
    }
}
