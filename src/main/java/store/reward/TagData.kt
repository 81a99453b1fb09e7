package store.reward

data class TagData(
    val id: String,
    val name: String
) {
    override fun toString(): String {
        return "TagData(id=${id}, name=${name})"
    }
}
