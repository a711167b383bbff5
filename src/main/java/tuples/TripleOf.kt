package tuples

/** The three values as a Kotlin Triple, first to third in argument order. */
fun <A, B, C> tripleOf(first: A, second: B, third: C): Triple<A, B, C> = Triple(first, second, third)
