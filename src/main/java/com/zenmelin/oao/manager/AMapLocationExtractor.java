/*
 * Returns the location held in slot 0 of a one-element array and ignores the mapped input. The
 * array is read at apply time rather than copied, so a value stored there after construction is
 * the one returned.
 */
package com.zenmelin.oao.manager;

import com.amap.api.location.AMapLocation;

import io.reactivex.rxjava3.functions.Function;

public final class AMapLocationExtractor implements Function {
    public final AMapLocation[] aMapLocation;

    public AMapLocationExtractor(AMapLocation[] aMapLocationArr) {
        this.aMapLocation = aMapLocationArr;
    }

    @Override
    public final Object apply(Object it) throws Throwable {
        return this.aMapLocation[0];
    }
}
