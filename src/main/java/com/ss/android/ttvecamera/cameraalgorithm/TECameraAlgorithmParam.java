/*
 * Mutable holder that pairs an integer type, zero by default, with a
 * CameraAlgorithm.ProcessListener.
 */
package com.ss.android.ttvecamera.cameraalgorithm;

import androidx.annotation.Keep;

import algorithm.CameraAlgorithm;

@Keep
public class TECameraAlgorithmParam {
    public int type;
    public CameraAlgorithm.ProcessListener processListener;

    public TECameraAlgorithmParam() {
        this.type = 0;
    }
}
