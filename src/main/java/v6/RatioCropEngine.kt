package v6

import com.luck.picture.lib.engine.CropFileEngine

/**
 * Crop engine for the picked picture, cropping to the aspect ratio ratioX : ratioY.
 */
class RatioCropEngine(val ratioX: Float, val ratioY: Float) : CropFileEngine
