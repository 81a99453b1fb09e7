package app.couple

import app.model5.LimitAndLoverRelation
import app.model5.RelationListData
import app.prop.RelationType
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.LimitRelationResult
import com.zenmelin.oao.http.result.Relationship
import com.zenmelin.oao.http.result.RelationshipBrief
import io.reactivex.rxjava3.functions.Function3

/**
 * Joins a user's relation brief, close relationships and limited relations into one result. The
 * CP relationship, if any, is the lover entry and leads the combined limit-and-lover list. The
 * result fails with the code and message of the first failed request.
 */
object RelationListZipper :
    Function3<Result<RelationshipBrief>, Result<List<Relationship>>, Result<LimitRelationResult>, Result<RelationListData>> {

    override fun apply(
        brief: Result<RelationshipBrief>,
        relations: Result<List<Relationship>>,
        limits: Result<LimitRelationResult>
    ): Result<RelationListData> {
        val failed = listOf(brief, relations, limits).firstOrNull { !it.isSuccess }
        return Result<RelationListData>().apply {
            code = failed?.code ?: brief.code
            msg = failed?.msg ?: brief.msg
            if (failed == null) {
                // Mutable, because the list screen takes the lover entry out of it.
                val relationShipList = (relations.data ?: emptyList()).toMutableList()
                val lover = relationShipList.firstOrNull { it.type == RelationType.CP.code }
                val limitItems = limits.data?.items ?: emptyList()
                val combined = ArrayList<LimitAndLoverRelation>()
                lover?.let { combined.add(LimitAndLoverRelation(loverRelationship = it)) }
                limitItems.forEach { combined.add(LimitAndLoverRelation(limitRelationItem = it)) }
                data = RelationListData(brief.data, lover, lover != null, relationShipList, limitItems, combined)
            }
        }
    }
}
