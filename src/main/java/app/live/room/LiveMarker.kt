/*
 * Empty BaseModel subclass that declares no members of its own.
 */
package app.live.room

import app.base2.BaseModel

class LiveMarker : BaseModel {
}
