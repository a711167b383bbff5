/*
 * Opt-in marker: using annotated classes or functions without opting in is a compile error.
 */
package com.mineto.digital.msco.corecompose

import kotlin.RequiresOptIn
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@RequiresOptIn(
    level = RequiresOptIn.Level.ERROR,
    message = "This functionality is currently under development. Do not use it in production!",
)
/**
 * Binary retention keeps the marker in compiled output, so other modules are also checked.
 */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
)
public annotation class ExperimentalMscoApi
