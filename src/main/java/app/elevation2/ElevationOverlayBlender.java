package app.elevation2;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.R;

import androidx.core.graphics.ColorUtils;

import app.ui.typography.ThemeAttributes;

public final class ElevationOverlayBlender {

    /**
     * Rounds 0.02 * 255 = 5.1 down to 5, so the accent wash is about 2% opaque.
     */
    public static final int ACCENT_BLEND_ALPHA = (int) Math.round(0.02 * 255);

    public final boolean enabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayBlender(Context context) {
        this(
                ThemeAttributes.getBooleanThemeAttribute(
                        context, R.attr.elevationOverlayEnabled, /* defaultValue= */ false),
                app.color.ColorUtils.resolveColorAttr(
                        context, R.attr.elevationOverlayColor, /* defaultValue= */ 0),
                app.color.ColorUtils.resolveColorAttr(
                        context, R.attr.elevationOverlayAccentColor, /* defaultValue= */ 0),
                app.color.ColorUtils.resolveColorAttr(
                        context, R.attr.colorSurface, /* defaultValue= */ 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlayBlender(
            boolean enabled, int overlayColor, int accentColor, int surfaceColor, float density) {
        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    public int compositeElevationOverlay(float elevation, int backgroundColor) {
        // Only a background equal to the surface color, compared as ColorUtils.setAlphaComponent(backgroundColor, 0xFF),
        // is blended. When the blender is disabled or the color differs, the background is
        // returned unchanged.
        if (!enabled || ColorUtils.setAlphaComponent(backgroundColor, 0xFF) != surfaceColor) {
            return backgroundColor;
        }

        // Overlay opacity grows logarithmically with the elevation in dp, capped at 100%.
        float overlayAlphaFraction;
        // Zero or negative density or elevation gives no overlay. For example, elevation 16 at
        // density 2 gives ln(1 + 8) * 4.5 + 2 ≈ 11.9, so a fraction of about 0.119.
        if (!(density <= 0.0F) && !(elevation <= 0.0F)) {
            overlayAlphaFraction =
                    Math.min(((float) Math.log1p(elevation / density) * 4.5F + 2.0F) / 100.0F, 1.0F);
        } else {
            overlayAlphaFraction = 0.0F;
        }
        // The original alpha is saved here and put back at the end, so blending never changes the
        // background's opacity.
        int backgroundAlpha = Color.alpha(backgroundColor);

        int overlaidColor =
                app.color.ColorUtils.blendWithAlpha(
                        overlayAlphaFraction, ColorUtils.setAlphaComponent(backgroundColor, 0xFF), overlayColor);

        // The accent wash needs a nonzero overlay, and a transparent accent turns it off.
        if (overlayAlphaFraction > 0.0f && accentColor != Color.TRANSPARENT) {
            // Use the accent color (requires an overlay) to add a tonal color wash to the background
            // color.
            overlaidColor =
                    ColorUtils.compositeColors(
                            ColorUtils.setAlphaComponent(accentColor, /*alphaInt=*/ ACCENT_BLEND_ALPHA), overlaidColor);
        }

        return ColorUtils.setAlphaComponent(overlaidColor, /*alphaInt=*/ backgroundAlpha);
    }
}
