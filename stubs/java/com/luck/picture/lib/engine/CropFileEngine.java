// Stand-in for PictureSelector (not the real library): the engine type that crops the picked picture (the stand-in crops nothing, so it asks nothing of it).
package com.luck.picture.lib.engine;

public interface CropFileEngine {
}
