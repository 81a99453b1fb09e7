/*
 * Declares a second memberless BaseModel subtype, distinct from EmptyListItem.
 */
package app.ui.banner

import app.base2.BaseModel

class EmptyListItemAlt : BaseModel
