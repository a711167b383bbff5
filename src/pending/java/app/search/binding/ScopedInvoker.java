/*
 * Function1 that captures a state, a coroutine scope and six other collaborators when it is built.
 * When invoked with a BrateDorCategory, it forwards the category and every captured value to
 * OfferCategoryStateKt.handleCategoryClick and returns that call's result. This lets a
 * single-argument callback carry the full context the handler takes.
 */
package app.search.binding;

import Q0.r0_2;
import Q0.s1_2;

import b1.r_2;

import kotlinx.coroutines.CoroutineScope;

import offers.BrateDorCategory;

import q0.A_2;

import r0.I_2;

import kotlin.jvm.functions.Function1;

public final class ScopedInvoker implements Function1 {
    public final r_2 state;
    public final CoroutineScope scope;
    public final r0_2 config;
    public final I_2 dispatcher;
    public final s1_2 navigator;
    public final A_2 repository;
    public final r0_2 callbacks;
    public final Function1 block;

    /**
     * Fields are stored in the same order handleCategoryClick takes them, and the category goes
     * last.
     */
    public ScopedInvoker(r_2 state, CoroutineScope scope, r0_2 config, I_2 dispatcher, s1_2 navigator, A_2 repository, r0_2 callbacks, Function1 block) {
        this.state = state;
        this.scope = scope;
        this.config = config;
        this.dispatcher = dispatcher;
        this.navigator = navigator;
        this.repository = repository;
        this.callbacks = callbacks;
        this.block = block;
    }

    // Forwards the clicked category together with the captured state.
    @Override
    public final Object invoke(Object p1) {
        // A non-category argument throws ClassCastException here; a null argument passes the cast
        // and is forwarded as null.
        BrateDorCategory category = (BrateDorCategory) p1;
        return OfferCategoryStateKt.handleCategoryClick(this.state, this.scope, this.config, this.dispatcher, this.navigator, this.repository, this.callbacks, this.block, category);
    }
}
