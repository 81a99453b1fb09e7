package app.location

class ValueHolder(val id: Long?) {

    /**
     * A null id starts the value at 0.
     */
    var value: Long = id ?: 0
    var dialog: g.d_2? = null
    var onChange: ((Long) -> Unit)? = null
}
