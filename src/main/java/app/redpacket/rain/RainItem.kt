/*
 * Position and animation state of one falling item. The speed passed in is divided by a random
 * nextIntInRange(800, 1800), so 1920 / 1200 gives 1.6.
 */
package app.redpacket.rain

import util.random.Random2

class RainItem(var posX: Int, var posY: Int, speed: Float) {
    var resId = 0
    var index = -1
    var kind = 1
    var frame = 0
    var speed = 1f

    init {
        this.speed = speed / Random2.Default.nextIntInRange(800, 1800)
    }
}
