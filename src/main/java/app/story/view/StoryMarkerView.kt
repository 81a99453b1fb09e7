/*
 * Adds nothing to BaseView, so any BaseView implementer can serve as one.
 */
package app.story.view

import app.base2.BaseView

interface StoryMarkerView : BaseView
