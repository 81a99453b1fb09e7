/*
 * Holds one prop together with a count of it.
 */
package app.reward

import com.zenmelin.oao.http.result.PropEx

class PropStack(val prop: PropEx, val count: Int)
