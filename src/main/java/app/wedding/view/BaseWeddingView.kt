/*
 * Marker interface extending BaseView with no members of its own.
 */
package app.wedding.view

import app.base2.BaseView

interface BaseWeddingView : BaseView
