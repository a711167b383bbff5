/*
 * Contract for reading and replacing a stored consent preset and for reporting whether consent is
 * granted.
 */
package app.consent3;

import app.consent.ConsentPreset;

public interface ConsentStore {

    ConsentPreset getState();

    void setState(ConsentPreset preset);

    boolean isGranted();
}
