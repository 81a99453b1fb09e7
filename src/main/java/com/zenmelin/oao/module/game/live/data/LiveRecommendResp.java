package com.zenmelin.oao.module.game.live.data;

/**
 * The voice room list answer. No caller reads its contents yet, so it declares no fields.
 */
public class LiveRecommendResp {

    public static class Result {
    }
}
