/*
 * Aggregates relation data: a required brief, an optional lover relationship, a hasLovers flag
 * defaulting to false, and three required lists, the last holding combined LimitAndLoverRelation
 * rows.
 */
package app.model5

import com.zenmelin.oao.http.result.LimitRelationItem
import com.zenmelin.oao.http.result.Relationship
import com.zenmelin.oao.http.result.RelationshipBrief

data class RelationListData(
    val relationshipBrief: RelationshipBrief,
    val loverRelationship: Relationship? = null,
    val hasLovers: Boolean = false,
    val relationShipList: List<Relationship>,
    val limitRelationItemList: List<LimitRelationItem>,
    val limitAndLoverRelationList: List<LimitAndLoverRelation>
)
