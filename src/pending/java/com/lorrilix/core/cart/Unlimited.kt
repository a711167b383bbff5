package com.lorrilix.core.cart

/**
 * AgeLimit subclass with an empty body and no members of its own.
 */
class Unlimited : AgeLimit() {
}
