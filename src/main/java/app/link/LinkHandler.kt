package app.link

import app.util2.LogUtils

interface LinkHandler {

    object LinkHandlerChain {
        fun runChain(handler: LinkHandler) {
            val handled = handler.handle()
            // Stops on the first handler that handles the link, or when the chain ends.
            if (handled || handler.getNext() == null) {
                LogUtils.debugFormat("LinkHandler", "Link Handler 执行结束")
            } else {
                // proceed on the next handler runs this same logic for it.
                handler.getNext()?.proceed()
            }
        }
    }

    fun handle(): Boolean
    fun proceed()

    fun getNext(): LinkHandler?
}
