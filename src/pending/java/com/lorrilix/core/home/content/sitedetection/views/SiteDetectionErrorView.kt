/*
 * A ConstraintLayout that inflates an error layout and fills its title, icon, icon background and
 * button label from a State. Each State maps to strings or drawables through derived properties.
 * GenericError shows its own description as the title, while the four permission, Bluetooth and
 * GPS states look up fixed strings. Assigning state rewrites the child views at once, and onClick
 * wires the button to whatever callback is current.
 */
package com.lorrilix.core.home.content.sitedetection.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrilix.util.util.ContextProvider
import resources.DrawableResources
import resources.IdRes
import resources.LayoutRes
import resources.StringResources

@SuppressLint("ViewConstructor")
internal class SiteDetectionErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    sealed class State {
        object PermissionDenied : State()
        object PermissionsPermanentlyDenied : State()
        object BluetoothTurnedOff : State()
        object GPSTurnedOff : State()
        data class GenericError(val errorDescription: String) : State()

        /**
         * Fixed titles are resolved through ContextProvider rather than a view context, so a State
         * can produce text without a view.
         */
        val title: String
            get() = when (this) {
                PermissionDenied -> ContextProvider.context.getString(StringResources.q3)
                PermissionsPermanentlyDenied -> ContextProvider.context.getString(StringResources.o3)
                BluetoothTurnedOff -> ContextProvider.context.getString(StringResources.g3)
                GPSTurnedOff -> ContextProvider.context.getString(StringResources.k3)
                is GenericError -> errorDescription
            }

        /**
         * GenericError gets its own icon and background, and every other state shares a single
         * pair.
         */
        val iconResource: Int
            get() = when (this) {
                is GenericError -> DrawableResources.r0
                else -> DrawableResources.X
            }

        val backgroundResource: Int
            get() = when (this) {
                is GenericError -> DrawableResources.g
                else -> DrawableResources.z
            }

        val buttonTitleResource: Int
            get() = when (this) {
                PermissionDenied -> StringResources.i3
                PermissionsPermanentlyDenied -> StringResources.p3
                BluetoothTurnedOff -> StringResources.h3
                GPSTurnedOff -> StringResources.l3
                is GenericError -> StringResources.x2
            }
    }

    /**
     * Inflation has to come before any setter runs, because both setters look up child views by
     * id.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutRes.p1, this, true)
    }

    var onClick: (() -> Unit)? = null
        set(value) {
            // The listener reads onClick when clicked, so later assignments take effect; after
            // null is assigned, a click does nothing.
            findViewById<AppCompatButton>(IdRes.v1).setOnClickListener { onClick?.invoke() }
            field = value
        }

    /**
     * The initial PermissionDenied value is never pushed to the views because initializers bypass
     * the setter, so nothing is rendered from it until state is assigned.
     */
    var state: State = State.PermissionDenied
        set(value) {
            findViewById<AppCompatButton>(IdRes.v1).setText(value.buttonTitleResource)
            findViewById<AppCompatTextView>(IdRes.x1).text = value.title
            findViewById<AppCompatImageView>(IdRes.w1).setImageResource(value.iconResource)
            findViewById<AppCompatImageView>(IdRes.w1).setBackgroundResource(value.backgroundResource)
            field = value
        }
}
