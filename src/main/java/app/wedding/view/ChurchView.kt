package app.wedding.view

interface ChurchView : BaseWeddingView {

    fun showChurchRanks(isRefresh: Boolean, list: List<Any>)

    /**
     * The list is untyped, so implementers must check element types.
     */
    fun showChurchList(action: String, isRefresh: Boolean, list: List<Any>)

    fun showChurchInfo(error: String, cardId: String, isChurch: Boolean)
}
