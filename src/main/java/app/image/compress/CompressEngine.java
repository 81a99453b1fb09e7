package app.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Does the work for CompressTask: reads size and rotation, scales, rotates and writes the file. */
public final class CompressEngine {
  public final CompressConfig options;

  public CompressEngine(CompressConfig options) {
    this.options = options;
  }

  /** The output file in cacheDir, named outputName (or the current time) with the format's extension. */
  public String getCacheFilePath() {
    String name = options.outputName == null || options.outputName.isEmpty()
        ? String.valueOf(System.currentTimeMillis()) : options.outputName;
    String ext = options.format == Bitmap.CompressFormat.PNG ? ".png"
        : options.format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
    return new File(options.cacheDir, name + ext).getAbsolutePath();
  }

  public static int getRotationDegree(String path) {
    try {
      int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90: return 90;
        case ExifInterface.ORIENTATION_ROTATE_180: return 180;
        case ExifInterface.ORIENTATION_ROTATE_270: return 270;
        default: return 0;
      }
    } catch (IOException e) {
      return 0;
    }
  }

  /** {width, height} of the image file, read without decoding the pixels. */
  public static int[] getImageSize(String path) {
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, bounds);
    return new int[]{bounds.outWidth, bounds.outHeight};
  }

  /**
   * Scales the image to width x height (kept as decoded when either is 0), rotates it by degree and
   * writes it to outPath, lowering the quality until it fits sizeKb.
   */
  public File compress(int width, int height, int degree, String srcPath, String outPath, long sizeKb) throws IOException {
    int[] size = getImageSize(srcPath);
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inSampleSize = 1;
    while (width > 0 && height > 0 && size[0] / (opts.inSampleSize * 2) >= width && size[1] / (opts.inSampleSize * 2) >= height) {
      opts.inSampleSize *= 2;
    }
    Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
    if (bitmap == null) {
      throw new IOException("Cannot decode image: " + srcPath);
    }
    if (width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
      bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
    if (degree != 0) {
      Matrix matrix = new Matrix();
      matrix.postRotate(degree);
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int quality = 100;
    bitmap.compress(options.format, quality, out);
    while (sizeKb > 0 && out.size() / 1024 > sizeKb && quality > 6 && options.format != Bitmap.CompressFormat.PNG) {
      quality -= 6;
      out.reset();
      bitmap.compress(options.format, quality, out);
    }
    bitmap.recycle();
    try (FileOutputStream fos = new FileOutputStream(outPath)) {
      out.writeTo(fos);
    }
    return new File(outPath);
  }
}
