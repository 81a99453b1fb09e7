package app.image.compress;

import ii.r_2;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class ImageCompressor {
  public List<File> files;
  public File sourceFile;
  public final CompressConfig options;

  private ImageCompressor(File cacheDir) {
    options = new CompressConfig(cacheDir);
  }

  /**
   * cacheDir must already be an existing directory, else IllegalArgumentException. Only the one
   * imageFile is listed in files.
   */
  public static ImageCompressor create(File imageFile, File cacheDir) {
    final boolean validDir = cacheDir.isDirectory() && (cacheDir.exists() || cacheDir.mkdirs());
    if (!validDir) {
      throw new IllegalArgumentException("The cacheDir must be Directory");
    }

    ImageCompressor compressor = new ImageCompressor(cacheDir);
    compressor.sourceFile = imageFile;
    compressor.files = Collections.singletonList(imageFile);
    return compressor;
  }

  public r_2<File> compressAsync() {
    // Each call builds a new engine from the shared options, so option changes made before the
    // call take effect.
    CompressTask task = new CompressTask(new CompressEngine(options), sourceFile);
    return r_2.fromCallable(task)
        .subscribeOn(hj.a_2.b)
        .observeOn(hi.a_2.a());
  }
}
