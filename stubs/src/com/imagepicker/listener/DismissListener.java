// Stand-in for Dhaval2404 ImagePicker v2's DismissListener (com.github.dhaval2404.imagepicker.listener,
// here package-renamed to com.imagepicker): told when the camera/gallery choice dialog closes.
package com.imagepicker.listener;

public interface DismissListener {
    void onDismiss();
}
