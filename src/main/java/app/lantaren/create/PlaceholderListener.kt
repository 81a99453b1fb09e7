/*
 * An empty BaseModel implementation with no members of its own.
 */
package app.lantaren.create

import app.base2.BaseModel

class PlaceholderListener : BaseModel
