// Stands in for the zxing Android scanner library's CameraManager. The camera is a device: this
// plain stand-in opens no camera and only keeps the torch state it is given.
package com.google.zxing.client.android.camera;

import android.content.Context;

public class CameraManager {
    private boolean torch;

    public CameraManager(Context context) {
    }

    public void setTorch(boolean on) {
        torch = on;
    }
}
