package app.mvvm.ext

/**
 * Description:基本的请求的调用数据
 * <p>
 * T 表示的是调用的回调数据，有不同的数据实现
 */
data class RequestCall<T>(
    val ok: Boolean,
    //下一页
    val next: String?,
    val errMsg: String? = null,
    //是否刷新数据
    val refresh: Boolean = true,

    //是否可以加载更多。如果不设置，那么就是判断 items的数量是否大于某个值
    val canLoadMore: Boolean? = null,
    val items: List<T>? = null
)
