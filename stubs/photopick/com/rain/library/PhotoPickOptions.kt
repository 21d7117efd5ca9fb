// Stand-in for the photo picker's options (com.rain.library), kept as settings.
package com.rain.library

class PhotoPickOptions {
    /** Folder for the picker's own files. */
    var filePath: String? = null
    /** Folder for taken or compressed pictures. */
    var imagePath: String? = null
    /** FileProvider authority for camera files. */
    var photoPickAuthority: String? = null
    /** Colour resource of the picker's bars. */
    var photoPickThemeColor: Int = 0
}
