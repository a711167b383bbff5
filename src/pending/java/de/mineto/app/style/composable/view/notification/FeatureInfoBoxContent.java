/*
 * Keeps the inputs of a feature info box call in final fields and replays that call on each
 * invoke. invoke passes the ten captured values, then its two arguments cast to m_2 and Integer,
 * to FeatureInfoBoxKt.featureInfoBoxComposable and returns that result.
 */
package de.mineto.app.style.composable.view.notification;

import Q0.m_2;

import androidx.compose.ui.e_2;

import kotlin.jvm.functions.Function2;

import p1.d_2;

public final class FeatureInfoBoxContent implements Function2 {
    public final d_2 info;
    public final String title;
    public final String message;
    public final boolean dismissible;
    public final boolean visible;
    public final FeatureInfoBoxActions actions;
    public final e_2 modifier;
    /**
     * Unlike the two int fields after it, this one is a long, as the constructor declares.
     */
    public final long flags;
    public final int changedFlags;
    public final int defaultFlags;

    @Override
    public final Object invoke(Object var1, Object var2) {
        return FeatureInfoBoxKt.featureInfoBoxComposable(
                info, title, message, dismissible, visible,
                actions, modifier, flags, changedFlags,
                defaultFlags, (m_2) var1, (Integer) var2);
    }

    public FeatureInfoBoxContent(d_2 info, String title, String message, boolean dismissible, boolean visible, FeatureInfoBoxActions actions, e_2 modifier, long flags, int changedFlags, int defaultFlags) {
        super();
        this.info = info;
        this.title = title;
        this.message = message;
        this.dismissible = dismissible;
        this.visible = visible;
        this.actions = actions;
        this.modifier = modifier;
        this.flags = flags;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
