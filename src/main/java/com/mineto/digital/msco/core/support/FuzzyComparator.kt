package com.mineto.digital.msco.core.support

import kotlin.math.abs

object FuzzyComparator {

	private const val EPSILON = 1.0e-5

	/**
	 * Checks for fuzzy equality, because floating point arithmetic isn't really exact.
	 */
	fun equals(n1: Double, n2: Double): Boolean {
		// Uses an absolute tolerance, whatever the magnitude: 1.0 and 1.000005 compare equal.
		return abs(n1 - n2) <= EPSILON
	}

	fun isZero(n: Double): Boolean {
		return abs(n) <= EPSILON
	}
}
