package unnamed

// Kotlin form of SafeRunner.

fun runSafely(block: () -> Unit) = SafeRunner.run(block)
