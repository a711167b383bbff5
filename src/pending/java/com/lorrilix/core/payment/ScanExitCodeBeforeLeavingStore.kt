/*
 * Singleton PaymentAction subclass carrying no data; every reference is the same instance.
 */
package com.lorrilix.core.payment

object ScanExitCodeBeforeLeavingStore : PaymentAction()
