// Stand-in for SVGAPlayer (not the real library): accepts replacement images and texts; nothing
// draws them.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

public class SVGADynamicEntity {
    public void setDynamicImage(Bitmap bitmap, String forKey) {
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
    }
}
