/*
 * Wraps a fixed ViewModelStoreOwner as a function that always returns it.
 */
package de.mineto.app.authentication.legacy.termsupdate.view

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(private val owner: ViewModelStoreOwner) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner = owner
}
