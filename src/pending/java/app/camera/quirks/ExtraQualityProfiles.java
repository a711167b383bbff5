package app.camera.quirks;

import androidx.camera.core.impl.D_2;
import androidx.camera.core.impl.H0_2;
import androidx.camera.core.impl.c0_2;
import androidx.camera.core.impl.d0;
import androidx.camera.video.internal.compat.quirk.ExtraSupportedQualityQuirk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import profile.ProfileLookup;
import util.Checks;

/**
 * ExtraQualityProfiles extends a delegate's profiles with extra supported video quality and their
 * associated profiles.
 */
public class ExtraQualityProfiles implements c0_2 {

    // Map of extra supported quality to video profile
    private Map quirkProfiles;

    // Delegate that provides substantive profile information.
    private final c0_2 delegate;

    /**
     * Create a new ExtraQualityProfiles, utilizing the supplied quirks and delegate to provide
     * profiles that are an augmented version of the delegate.
     *
     * <p>This method only has an effect if the supplied quirks contain a {@link
     * ExtraSupportedQualityQuirk} and the {@link ExtraSupportedQualityQuirk}
     * recommends extra supported qualities.
     *
     * @param delegate Existing decorated profiles.
     * @param cameraQuirks The quirks to look up the {@link ExtraSupportedQualityQuirk} in.
     * @param deviceQuirks Passed on to the {@link ExtraSupportedQualityQuirk}.
     * @param encoderProfilesProvider Passed on to the {@link ExtraSupportedQualityQuirk}.
     */
    public ExtraQualityProfiles(c0_2 delegate,
            H0_2 cameraQuirks,
            D_2 deviceQuirks,
            ProfileLookup encoderProfilesProvider) {
        // Kept even when quirk profiles exist; every quality missing from the quirk map falls back
        // to it.
        this.delegate = delegate;

        // quirkProfiles stays null when no ExtraSupportedQualityQuirk is found, so every lookup
        // then goes to the delegate.
        List<ExtraSupportedQualityQuirk> quirks = cameraQuirks.c(
                ExtraSupportedQualityQuirk.class);
        if (!quirks.isEmpty()) {
            // Exactly one such quirk is expected; the size check runs before get(0) is used.
            Checks.checkArgument(quirks.size() == 1);
            ExtraSupportedQualityQuirk extraSupportedQualityQuirk = quirks.get(0);
            // Supported qualities of this delegate will be a union of 1. qualities supported in
            // the ExtraSupportedQualityQuirk as determined by ExtraSupportedQualityQuirk#f and
            // 2. qualities supported by the encoder profiles delegate.
            Map extraSupportedQuality =
                    extraSupportedQualityQuirk.f(deviceQuirks, delegate,
                            encoderProfilesProvider);
            // A null result from f also leaves quirkProfiles null.
            if (extraSupportedQuality != null) {
                // Copied into a new HashMap so later changes to the map returned by f are not seen
                // here.
                quirkProfiles = new HashMap(extraSupportedQuality);
            }
        }
    }

    /**
     * True exactly when a non-null profile is found; the delegate's a() is never consulted, only
     * its b().
     */
    @Override
    public boolean a(int quality) {
        return findQuirkProfile(quality) != null;
    }

    @Override
    public d0 b(int quality) {
        return findQuirkProfile(quality);
    }

    private d0 findQuirkProfile(int quality) {
        // A quirk entry wins over the delegate even when its value is null; that quality then
        // reads as unsupported.
        if (quirkProfiles != null && quirkProfiles.containsKey(quality)) {
            return (d0) quirkProfiles.get(quality);
        } else {
            return delegate.b(quality);
        }
    }
}
