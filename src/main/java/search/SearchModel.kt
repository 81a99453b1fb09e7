/*
 * An empty BaseModel; SearchPresenterImpl.createModel returns a new instance of it.
 */
package search

import app.base2.BaseModel

class SearchModel: BaseModel {


}
