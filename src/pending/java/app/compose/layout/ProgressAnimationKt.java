/*
 * Builds one PrivoZoActions value in the static initializer from animationSpec, a color,
 * three-entry color and stop lists, a width and an offset. It then wraps that value in the holder
 * returned by x_2.f. The lambda handed to x_2.f returns the shared static field, so every read
 * yields the same instance. Because config is assigned before spec, the field is already set
 * whenever the lambda runs.
 */
package app.compose.layout;

import Q0.E0_2;
import Q0.x_2;

import j0.M_2;
import j0.U_2;
import j0.h0_2;

import java.util.List;

import k1.d0;
import k1.v0_2;

import kotlin.collections.CollectionsKt;

public abstract class ProgressAnimationKt {

    private static final PrivoZoActions config;

    private static final E0_2 spec;

    static {
        final U_2 animationSpec = j0.j_2.e(ErrorOutcomes.createSpec(800, 1500, M_2.e()),
            h0_2.Restart, 0L, 
            4, null
        );
        
        final int color = d0.a.i();

        final v0_2[] colors = {
            v0_2.l(v0_2.p(v0_2.b.i(), 0.25F, 0.0F, 0.0F, 0.0F, 14, null)),
            v0_2.l(v0_2.p(v0_2.b.i(), 1.0F, 0.0F, 0.0F, 0.0F, 14, null)),
            v0_2.l(v0_2.p(v0_2.b.i(), 0.25F, 0.0F, 0.0F, 0.0F, 14, null))
        };

        final List<v0_2> colorList = CollectionsKt.listOf(colors);
        final Float[] floats = { 0.0F, 0.5F, 1.0F };
        final List<Float> stops = CollectionsKt.listOf(floats);

        final float width = X1.h_2.g(400);
        final float underlayOffsetPx = 15.0F;

        config = new PrivoZoActions(
            animationSpec,
            color,
            underlayOffsetPx,
            colorList, stops, width, 
            null
        );

        spec = x_2.f(() -> createConfig());
    }

    private static final PrivoZoActions createConfig() {
        return config;
    }

    public static final E0_2 getSpec() {
        return spec;
    }
}
