/*
 * Computes target dimensions and a size figure for one image from the config's mode, then passes
 * them with the rotation degree and a cache output path to CompressEngine.compress. Mode 1 caps
 * dimensions by fixed pixel limits, mode 3 picks a downscale divisor and size from the aspect
 * ratio and long side, and mode 4 applies the config's size, width and height limits. Some paths
 * return the source file untouched, and any other mode value returns it too. ImageCompressor runs
 * it on a computation thread.
 */
package app.image.compress;

import java.io.File;
import java.util.concurrent.Callable;

public final class CompressTask implements Callable<File> {
  public final CompressEngine compressor;
  public final File sourceFile;

  public CompressTask(CompressEngine compressor, File file) {
    this.compressor = compressor;
    this.sourceFile = file;
  }

  @Override
  public File call() throws Exception {
    CompressEngine engine = compressor;
    int mode = engine.options.quality;
    File file = sourceFile;
    if (mode != 1) {
      if (mode != 3) {
        if (mode == 4) {
          // mode 4: limits taken from the config
          String outputPath = engine.getCacheFilePath();
          String absolutePath = file.getAbsolutePath();
          int degree = CompressEngine.getRotationDegree(absolutePath);
          CompressConfig config = engine.options;
          int sizeLimit = config.maxSizeKb;
          // The size passed on is the smaller of maxSizeKb and the file's KB when a limit is set,
          // otherwise the file's KB.
          long size = sizeLimit > 0 && sizeLimit < file.length() / 1024L ? config.maxSizeKb : file.length() / 1024L;
          int[] imageSize = CompressEngine.getImageSize(absolutePath);
          int width = imageSize[0];
          int height = imageSize[1];
          int maxSizeKb = config.maxSizeKb;
          // Both sides shrink by the square root of the size excess, since byte count grows with
          // area; e.g. an 800 KB file with a 200 KB limit gives factor 2, so 4000×3000 becomes
          // 2000×1500.
          if (maxSizeKb > 0 && maxSizeKb < file.length() / 1024.0f) {
            float scale = (float) Math.sqrt(file.length() / 1024.0f / config.maxSizeKb);
            width = (int) (width / scale);
            height = (int) (height / scale);
          }
          int maxWidth = config.maxWidth;
          int targetWidth = maxWidth > 0 ? Math.min(width, maxWidth) : width;
          int maxHeight = config.maxHeight;
          int targetHeight = maxHeight > 0 ? Math.min(height, maxHeight) : height;
          // A single ratio for both axes keeps the aspect; continuing the example with maxWidth
          // 1080 and no height cap, the ratio is min(0.27, 0.5), giving 1080×810.
          float ratio = Math.min((float) targetWidth / imageSize[0], (float) targetHeight / imageSize[1]);
          int finalWidth = (int) (imageSize[0] * ratio);
          int finalHeight = (int) (imageSize[1] * ratio);
          // Compression is skipped, returning the source, only when the file is already under a
          // positive limit and no downscale is needed; with maxSizeKb 0 it always compresses.
          if (!(config.maxSizeKb > file.length() / 1024.0f) || ratio != 1.0f) {
            file = engine.compress(finalWidth, finalHeight, degree, absolutePath, outputPath, size);
          }
        }
      } else {
        // mode 3: size depends on the aspect ratio and the long side
        String outputPath = engine.getCacheFilePath();
        String absolutePath = file.getAbsolutePath();
        int degree = CompressEngine.getRotationDegree(absolutePath);
        int width = CompressEngine.getImageSize(absolutePath)[0];
        int height = CompressEngine.getImageSize(absolutePath)[1];
        // Orientation is taken before the even rounding below and restored in the final compress
        // call.
        boolean landscape = width > height;
        // Odd sides are rounded up to even, e.g. 1001×1500 becomes 1002×1500.
        if (width % 2 == 1) {
          width++;
        }
        if (height % 2 == 1) {
          height++;
        }
        int shortSide = width > height ? height : width;
        int longSide = width > height ? width : height;
        double longSideValue = longSide;
        double scale = shortSide / longSideValue;
        double size = 100.0;
        // Near-square band: the long side picks the divisor and the size is proportional to area;
        // e.g. 3000×4000 halves to 1500×2000 with size 1500·2000/2495²·300 ≈ 144.
        if (scale <= 1.0 && scale > 0.5625) {
          if (longSide < 1664) {
            // Files under 150 KB in this band are returned unchanged.
            if (file.length() / 1024L < 150L) {
              return file;
            }
            width = shortSide;
            height = longSide;
            size = shortSide * longSide / Math.pow(1664.0, 2.0) * 150.0;
            if (size < 60.0) {
              size = 60.0;
            }
          } else if (longSide >= 1664 && longSide < 4990) {
            width = shortSide / 2;
            height = longSide / 2;
            size = width * height / Math.pow(2495.0, 2.0) * 300.0;
            if (size < 60.0) {
              size = 60.0;
            }
          } else {
            double computed;
            if (longSide >= 4990 && longSide < 10240) {
              width = shortSide / 4;
              height = longSide / 4;
              computed = width * height / Math.pow(2560.0, 2.0) * 300.0;
              // When the computed value is below 100, the size stays at its initial 100.
              if (!(computed < 100.0)) {
                size = computed;
              }
            } else {
              // The divisor is the long side in whole multiples of 1280, at least 1.
              int multiple = longSide / 1280;
              if (multiple == 0) {
                multiple = 1;
              }
              width = shortSide / multiple;
              height = longSide / multiple;
              computed = width * height / Math.pow(2560.0, 2.0) * 300.0;
              if (!(computed < 100.0)) {
                size = computed;
              }
            }
          }
        } else {
          double computed;
          if (scale <= 0.5625 && scale > 0.5) {
            // In the 0.5 to 0.5625 band, images with a long side under 1280 and a size under 200
            // KB are returned unchanged.
            if (longSide < 1280 && file.length() / 1024L < 200L) {
              return file;
            }
            int multiple = longSide / 1280;
            if (multiple == 0) {
              multiple = 1;
            }
            width = shortSide / multiple;
            height = longSide / multiple;
            computed = width * height / 3.6864E06 * 400.0;
            if (!(computed < 100.0)) {
              size = computed;
            }
          } else {
            // For very elongated images baseLength grows as the ratio shrinks; e.g. 1000×3000
            // gives baseLength 3840, divisor ceil(3000/3840) = 1 and size
            // 3,000,000/(3840·1280)·500 ≈ 305.
            double baseLength = 1280.0 / scale;
            int multiple = (int) Math.ceil(longSideValue / baseLength);
            width = shortSide / multiple;
            height = longSide / multiple;
            computed = width * height / (baseLength * 1280.0) * 500.0;
            if (!(computed < 100.0)) {
              size = computed;
            }
          }
        }
        // width and height hold the short and long sides here, so landscape images pass the long
        // side first to restore their orientation.
        file = engine.compress(landscape ? height : width, landscape ? width : height, degree, absolutePath, outputPath, (long) size);
      }
    } else {
      // mode 1: long side limited to 1280, or short side to 720 for long images
      String outputPath = engine.getCacheFilePath();
      String absolutePath = file.getAbsolutePath();
      // The default size is a fifth of the byte length; the near-square branches below replace it
      // with 60.
      long size = file.length() / 5L;
      int degree = CompressEngine.getRotationDegree(absolutePath);
      int[] imageSize = CompressEngine.getImageSize(absolutePath);
      int targetHeight = 0;
      int width = imageSize[0];
      int height = imageSize[1];
      int targetWidth;
      if (width <= height) {
        double scale = (double) width / height;
        // Near-square portrait caps the width at 1280 and keeps the height proportional; e.g.
        // 3000×4000 gives 1280×1706 by integer division.
        if (scale <= 1.0 && scale > 0.5625) {
          if (width > 1280) {
            targetWidth = 1280;
          } else {
            targetWidth = width;
          }
          targetHeight = height * targetWidth / width;
          size = 60;
        } else if (scale <= 0.5625) {
          if (height > 720) {
            targetHeight = 720;
          } else {
            targetHeight = height;
          }
          targetWidth = width * targetHeight / height;
        } else {
          // Reached when the ratio fails both tests, such as NaN from a 0×0 size; the targets and
          // size are then 0.
          targetWidth = 0;
          size = 0L;
        }
      } else {
        double scale = (double) height / width;
        // Landscape mirrors the portrait rules: here the height is capped at 1280, and for
        // elongated images the width is capped at 720.
        if (scale <= 1.0 && scale > 0.5625) {
          targetHeight = 1280;
          if (height <= 1280) {
            targetHeight = height;
          }
          targetWidth = width * targetHeight / height;
          size = 60;
        } else if (scale <= 0.5625) {
          if (width > 720) {
            targetWidth = 720;
          } else {
            targetWidth = width;
          }
          targetHeight = height * targetWidth / width;
        } else {
          targetWidth = 0;
          targetHeight = 0;
          size = 0L;
        }
      }
      file = engine.compress(targetWidth, targetHeight, degree, absolutePath, outputPath, size);
    }
    return file;
  }
}
