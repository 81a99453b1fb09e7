package com.zenmelin.oao.module.relationship.ui

import android.graphics.Color
import app.prop.RelationType
import app.relation.RelationTypes
import com.zenmelin.oao.R

/**
 * Card style of a relationship row: card background, level badge background, the level text's
 * stroke colour, its shimmer colours and the relation title.
 */
object RelationshipUtils {

    class RelationshipStyle(
        val backgroundRes: Int,
        val levelBackgroundRes: Int,
        val strokeColor: Int,
        val colors: List<Int>,
        val title: String
    )

    /**
     * The style follows the relation type (CP, girl friend, brother); from love level 8 a CP row
     * shimmers in gold instead of pink.
     */
    fun getStyle(type: Int, loveLevel: Int): RelationshipStyle {
        val levelRes = when (type) {
            RelationType.CP.code -> R.drawable.ic_relation_lv_ql
            RelationType.BRO.code -> R.drawable.ic_relation_lv_jy
            RelationType.Girl.code -> R.drawable.ic_relation_lv_gm
            else -> 0
        }
        val strokeColor = when (type) {
            RelationType.CP.code -> 0xFFE0457B.toInt()
            RelationType.BRO.code -> 0xFF3F7BE0.toInt()
            RelationType.Girl.code -> 0xFF9C4FE0.toInt()
            else -> Color.GRAY
        }
        val colors = if (type == RelationType.CP.code && loveLevel >= 8) {
            listOf(0xFFFFF3B0.toInt(), 0xFFF8E155.toInt(), 0xFFFFF3B0.toInt())
        } else {
            listOf(Color.WHITE, 0xFFFFE6F0.toInt(), Color.WHITE)
        }
        return RelationshipStyle(
            R.drawable.ic_relation_card_l_gy1,
            levelRes,
            strokeColor,
            colors,
            RelationTypes.getRelationName(type)
        )
    }
}
