/*
 * Stand-in for the Katana dependency-injection library (org.rewedigital.katana.androidx.viewmodel),
 * written from the app's callers in src/main/java only: the binding name of a view model. Needs no
 * AndroidX class (ViewModel.kt beside it does).
 */
package org.rewedigital.katana.androidx.viewmodel

/**
 * The name a view model is bound under: the module DSL `viewModel { }` declares the view model with
 * key (androidx.lifecycle.ViewModel, viewModelName(modelClass, null)), and the app resolves it with
 * that key (`Key.of(ViewModel::class.java, <name>)`, `injectNow<ViewModel>(<name>)`).
 */
fun viewModelName(modelClass: Class<*>, name: String?): String =
    "KATANA_VIEW_MODEL_" + modelClass.name + (name?.let { "_$it" } ?: "")
