/*
 * Enumerates the red-pocket modes: default, grab-a-pocket and pocket rain.
 */
package payment

enum class RedPocketType{
    DEFAULT,
    //抢红包
    RED_POCKET,
    //红包雨
    RED_POCKET_RAIN
}
