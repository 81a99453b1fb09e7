/*
 * Decides the update action by parsing four dotted version strings into integer lists and
 * comparing them part by part. A force update needs both the server and force versions to be above
 * the local one. Otherwise, a newer server version is checked against the ignored version. Any
 * parse failure gives NONE.
 */
package com.zenmelin.oao.manager

object VersionUtils {

    /** Version parts are read from the first one on. */
    private const val defaultIndex = 0

    enum class UpdateType {
        NONE,       //无操作
        IGNORE,     //忽略更新不提示
        UPDATE,     //非强制更新
        FORCE       //强制更新
    }

    /**
     * 检查版本是否需要更新和get最新版本号
     * @param localVersion 本地版本
     * @param serverVersion 服务端版本
     * @param forceVersion 服务端强制更新的版本
     * @param ignoreVersion 服务端忽略更新的版本
     */
    fun checkVersionUpdate(
        localVersion: String,
        serverVersion: String,
        forceVersion: String,
        ignoreVersion: String
    ) : Pair<UpdateType, String> {
        return try {
            val localArray = localVersion.split(".")
                .let {
                    // Keeps every part up to the last numeric one, so "1.2.3-beta" becomes [1,2].
                    // A non-numeric middle part such as "1.x.3" is kept and makes toInt throw. An
                    // empty string becomes [], which compares as all zeros.
                    it.subList(defaultIndex, it.indexOfLast { s -> s.toIntOrNull() != null } + 1)
                }.map {
                    it.toInt()
                }
            val serverArray = serverVersion.split(".")
                .let {
                    it.subList(defaultIndex, it.indexOfLast { s -> s.toIntOrNull() != null } + 1)
                }.map {
                    it.toInt()
                }
            val ignoreArray = ignoreVersion.split(".")
                .let {
                    it.subList(defaultIndex, it.indexOfLast { s -> s.toIntOrNull() != null } + 1)
                }.map {
                    it.toInt()
                }
            val forceArray = forceVersion.split(".")
                .let {
                    it.subList(defaultIndex, it.indexOfLast { s -> s.toIntOrNull() != null } + 1)
                }.map {
                    it.toInt()
                }
            // Example: local 1.2.0, server 1.3, force 1.1 and ignore 1.3 give a suggestion but no
            // force. Because server equals ignore, the result is IGNORE paired with "1.3".
            val suggestShowNewVersion = compareVersions(serverArray, localArray) == 1
            val forceUpdateFlag = compareVersions(forceArray, localArray) == 1
            when {
                suggestShowNewVersion && forceUpdateFlag -> Pair(UpdateType.FORCE, serverVersion)
                suggestShowNewVersion -> {
                    // If the server version is below the ignored version, the result is NONE.
                    when (compareVersions(serverArray, ignoreArray)) {
                        0 -> Pair(UpdateType.IGNORE, ignoreVersion)
                        1 -> Pair(UpdateType.UPDATE, serverVersion)
                        else -> Pair(UpdateType.NONE, localVersion) //都小于，无操作
                    }
                }
                else -> {
                    Pair(UpdateType.NONE, localVersion)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On any parse exception the result is NONE paired with the string "1.0.0", not with
            // the local version.
            Pair(UpdateType.NONE, "1.0.0")
        }
    }

    /**
     * Returns 1, -1 or 0 from the first differing part. Missing parts of either version count as 0, so
     * [1, 2, 1] vs [1, 2] gives 1 and [1, 2] vs [1, 2, 1] gives -1.
     */
    private fun compareVersions(version1: List<Int>, version2: List<Int>): Int {
        for (i in 0 until maxOf(version1.size, version2.size)) {
            if (version1.getOrElse(i) { 0 } > version2.getOrElse(i) { 0 }) {
                return 1
            } else if (version1.getOrElse(i) { 0 } < version2.getOrElse(i) { 0 }) {
                return -1
            }
        }
        return 0
    }
}
