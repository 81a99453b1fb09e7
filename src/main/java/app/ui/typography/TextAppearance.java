/*
 * Reads a text appearance style once in the constructor and turns it into a typeface, size, colors
 * and shadow on a TextPaint. A typeface can be produced in three ways: createTypeface builds one
 * from the family name or the typeface enum; getFont loads the font resource synchronously;
 * fetchFont loads it asynchronously. All three share the typeface field and the fontResolved flag.
 * Once fontResolved is set, later calls reuse the stored typeface instead of loading again.
 * applyFontToPaint gives the paint a fallback immediately and, through PaintFontCallback, updates
 * it again when an uncached font finishes loading.
 */
package app.ui.typography;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Text attributes read from a TextAppearance style, plus the logic to resolve its font
 * synchronously or through ResourcesCompat.
 */
public final class TextAppearance {

    /**
     * Can be null when the style sets no color; applyTextAppearance then paints black.
     */
    public ColorStateList textColor;
    public final float shadowRadius;
    public final float shadowDx;
    public final float shadowDy;
    @Nullable
    public final ColorStateList shadowColor;

    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    /**
     * Typeface style bits, defaulting to NORMAL. They are applied whenever a typeface is created,
     * and any bits the final typeface lacks are imitated in applyTypefaceToPaint.
     */
    public final int textStyle;
    /**
     * Value of the typeface attribute, defaulting to 1. createTypeface maps 1, 2 and 3 to sans
     * serif, serif and monospace, and any other value to the default family.
     */
    public final int typefaceStyle;
    @Px
    public float textSize;
    @FontRes
    public final int fontFamilyResId;
    /**
     * Set by getFont, by fetchFont and by the fetch callbacks, whether loading succeeded or
     * failed. Once set, getFont returns the stored typeface and fetchFont reports synchronously.
     */
    public boolean fontResolved = false;
    @Nullable
    public final String fontFamilyName;
    /**
     * Filled in lazily by createTypeface, getFont or the fetch callback.
     */
    public Typeface typeface;

    public TextAppearance(@NonNull Context context, @StyleRes int id) {
        final TypedArray appearance = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        // Falls back to 0 when the style sets no size, and applyTypefaceToPaint writes this value
        // to the paint as is.
        this.textSize = appearance.getDimension(R.styleable.TextAppearance_android_textSize, 0);
        this.textColor =
                TypedArrayUtils.getColorStateList(
                        context, appearance, R.styleable.TextAppearance_android_textColor);

        TypedArrayUtils.getColorStateList(context, appearance, R.styleable.TextAppearance_android_textColorHint);
        TypedArrayUtils.getColorStateList(context, appearance, R.styleable.TextAppearance_android_textColorLink);

        this.textStyle = appearance.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
        this.typefaceStyle = appearance.getInt(R.styleable.TextAppearance_android_typeface, 1);
        // The app-namespace fontFamily takes priority over android:fontFamily when both are
        // present. The chosen index feeds both the resource id and the name below.
        final int fontFamilyAttr = appearance.hasValue(R.styleable.TextAppearance_fontFamily)
                ? R.styleable.TextAppearance_fontFamily
                : R.styleable.TextAppearance_android_fontFamily;

        // A plain family-name string leaves the id at 0, so only the name drives createTypeface
        // and no resource load is attempted.
        this.fontFamilyResId = appearance.getResourceId(fontFamilyAttr, 0);
        this.fontFamilyName = appearance.getString(fontFamilyAttr);

        appearance.getBoolean(R.styleable.TextAppearance_textAllCaps, false);

        this.shadowColor = TypedArrayUtils.getColorStateList(context, appearance, R.styleable.TextAppearance_android_shadowColor);

        this.shadowDx = appearance.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        this.shadowDy = appearance.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        this.shadowRadius = appearance.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);

        // Recycled before the second obtainStyledAttributes call, and after every value has been
        // copied out.
        appearance.recycle();

        final TypedArray materialArray = context.obtainStyledAttributes(id, R.styleable.MaterialTextAppearance);
        // Kept separately so that an explicit spacing of 0 can be told apart from no spacing at
        // all. Only a set value overrides the paint's letter spacing.
        this.hasLetterSpacing = materialArray.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
        this.letterSpacing = materialArray.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0);
        materialArray.recycle();
    }

    /**
     * Does nothing if a typeface already exists, so it never replaces a loaded font. It tries the
     * family name first, then the enum.
     */
    public void createTypeface() {
        if (this.typeface == null && this.fontFamilyName != null) {
            this.typeface = Typeface.create(this.fontFamilyName, this.textStyle);
        }
        if (this.typeface == null) {
            switch (this.typefaceStyle) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
                    break;
            }

            // Applies textStyle to the chosen base family; for example, typefaceStyle 2 with BOLD
            // gives bold serif.
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    @Nullable
    public Typeface getFont(@NonNull Context context) {
        if (this.fontResolved) {
            return this.typeface;
        }
        // Restricted contexts skip the resource load and go straight to the fallback.
        if (!context.isRestricted()) {
            try {
                this.typeface = ResourcesCompat.getFont(context, this.fontFamilyResId);
                if (this.typeface != null) {
                    this.typeface = Typeface.create(this.typeface, this.textStyle);
                }
            } catch (Exception e) {
                // Fall back to the typeface built from the attributes.
            }
        }
        createTypeface();
        this.fontResolved = true;
        return this.typeface;
    }

    /**
     * Reports through callback with true when the typeface is already final, or with false after
     * an asynchronous ResourcesCompat load. Errors raised while starting the load are reported as
     * failures.
     */
    public final void fetchFont(@NonNull final Context context, @NonNull final TextAppearanceFontCallback callback) {
        // A cached font is resolved at once through getFont, which sets fontResolved. Otherwise
        // only a fallback typeface is built, and fontResolved keeps its previous value.
        if (isFontResourceAvailable(context)) {
            getFont(context);
        } else {
            createTypeface();
        }

        final int id = this.fontFamilyResId;
        // With no font resource there is nothing to load, so the fallback built above is final.
        if (id == 0) {
            this.fontResolved = true;
        }

        if (this.fontResolved) {
            callback.onFontRetrieved(this.typeface, true);
            return;
        }

        try {
            ResourcesCompat.FontCallback retrievalCallback = new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrieved(@NonNull Typeface typeface) {
                    // textStyle is applied to the loaded family before it is reported, just as
                    // getFont does.
                    TextAppearance.this.typeface = Typeface.create(typeface, textStyle);
                    fontResolved = true;
                    callback.onFontRetrieved(TextAppearance.this.typeface, false);
                }

                @Override
                public void onFontRetrievalFailed(int result) {
                    fontResolved = true;
                    callback.onFontRetrievalFailed(result);
                }
            };
            // A restricted context cannot load font resources
            if (context.isRestricted()) {
                // Reports the failure through the same retrieval callback, so fontResolved is
                // still set and the caller is still notified.
                retrievalCallback.callbackFailAsync(-4, null);
            } else {
                ResourcesCompat.getFont(context, id, retrievalCallback, null);
            }
        } catch (Resources.NotFoundException e) {
            fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Probes ResourcesCompat for a cached font. The result is true only when a resource id is
     * set, the context is not restricted and the probe returns a typeface.
     */
    public boolean isFontResourceAvailable(@NonNull Context context) {
        if (this.fontFamilyResId == 0) {
            return false;
        }

        Typeface typeface = null;
        if (!context.isRestricted()) {
            typeface = ResourcesCompat.getCachedFont(context, this.fontFamilyResId);
        }
        return typeface != null;
    }

    /**
     * The font is applied first. Colors are then picked for the paint's drawableState. With no
     * text color the paint becomes black; with no shadow color it uses 0, which is fully
     * transparent, so no shadow shows.
     */
    public void applyTextAppearance(@NonNull Context context, @NonNull TextPaint textPaint, @NonNull TextAppearanceFontCallback callback) {
        applyFontToPaint(context, textPaint, callback);
        ColorStateList colorStateList = textColor;
        textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : Color.BLACK);
        ColorStateList shadowColorStateList = shadowColor;
        int shadowcolor = shadowColorStateList != null ? shadowColorStateList.getColorForState(textPaint.drawableState, shadowColorStateList.getDefaultColor()) : 0;
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowcolor);
    }

    /**
     * A cached font is applied at once and the callback is not called. Otherwise the paint gets
     * the fallback now and is updated again by PaintFontCallback when the fetch ends; if the fetch
     * completes synchronously, that update happens before this method returns.
     */
    public void applyFontToPaint(@NonNull Context context, @NonNull TextPaint textPaint, @NonNull TextAppearanceFontCallback callback) {
        if (isFontResourceAvailable(context)) {
            applyTypefaceToPaint(context, textPaint, getFont(context));
        } else {
            createTypeface();
            applyTypefaceToPaint(context, textPaint, this.typeface);
            fetchFont(context, new PaintFontCallback(this, context, textPaint, callback));
        }
    }

    /**
     * Applies the system weight adjustment when there is one, then imitates any style bits the
     * typeface lacks. For example, textStyle BOLD_ITALIC (3) with a BOLD typeface (1) gives 3 & ~1
     * = 2, so the text is skewed by -0.25 without fake bold. Text size is always set, but letter
     * spacing is set only when the style defined it.
     */
    public void applyTypefaceToPaint(@NonNull Context context, TextPaint paint, Typeface typeface) {
        Typeface adjusted = FontWeightAdjuster.adjustTypefaceWeight(context.getResources().getConfiguration(), typeface);
        if (adjusted != null) {
            typeface = adjusted;
        }
        paint.setTypeface(typeface);
        int fakeStyle = textStyle & (~typeface.getStyle());
        paint.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        paint.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
        paint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            paint.setLetterSpacing(this.letterSpacing);
        }
    }
}
