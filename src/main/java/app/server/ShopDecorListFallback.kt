package app.server

import com.zenmelin.oao.http.Result
import ii.r_2
import li.o_2

object ShopDecorListFallback : o_2<String, r_2<*>> {
    /**
     * Empty input falls back to the stored config; other text is wrapped with code 0.
     */
    override fun apply(t: String): r_2<*> {
        return if (t.isEmpty()) ConfigRepository.configByKey(FeatureKey.SHOP_DECOR_LIST)
        else r_2.just(Result<String>().apply {
            this.code = 0
            this.data = t
        })
    }
}
