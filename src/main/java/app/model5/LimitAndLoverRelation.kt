/*
 * Wraps either a lover relationship or a limit relation item so both can sit in one multi-type
 * adapter list.
 */
package app.model5

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenmelin.oao.http.result.LimitRelationItem
import com.zenmelin.oao.http.result.Relationship
import app.prop.LimitType

data class LimitAndLoverRelation(
    val loverRelationship: Relationship? = null,
    val limitRelationItem: LimitRelationItem? = null
) : MultiItemEntity {

    /**
     * A non-null loverRelationship wins: both set gives CP, and neither set gives LIMIT.
     */
    override fun getItemType() = (if (loverRelationship != null) LimitType.CP else LimitType.LIMIT).value
}
