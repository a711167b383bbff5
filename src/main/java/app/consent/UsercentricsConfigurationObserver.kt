package app.consent

/**
 * Watches the consent SDK's configuration. Registered by the loyalty card's module (app.di31), which constructs it
 * without arguments; nothing asks it for anything yet.
 */
class UsercentricsConfigurationObserver
