/*
 * Marker view type extending BaseView with no members of its own.
 */
package app.contract

import app.base2.BaseView

interface ReportViewBase : BaseView
