/*
 * Factory that builds a MutableLazy delegate for use with by.
 */
@file:JvmName("MutableLazyKt")

package com.mineto.digital.msco.util.util

fun <T> mutableLazy(initializer: () -> T) = MutableLazy(initializer)
