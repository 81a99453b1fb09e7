// Stand-in for PictureSelector (not the real library): the engine type that loads pictures for the picker screens (the stand-in draws none, so it asks nothing of it).
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
