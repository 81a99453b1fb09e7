/*
 * Marker interface that extends BaseView and adds no members of its own.
 */
package app.shared

import app.base2.BaseView

interface RelationBaseContract : BaseView
