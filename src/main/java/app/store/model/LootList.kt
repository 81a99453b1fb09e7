/*
 * Wraps a list of ServerLoot entries as a single value.
 */
package app.store.model

import com.zenmelin.oao.http.result.ServerLoot

class LootList(val loots: List<ServerLoot>)
