// Stand-in for RealX video (not the real library): texture memory type; holds nothing.
package com.bytedance.realx.video.memory;

public class RXVideoTextureMemory {
}
