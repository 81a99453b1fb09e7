/*
 * Declares an empty class whose companion object has no members.
 */
package app.dialog4

class TurtleIslandsDefaults {
    companion object
}
