package app.camera.quirks;

import android.media.CamcorderProfile;

import androidx.camera.core.impl.D0_2;
import androidx.camera.core.impl.D_2;
import androidx.camera.core.impl.H0_2;
import androidx.camera.core.impl.c0_2;
import androidx.camera.core.impl.d0;
import androidx.camera.core.internal.compat.quirk.SurfaceProcessingQuirk;
import androidx.camera.video.internal.compat.quirk.VideoQualityQuirk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import video.VideoQuality;

/**
 * An implementation of c0_2 to filter out the quality(ies) of an existing
 * c0_2 that are reported in VideoQualityQuirk's.
 */
public class QualityFilter implements c0_2 {
    /**
     * Only these six CamcorderProfile values are checked against quirks; any other quality is
     * never filtered.
     */
    private static final Map qualityMap;

    private final c0_2 delegate;
    private final D_2 deviceQuirks;
    private final H0_2 quirkSource;

    static {
        qualityMap = new HashMap();
        qualityMap.put(CamcorderProfile.QUALITY_HIGH, VideoQuality.HIGHEST);
        qualityMap.put(CamcorderProfile.QUALITY_2160P, VideoQuality.UHD);
        qualityMap.put(CamcorderProfile.QUALITY_1080P, VideoQuality.FHD);
        qualityMap.put(CamcorderProfile.QUALITY_720P, VideoQuality.HD);
        qualityMap.put(CamcorderProfile.QUALITY_480P, VideoQuality.SD);
        qualityMap.put(CamcorderProfile.QUALITY_LOW, VideoQuality.LOWEST);
    }

    /**
     * Create a QualityFilter that filters out quality(ies) based on video quality quirks.
     *
     * @param delegate      the encoder profiles provider to filter
     * @param deviceQuirks  passed on to each VideoQualityQuirk
     * @param quirkSource   a source for quirks
     */
    public QualityFilter(c0_2 delegate, D_2 deviceQuirks,
            H0_2 quirkSource) {
        this.delegate = delegate;
        this.deviceQuirks = deviceQuirks;
        this.quirkSource = quirkSource;
    }

    /**
     * Quirks are fetched again on every call; nothing is cached.
     */
    private boolean isQualityAllowed(int quality) {
        VideoQuality videoQuality = (VideoQuality) qualityMap.get(quality);
        // Unmapped qualities skip the quirk loop and fall through to true.
        if (videoQuality != null) {
            // Filter out this quality if there is any quirk requires to filter it.
            List quirks = this.quirkSource.c(
                    VideoQualityQuirk.class);
            for (Object result : quirks) {
                VideoQualityQuirk quirk = (VideoQualityQuirk) result;
                // Skip null quirks.
                if (quirk != null && quirk.e(deviceQuirks, videoQuality)
                        && !requiresSurfaceProcessing(quirk)) {
                    // One matching quirk is enough to reject the quality, unless that quirk needs
                    // surface processing, which keeps it allowed.
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True only for a SurfaceProcessingQuirk whose a() returns true; other quirk types always give
     * false.
     */
    private static boolean requiresSurfaceProcessing(D0_2 quirk) {
        return quirk instanceof SurfaceProcessingQuirk
                && ((SurfaceProcessingQuirk) quirk).a();
    }

    @Override
    public boolean a(int quality) {
        // Short-circuits: quirks are not consulted when the delegate already rejects the quality.
        return delegate.a(quality) && isQualityAllowed(quality);
    }

    @Override
    public d0 b(int quality) {
        // Rejected qualities return null without asking the delegate's b().
        if (!a(quality)) {
            return null;
        }
        return delegate.b(quality);
    }
}
