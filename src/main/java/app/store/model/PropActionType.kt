package app.store.model

/**
 * 道具按钮操作类型
 *
 */
enum class PropActionType {

    /**
     * 常规使用/卸下
     */
    Use,

    /**
     * 装备/卸下
     */
    Equip,

    /**
     * 不可操作
     */
    None
}
