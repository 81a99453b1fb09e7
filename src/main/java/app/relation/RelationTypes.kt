/*
 * Maps a relation type code to its drawable, display name and wedding booking type by comparing it
 * with the codes of RelationType CP, Girl and BRO in that order.
 */
package app.relation

import app.prop.RelationType
import app.wedding.WeddingBookingType
import com.zenmelin.oao.R

object RelationTypes {
    /**
     * Unknown codes return 0, which is not a valid resource id.
     */
    fun getRelationIcon(type: Int): Int {
        return if (type == RelationType.CP.code) R.drawable.ic_relation_bs_cp
        else if (type == RelationType.Girl.code) R.drawable.ic_relation_bs_gm
        else if (type == RelationType.BRO.code) R.drawable.ic_relation_bs_jy
        else 0
    }

    /**
     * Unknown codes give an empty name.
     */
    fun getRelationName(type: Int): String {
        return if (type == RelationType.CP.code) "CP"
        else if (type == RelationType.Girl.code) "闺蜜"
        else if (type == RelationType.BRO.code) "基友"
        else ""
    }

    /**
     * Girl and BRO both map to KEEPSAKE, and any other code, unknown ones included, becomes
     * SINGLE.
     */
    fun toRelationType(code: Int): WeddingBookingType {
        return if(code == RelationType.CP.code) {
            WeddingBookingType.CP
        } else if (code == RelationType.Girl.code) {
            WeddingBookingType.KEEPSAKE
        } else if (code == RelationType.BRO.code) {
            WeddingBookingType.KEEPSAKE
        } else {
            WeddingBookingType.SINGLE
        }
    }
}
