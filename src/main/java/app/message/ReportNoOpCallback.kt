/*
 * BaseModel implementation that declares no members of its own.
 */
package app.message

import app.base2.BaseModel

class ReportNoOpCallback : BaseModel
