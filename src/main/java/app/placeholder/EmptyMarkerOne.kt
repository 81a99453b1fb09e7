/*
 * Declares an internal BaseModel subtype that adds no fields or behavior.
 */
package app.placeholder

import app.base2.BaseModel

internal class EmptyMarkerOne : BaseModel
