/*
 * Declares an empty view model extending BaseViewModel, adding no members.
 */
package app.payment.recharge

import app.mvvm.ext.BaseViewModel

class ChargeBaseDialog : BaseViewModel()
