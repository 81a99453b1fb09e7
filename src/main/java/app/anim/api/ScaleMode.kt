package app.anim.api

/**
 * How an animation player fits its content into the view: as is from the start corner (None),
 * whole and centred (LetterBox), stretched to fill (Stretch) or cropped to fill (Zoom).
 */
enum class ScaleMode {
    None,
    LetterBox,
    Stretch,
    Zoom
}
