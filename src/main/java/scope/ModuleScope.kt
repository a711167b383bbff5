package scope

/** The receiver (and parameter) of the providers in the app's modules. */
typealias ModuleScope = org.rewedigital.katana.dsl.ProviderDsl
