/*
 * Declares an empty FileProvider subclass whose behavior is entirely inherited.
 */
package com.zenmelin

import androidx.core.content.FileProvider

class UMShareFileProvider : FileProvider()
