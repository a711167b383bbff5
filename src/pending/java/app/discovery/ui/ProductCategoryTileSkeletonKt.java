/*
 * Compose function that renders a product category tile placeholder by calling M0_2.a with the
 * modifier, h_2.e applied to the Dimensions.Radius L value, and the shared lambda from
 * TileSkeletonSingletons. The int i carries changed flags and i2 is a defaults mask. If
 * startedComposer.y() returns a scope, it receives a lambda that reruns the function with the same
 * inputs.
 */
package app.discovery.ui;

import L0.M0_2;

import Q0.I0_2;
import Q0.U0_2;
import Q0.m_2;
import Q0.p_2;

import androidx.compose.ui.Modifier;

import de.mineto.app.style.composable.values.Dimensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import w0.h_2;

public abstract class ProductCategoryTileSkeletonKt {
    /**
     * Restart body: calls the function again with the resolved modifier and the original i2,
     * passing i with bit 0 set through I0_2.a.
     */
    private static final Unit ProductCategoryTileSkeleton$lambda$0(Modifier modifier, int i, int i2, m_2 composer, int i3) {
        ProductCategoryTileSkeleton(modifier, composer, I0_2.a(i | 1), i2);
        return Unit.INSTANCE;
    }

    public static final void ProductCategoryTileSkeleton(Modifier modifier, m_2 composer, int i, int i2) {
        Modifier companion;
        int i3;
        Modifier companion2;
        m_2 startedComposer = composer.q(-274708539);
        // Bit 0 of i2 set means the caller omitted modifier; it is replaced by Modifier.Companion
        // just before use.
        int i4 = i2 & 1;
        if (i4 != 0) {
            i3 = i | 6;
            companion2 = modifier;
        } else if ((i & 6) == 0) {
            if (startedComposer.U(modifier)) {
                companion = modifier;
                i3 = 4;
            } else {
                companion = modifier;
                i3 = 2;
            }
            i3 |= i;
            companion2 = companion;
        } else {
            companion2 = modifier;
            i3 = i;
        }
        // The body is skipped, calling only startedComposer.D(), when the low two bits of i3 equal
        // 2 and startedComposer.t() is true.
        if ((i3 & 3) != 2 || !startedComposer.t()) {
            if (i4 != 0) {
                companion2 = Modifier.Companion;
            }
            if (p_2.H()) {
                p_2.Q(-274708539, i3, -1, "de.mineto.app.discovery.overview.view.composable.ProductCategoryTileSkeleton (ProductCategoryTileSkeleton.kt:15)");
            }
            M0_2.a(companion2, h_2.e(Dimensions.Radius.INSTANCE.getL_D9Ej5fM()), 0L, 0L, 0.0f, 0.0f, null, TileSkeletonSingletons.INSTANCE.getSkeletonLambda(), startedComposer, (i3 & 14) | 12582912, 124);
            if (p_2.H()) {
                p_2.P();
            }
        } else {
            startedComposer.D();
        }
        // The lambda captures the final modifier and the unchanged i and i2.
        U0_2 scope = startedComposer.y();
        if (scope != null) {
            final Modifier restartModifier = companion2;
            scope.a(new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    Unit ProductCategoryTileSkeleton$lambda$0;
                    ProductCategoryTileSkeleton$lambda$0 = ProductCategoryTileSkeletonKt.ProductCategoryTileSkeleton$lambda$0(restartModifier, i, i2, (m_2) obj, ((Integer) obj2).intValue());
                    return ProductCategoryTileSkeleton$lambda$0;
                }
            });
        }
    }
}
