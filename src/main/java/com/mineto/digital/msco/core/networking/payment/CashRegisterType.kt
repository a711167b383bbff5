/*
 * Kind of checkout point: cash register or exit terminal.
 */
package com.mineto.digital.msco.core.networking.payment

enum class CashRegisterType {
    CASH_REGISTER,
    EXIT_TERMINAL
}
