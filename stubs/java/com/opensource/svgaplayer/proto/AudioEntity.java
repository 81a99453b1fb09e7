// Stand-in for SVGAPlayer (not the real library): sound item of an animation (none are ever made).
package com.opensource.svgaplayer.proto;

public final class AudioEntity {
    public final Integer startFrame;
    public final Integer endFrame;

    public AudioEntity(Integer startFrame, Integer endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }
}
