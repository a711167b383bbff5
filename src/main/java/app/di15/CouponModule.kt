/*
 * Builds a Katana module that binds EnvironmentUrls as a singleton backed by EndpointConfig.
 */
package app.di15

import environment.EnvironmentUrls
import endpoints.EndpointConfig
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.singleton

fun module() = Module {
    singleton<EnvironmentUrls> { EndpointConfig() }
}
