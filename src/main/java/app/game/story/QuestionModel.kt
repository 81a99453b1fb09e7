/*
 * A BaseModel with no members, returned by QuestionPresenter.createModel.
 */
package app.game.story

import app.base2.BaseModel

class QuestionModel: BaseModel
