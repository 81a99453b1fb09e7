package app.share

/**
 * A fun interface taking each MenuItem2; a lambda can stand in.
 */
fun interface ItemFilter {
    fun accept(item: MenuItem2): Boolean
}
