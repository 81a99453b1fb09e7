// Stand-in for PictureSelector (not the real library): the engine type that copies picked content URIs to files (the stand-in picks plain files, so it asks nothing of it).
package com.luck.picture.lib.engine;

public interface UriToFileTransformEngine {
}
