package app.summary

import app.bonus.BalanceEntry

/**
 * The customer's bonus transactions, newest first, with the amount credited by the newest one when
 * it is new since the last look (else null).
 */
data class BalanceSummary(
    val earnedAmount: Int?,
    val balances: List<BalanceEntry>,
)
