/*
 * Bundles a store entry's type and title with its Fragment.
 */
package app.store.model

import androidx.fragment.app.Fragment

data class StoreItem(
    val type: String,
    val title: String,
    val fragment: Fragment
)
