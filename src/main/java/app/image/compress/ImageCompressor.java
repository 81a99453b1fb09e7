/*
 * Wraps one image file and a cache directory into a CompressConfig and runs a CompressTask for it
 * as an RxJava Observable. create checks the directory, and callers can adjust options before
 * calling compressAsync.
 */
package app.image.compress;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.Collections;
import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class ImageCompressor {
  public List<File> files;
  public File sourceFile;
  public final CompressConfig options;

  private ImageCompressor(File cacheDir) {
    options = new CompressConfig(cacheDir);
  }

  public static ImageCompressor create(File imageFile, File cacheDir) {
    // isDirectory is false for a missing path, so the directory must already exist or an
    // IllegalArgumentException is thrown.
    final boolean validDir = cacheDir.isDirectory() && (cacheDir.exists() || cacheDir.mkdirs());
    if (!validDir) {
      throw new IllegalArgumentException("The cacheDir must be Directory");
    }

    ImageCompressor compressor = new ImageCompressor(cacheDir);
    compressor.sourceFile = imageFile;
    compressor.files = Collections.singletonList(imageFile);
    return compressor;
  }

  /**
   * Each call builds a fresh engine from the current options, computes on the computation
   * scheduler and emits the single result on the main thread.
   */
  public Observable<File> compressAsync() {
    CompressTask task = new CompressTask(new CompressEngine(options), sourceFile);
    return Observable.fromCallable(task)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread());
  }
}
