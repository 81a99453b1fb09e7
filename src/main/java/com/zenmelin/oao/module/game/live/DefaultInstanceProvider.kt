package com.zenmelin.oao.module.game.live

import app.mirario.MiraRioOverlay

/**
 * Builds a new MiraRioOverlay on every call; nothing is cached.
 */
object DefaultInstanceProvider: () -> MiraRioOverlay {
    override fun invoke(): MiraRioOverlay {
        return MiraRioOverlay()
    }
}
