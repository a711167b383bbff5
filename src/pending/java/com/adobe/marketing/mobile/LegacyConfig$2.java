/*
 * Defers handing the Uri captured at construction to LegacyAcquisition.s until this Runnable is
 * run.
 */
package com.adobe.marketing.mobile;

import android.net.Uri;

final class LegacyConfig$2 implements Runnable {
    final /* synthetic */ Uri c;
    
    LegacyConfig$2(final Uri uri) {
        this.c = uri;
    }
    
    @Override
    public void run() {
        LegacyAcquisition.s(this.c);
    }
}
