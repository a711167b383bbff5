// Stand-in for androidx.camera:camera-mlkit-vision (MlKitAnalyzer), which the registry does not serve.
// A plain analyzer: each detector runs on the analysed frame's image in turn, and the consumer gets
// their results (or failures) on the executor; coordinates are left as the detectors give them.
package androidx.camera.mlkit.vision;

import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.camera.core.ExperimentalGetImage;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class MlKitAnalyzer implements ImageAnalysis.Analyzer {

    private final List<Detector<?>> detectors;
    private final Executor executor;
    private final Consumer<Result> consumer;

    /**
     * targetCoordinateSystem is taken but neither stored nor used, so results keep the detectors'
     * image coordinates whatever system is asked for. The library's analyzer maps them into the
     * requested system when one other than the original is chosen.
     */
    public MlKitAnalyzer(@NonNull List<Detector<?>> detectors, int targetCoordinateSystem,
                         @NonNull Executor executor, @NonNull Consumer<Result> consumer) {
        this.detectors = new ArrayList<>(detectors);
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    @OptIn(markerClass = ExperimentalGetImage.class)
    public void analyze(@NonNull ImageProxy imageProxy) {
        Map<Detector<?>, Object> values = new HashMap<>();
        Map<Detector<?>, Throwable> throwables = new HashMap<>();
        try {
            Image image = imageProxy.getImage();
            int rotation = imageProxy.getImageInfo().getRotationDegrees();
            for (Detector<?> detector : detectors) {
                try {
                    values.put(detector, image == null ? null : Tasks.await(detector.process(image, rotation)));
                } catch (Exception e) {
                    throwables.put(detector, e);
                }
            }
        } finally {
            long timestamp = imageProxy.getImageInfo().getTimestamp();
            imageProxy.close();
            Result result = new Result(values, timestamp, throwables);
            executor.execute(() -> consumer.accept(result));
        }
    }

    /** The detectors' results of one frame. */
    public static final class Result {
        private final Map<Detector<?>, Object> values;
        private final Map<Detector<?>, Throwable> throwables;
        private final long timestamp;

        public Result(@NonNull Map<Detector<?>, Object> values, long timestamp,
                      @NonNull Map<Detector<?>, Throwable> throwables) {
            this.values = values;
            this.timestamp = timestamp;
            this.throwables = throwables;
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <T> T getValue(@NonNull Detector<T> detector) {
            return (T) values.get(detector);
        }

        @Nullable
        public Throwable getThrowable(@NonNull Detector<?> detector) {
            return throwables.get(detector);
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
