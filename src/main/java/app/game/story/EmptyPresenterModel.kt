/*
 * A BaseModel with no members, for presenters that need a model type.
 */
package app.game.story

import app.base2.BaseModel

class EmptyPresenterModel: BaseModel
