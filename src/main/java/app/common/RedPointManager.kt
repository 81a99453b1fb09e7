/*
 * Keeps a tree of red-dot badge nodes keyed by dotted group ids starting with root, and lets
 * callers listen to any id. updateRedPoint creates missing nodes along the path and sets a count
 * or just-red flag. It then notifies the node and every ancestor. Each listener receives the id,
 * the summed count of that subtree and whether any node in it is just-red. The tree and the
 * listener map are object-wide state built lazily on first use.
 */
package app.common

object RedPointManager {
    class RedPointNode(
        val groupId: String,
        var parent: RedPointNode? = null,
        val children: MutableMap<String, RedPointNode> = linkedMapOf()
    ) {
        // 如果需要指定层级的具体数量那么使用该值
        var num = 0
        // 如果需要指定层级显示是否为仅红点的tips，只表达红点(不显示数量等)
        var justRed = false

        // 本层级用于判断来源
        fun hasJustRed(): Boolean {
            // 如果直接是justRed 那么认为该层级有红点
            if (justRed) return true

            // 判断子级别是否justRed 来判断
            return children.any { it.value.hasJustRed() }
        }

        // 获取本选下级数量
        fun getTotalNum(): Int {
            // Adds this node's own num to every child's total recursively. With num 2 and children
            // totalling 3 and 1, the result is 6.
            var count = num
            children.forEach { (_, node) ->
                count += node.getTotalNum()
            }

            return count
        }

        /**
         * Walks from this node up to root and calls each level's listeners with that level's own
         * total and just-red state. A change deep in the tree therefore refreshes every ancestor
         * badge.
         */
        fun notifyListeners() {
            if (!groupId.startsWith("root")) {
                throw IllegalStateException("the [groupId] must start with root")
            }
            // 通知自己的listener
            listeners[groupId]?.forEach { it(groupId, getTotalNum(), hasJustRed()) }
            // 给再上一层的，但不用保证再上一层是否有listener
            parent?.notifyListeners()
        }

        /**
         * Identity is the group id alone, so num, justRed, parent and children are ignored.
         * hashCode uses the same id to stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            return other is RedPointNode && other.groupId == this.groupId
        }

        override fun hashCode(): Int {
            return groupId.hashCode()
        }

        override fun toString(): String {
            val totalNum = getTotalNum()
            val justRed = hasJustRed()
            val sb = StringBuilder("RedPoint groupId=")
            sb.append(groupId).append(" num=").append(totalNum)
            sb.append(" justRed=").append(justRed)
            return sb.toString()
        }
    }

    private val rootNode by lazy {
        RedPointNode("root")
   }

    private val listeners by lazy {
        mutableMapOf<String, MutableList<(String, Int, Boolean) -> Unit>>()
    }

    // 获取对应groupId的node 没有的话，那就创建
    private fun getOrCreateNode(groupId: String): RedPointNode {
        // For root.a.b the first segment is dropped and the loop visits root.a, then root.a.b. It
        // creates and links each missing node, then returns the last one. For plain root it
        // returns rootNode itself.
        var current = rootNode
        // remove首个root跳过
        var currentGroupId = current.groupId

        groupId.split(".").drop(1).forEach {
            currentGroupId += ".$it"
            try {
                String.format("query redpoint use group id[$currentGroupId]", arrayOf<Any>())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            current.children[currentGroupId]?.let { node ->
                current = node
            } ?: run {
                try {
                    String.format("there is not exits child with [$currentGroupId] and will create child", arrayOf<Any>())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val child = RedPointNode(currentGroupId)
                child.parent = current
                current.children[currentGroupId] = child
                current = child
            }
        }

        return current
    }

    // 监听对应 GroupId 的红点
    fun addListener(groupId: String, listener: (String, Int, Boolean) -> Unit) {
        if (!groupId.startsWith("root")) {
            throw IllegalStateException("the [groupId] must start with root")
        }

        // A listener already registered for this id is not added twice. The call then notifies at
        // once, creating the node if needed, so the new listener and the ancestors' listeners get
        // the current state.
        listeners.getOrPut(groupId) { mutableListOf() }.apply {
            if (!contains(listener)) {
                add(listener)
            }
        }
        // 报一下当前红点状态
        getOrCreateNode(groupId).notifyListeners()
    }

    /**
     * @param justRed 如果显示为true则显示仅红点
     * @param notify 有些多层级更新时，不想多次通知，只需要最后一次触发即可
     */
    fun updateRedPoint(groupId: String, num: Int? = null, justRed: Boolean? = null, notify: Boolean = true) {
        if (!groupId.startsWith("root")) {
            throw IllegalStateException("the [groupId] must start with root")
        }
        val node = getOrCreateNode(groupId)
        // num and justRed are applied separately, so passing both with notify true notifies the
        // chain twice. A null argument leaves that field unchanged.
        num?.let {
            node.num = it
            if (notify) {
                node.notifyListeners()
            }
        }

        justRed?.let {
            node.justRed = it
            if (notify) {
                node.notifyListeners()
            }
        }
    }

    fun removeListeners(groupId: String) {
        if (!groupId.startsWith("root")) {
            throw IllegalStateException("the [groupId] must start with root")
        }
        // Drops every listener for exactly this id. Nodes and the listeners of children or
        // ancestors stay.
        listeners.remove(groupId)
    }

    fun resetRedPoint(groupId: String) {
        // Sets num to 0 and justRed to false on this node only, then notifies. Children keep their
        // values, so the total reported can still be above 0.
        updateRedPoint(groupId, Defaults.defaultValue, false, true)
    }
}
