package metadata

/**
 * The kind of a limited relation item (its meta's limitType): Friend lists friends with the
 * default row, CloseRelation lists close relations with the relation row.
 */
enum class LimitRelationType(val code: Int) {
    Friend(0),
    CloseRelation(1)
}
