/*
 * Scales and fades gallery items around their center by their distance from the middle: position 0
 * gives full size and opacity, and position 1 gives scale 0.8 and alpha 0.2.
 */
package com.zenmelin.oao.module.relationship.view.gallery;

import android.view.View;

public final class GalleryPageTransformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public final void transformPage(View view, float position) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        float scale = 1 - Math.abs(position) * 0.2f;
        float alpha = 1 - Math.abs(position) * 0.8f;
        view.setAlpha(alpha);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
