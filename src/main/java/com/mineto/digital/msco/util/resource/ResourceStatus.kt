/*
 * Lists the four states a loaded resource can report.
 */
package com.mineto.digital.msco.util.resource

enum class ResourceStatus {
    UNDETERMINED,
    SUCCESS,
    ERROR,
    LOADING
}
