/*
 * Store goods categories, each carrying an integer code from 0 to 4.
 */
package app.store.model

/**
 * 商品类别
 */
enum class StoreGoodsCategory(val code: Int) {
    Common(0),
    Activities(1),
    Free(2),
    Talroto(3),
    Lucky(4)
}
