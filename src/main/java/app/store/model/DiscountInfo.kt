/*
 * A mutable holder for a discount's text, price and description, all nullable.
 */
package app.store.model

/**
 * 折扣信息
 *
 */
class DiscountInfo {

    /**
     * 折扣文案
     */
    var text: String? = null

    /**
     * 折扣价格
     */
    var price: String? = null

    var description: String? = null
}
