package app.game.story2

import com.zenmelin.oao.http.Result
import ii.r_2
import li.o_2

class TipsResultMapper(
    private val result: Result<List<String>>
) : o_2<Result<Any>, r_2<Result<List<String>>>> {

    /**
     * Ignores the upload response and re-emits the earlier list result unchanged.
     */
    override fun apply(upload: Result<Any>): r_2<Result<List<String>>> {
        return r_2.just(result)
    }
}
