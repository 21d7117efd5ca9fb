// Stand-in for the photo picker's picked item (com.rain.library.bean).
package com.rain.library.bean

/** One picked picture. The stand-in compresses nothing, so [compressionPath] is the file itself. */
class MediaData(val compressionPath: String?)
