package com.zenmelin.oao.module.main.help;

/**
 * Board type of the game help page (GameHelpActivity's "itemBoardType" extra).
 */
public final class BoardType {

    /** Board type used when the intent names none. */
    public static final int DEFAULT_BOARD_TYPE = 0;

    private BoardType() {
    }
}
