package app.share

/**
 * A fun interface taking each MenuItem; a lambda can stand in.
 */
fun interface ItemFilter {
    fun accept(item: MenuItem): Boolean
}
