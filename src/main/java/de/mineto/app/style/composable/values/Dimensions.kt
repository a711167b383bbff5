package de.mineto.app.style.composable.values

private const val FIVE_TIMES = 5
private const val HALF = 2
