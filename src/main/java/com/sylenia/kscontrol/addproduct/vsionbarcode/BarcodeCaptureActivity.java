package com.sylenia.kscontrol.addproduct.vsionbarcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.common.eventbus.Subscribe;
import com.sylenia.kscontrol.BaseActivity;
import com.sylenia.kscontrol.addproduct.ManualSerialModelEntryActivity;
import com.sylenia.kscontrol.addproduct.ManualSmartCodeEntryActivity;
import com.sylenia.kscontrol.addproduct.vsionbarcode.ui.camera.CameraSource;
import com.sylenia.kscontrol.databinding.BarcodeCaptureBinding;
import com.sylenia.kscontrol.eventbus.EBus;

import timber.log.Timber;

/**
 * The scanner screen: each barcode the camera detects gets a BarcodeGraphic on the overlay, which
 * posts a ModelSerial or SmartCode event; the screen closes on the first such event. "manual"
 * opens the hand entry for the expected code instead.
 */
public class BarcodeCaptureActivity extends BaseActivity {
    /** Not 1, which BaseActivity's onActivityResult takes as its Bluetooth request. */
    private static final int RC_MANUAL = 2;

    /** What the caller asks for ("model", "serial" or "smart"); read by BarcodeGraphic. */
    public static String expecting;
    /** When set, only the expected kind of code is accepted. */
    public static boolean expectedOnly;

    private BarcodeCaptureBinding binding;
    private CameraSource mCameraSource;
    private int productType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BarcodeCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.mainToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        expecting = getIntent().getStringExtra("expect");
        expectedOnly = getIntent().getBooleanExtra("expectedOnly", false);
        productType = getIntent().getIntExtra("productType", 0);
        int scanString = getIntent().getIntExtra("scanString", 0);
        if (scanString != 0) {
            binding.toolbarTitle.setText(scanString);
        }

        mCameraSource = new CameraSource(this::onBarcodeDetected);
        binding.manual.setOnClickListener(v -> {
            Intent manual = new Intent(this, expecting != null && expecting.contains("smart")
                    ? ManualSmartCodeEntryActivity.class : ManualSerialModelEntryActivity.class);
            manual.putExtra("productType", productType);
            manual.putExtra("modal", true);
            startActivityForResult(manual, RC_MANUAL);
        });
        EBus.register(this);
    }

    /** The detector's tracker: a new barcode gets its graphic on the overlay. */
    void onBarcodeDetected(Barcode barcode) {
        Timber.i("Barcode detected %s", barcode.rawValue);
        BarcodeGraphic graphic = new BarcodeGraphic(binding.graphicOverlay);
        binding.graphicOverlay.add(graphic);
        graphic.updateItem(barcode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_MANUAL && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("smartcode")) {
                EBus.post(new SmartCode(data.getStringExtra("smartcode"), false));
            } else {
                EBus.post(new ModelSerial(data.getStringExtra("model") + "," + data.getStringExtra("serial"), false));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraSource.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCameraSource.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EBus.unregister(this);
    }

    @Subscribe
    public void onModelSerial(ModelSerial ms) {
        finish();
    }

    @Subscribe
    public void onSmartCode(SmartCode sc) {
        finish();
    }
}
