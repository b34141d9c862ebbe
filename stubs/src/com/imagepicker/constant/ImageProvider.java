// Stand-in for Dhaval2404 ImagePicker v2's ImageProvider (com.github.dhaval2404.imagepicker.constant,
// here package-renamed to com.imagepicker): where the picked image comes from.
package com.imagepicker.constant;

public enum ImageProvider {
    GALLERY,
    CAMERA,
    /** The user chooses camera or gallery in a dialog. */
    BOTH
}
