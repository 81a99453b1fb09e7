/*
 * An empty class whose companion object declares no members.
 */
package app.constants

class SharedInstances {
    companion object
}
