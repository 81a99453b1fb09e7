/*
 * Holds the result of MetaInfo.parsePackInfo: pack and open type codes plus the decoded items.
 */
package app.avatar

data class PackInfo(
    val packType: Int,
    val openType: Int,
    val items: List<PackItem>
)
