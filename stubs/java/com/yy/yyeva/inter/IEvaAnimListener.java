// Stand-in for YY EVA (not the real library): playback callbacks of EvaAnimViewV3.
package com.yy.yyeva.inter;

import com.yy.yyeva.EvaAnimConfig;

public interface IEvaAnimListener {
    default boolean onVideoConfigReady(EvaAnimConfig config) {
        return DefaultImpls.onVideoConfigReady(this, config);
    }

    default void onVideoStart() {
    }

    default void onVideoRender(int frameIndex, EvaAnimConfig config) {
    }

    default void onVideoComplete() {
    }

    default void onVideoDestroy() {
    }

    default void onFailed(int errorType, String errorMsg) {
    }

    /** Default bodies as Kotlin-style callers reach them. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static boolean onVideoConfigReady(IEvaAnimListener listener, EvaAnimConfig config) {
            return true;
        }
    }
}
