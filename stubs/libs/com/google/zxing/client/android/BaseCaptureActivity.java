// Stands in for the zxing Android scanner library's BaseCaptureActivity. The camera is a device:
// this plain stand-in opens none. A code decoded from a frame reaches dealDecode(Result, Bitmap,
// float) through handleDecode, once per scan until reScan() (as the decode thread delivers it).
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

public abstract class BaseCaptureActivity extends Activity {
    protected CameraManager cameraManager;
    private boolean scanning;
    private ToneGenerator beep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cameraManager = new CameraManager(getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanning = true;
    }

    @Override
    protected void onPause() {
        scanning = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (beep != null) beep.release();
        super.onDestroy();
    }

    /** The preview surface the camera draws on. */
    public abstract SurfaceView getSurfaceView();

    /** Receives each decoded code with the frame it was read from. */
    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    /** Where a decoded frame arrives; passed on to dealDecode while scanning, then scanning stops. */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        if (!scanning) return;
        scanning = false;
        dealDecode(rawResult, barcode, scaleFactor);
    }

    /** Resumes scanning after a decode. */
    public void reScan() {
        scanning = true;
    }

    public void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
        if (playBeep) {
            if (beep == null) beep = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            beep.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
    }
}
