/*
 * Declares a BaseModel subtype with no members of its own.
 */
package app.ui.banner

import app.base2.BaseModel

class EmptyListItem : BaseModel
