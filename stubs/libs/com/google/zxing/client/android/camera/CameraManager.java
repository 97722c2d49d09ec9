// Stands in for the zxing Android scanner library's CameraManager. The camera is a device: this
// plain stand-in opens no camera and has no torch to switch.
package com.google.zxing.client.android.camera;

import android.content.Context;

public class CameraManager {
    public CameraManager(Context context) {
    }

    public void setTorch(boolean on) {
    }
}
