// Stand-in for PictureSelector (not the real library): the engine type that compresses the picked files (the stand-in compresses nothing, so it asks nothing of it).
package com.luck.picture.lib.engine;

public interface CompressFileEngine {
}
