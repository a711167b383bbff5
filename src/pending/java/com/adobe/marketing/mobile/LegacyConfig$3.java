/*
 * Defers passing the captured AdobeDataCallback to the y method of the object returned by
 * LegacyMobileConfig.j until this Runnable is run.
 */
package com.adobe.marketing.mobile;

final class LegacyConfig$3 implements Runnable {
    final /* synthetic */ LegacyConfig.AdobeDataCallback c;
    
    LegacyConfig$3(final LegacyConfig.AdobeDataCallback callback) {
        this.c = callback;
    }
    
    @Override
    public void run() {
        LegacyMobileConfig.j().y(this.c);
    }
}
