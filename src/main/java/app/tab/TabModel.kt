package app.tab

import app.base2.BaseModel

/**
 * The home presenter's model; it adds nothing to BaseModel.
 */
class TabModel : BaseModel
