/*
 * Accepts versions from 1.4 upward within major 1; 1.3 and 2.0 are rejected.
 */
package unnamed

// 版本兼容性检查
fun isCompatible(version: VersionInfo): Boolean {
    return isVersionSupported(version)
}

fun isVersionSupported(version: VersionInfo): Boolean {
    return version.major == 1 && version.minor >= 4
}
