/*
 * Sealed base of each slot's parameters; its subclasses share its package.
 */
package com.lorrilix.core.networking.home.param

sealed class HomeParam : Param
