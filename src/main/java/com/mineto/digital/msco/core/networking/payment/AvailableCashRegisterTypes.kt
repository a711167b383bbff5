/*
 * Which checkout points are available: cash register, exit terminal, or both.
 */
package com.mineto.digital.msco.core.networking.payment

enum class AvailableCashRegisterTypes {
    ONLY_CASH_REGISTER,
    ONLY_EXIT_TERMINAL,
    CASH_REGISTER_AND_EXIT_TERMINAL
}
