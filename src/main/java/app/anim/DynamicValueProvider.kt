package app.anim

/**
 * Value type of an animation's replace map: each entry supplies the content of the layer named by
 * its key. Renderers check for the concrete kinds (AnimImageLoader, DynamicTextProvider).
 */
interface DynamicValueProvider
