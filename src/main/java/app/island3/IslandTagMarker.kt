/*
 * Marker interface that adds no members beyond BaseView.
 */
package app.island3

import app.base2.BaseView

interface IslandTagMarker: BaseView {
}
