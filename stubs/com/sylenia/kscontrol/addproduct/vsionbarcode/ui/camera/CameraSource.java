// Stands for the phone's camera and its barcode detector: hands the open scanner the barcode that a run or test holds up to it.
package com.sylenia.kscontrol.addproduct.vsionbarcode.ui.camera;

import android.graphics.Point;

import com.google.android.gms.vision.barcode.Barcode;

public class CameraSource {
    public interface Detections {
        void onDetected(Barcode barcode);
    }

    private static CameraSource sOpen;
    private final Detections mDetections;

    public CameraSource(Detections detections) {
        mDetections = detections;
    }

    public void start() {
        sOpen = this;
    }

    public void stop() {
        if (sOpen == this) {
            sOpen = null;
        }
    }

    /** Shows the open camera a barcode with this raw value; false when no scanner has it open. */
    public static boolean show(String rawValue) {
        if (sOpen == null) {
            return false;
        }
        Barcode barcode = new Barcode();
        barcode.rawValue = rawValue;
        barcode.cornerPoints = new Point[]{new Point(10, 10), new Point(200, 10), new Point(200, 200), new Point(10, 200)};
        sOpen.mDetections.onDetected(barcode);
        return true;
    }
}
