package com.mineto.digital.msco.core.tutorial

/**
 * Any object that could be the source of an event for a tutorial.
 * This is usually a UI component that triggers an event for a tutorial controller
 */
interface TutorialSource
