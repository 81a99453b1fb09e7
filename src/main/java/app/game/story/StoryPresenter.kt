/*
 * A presenter for StoryMarkerView that does nothing on attach and uses EmptyMarkerTwo as its
 * model.
 */
package app.game.story

import app.base.BasePresenter
import app.base2.BaseModel
import app.placeholder.EmptyMarkerTwo
import app.story.view.StoryMarkerView

class StoryPresenter(
     view: StoryMarkerView?
) : BasePresenter<StoryMarkerView, BaseModel>(view){

    override fun createModel(): BaseModel {
        return EmptyMarkerTwo()
    }

    override fun onAttach() {

    }
}
