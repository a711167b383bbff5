/*
 * Builds a UsercentricsView from a FactoryViewHolder. It resolves the view context and UI
 * configuration from the holder's references and checks that the context is a FragmentActivity. It
 * then stores the configuration in the shared UIConfigurationHolder singleton. Only after that
 * does it create the view on a themed context and attach it through a FragmentRouter.
 */
package com.usercentrics.sdk.ui.bridge

import androidx.fragment.app.FragmentActivity

import config.UIConfiguration

import core.FragmentRouter
import core.UIConfigurationHolder

import factory.FactoryViewHolder
import factory.UsercentricsFactoryView
import factory.ViewContext

import helpers.ContextHelper

import view.UsercentricsView

class UsercentricsUIFactory {

    companion object

    fun buildView(factoryViewHolder: FactoryViewHolder): UsercentricsView {
        val viewContext: ViewContext = factoryViewHolder.viewContextReference?.get()
            ?: throw IllegalStateException()

        val context = viewContext.context
            ?: throw IllegalArgumentException("The provided view context *must* not be null and valid to inflate the view")

        // A context that is not a FragmentActivity makes activityContext null, so the check below
        // throws for that case as well as for a missing fragment manager.
        val activityContext = context as? FragmentActivity
        if (activityContext?.supportFragmentManager == null) {
            throw IllegalArgumentException("The provided view context *must* have an instance of supportFragmentManager (e.g FragmentActivity, AppCompatActivity)")
        }

        val configuration: UIConfiguration = factoryViewHolder.configurationReference?.get()
            ?: throw IllegalStateException()

        UIConfigurationHolder.getInstance().setConfiguration(configuration)

        val fragmentRouter = FragmentRouter(context as FragmentActivity, viewContext)

        val view = UsercentricsFactoryView(ContextHelper.themedContext(context))
        fragmentRouter.attachView(view)
        return view
    }
}
