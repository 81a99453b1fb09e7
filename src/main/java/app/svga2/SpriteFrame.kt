package app.svga2

/**
 * One sprite's frame of an SVGA video, as SvgaSpriteCache entries hold it.
 */
class SpriteFrame
