package com.lorlerix.library.imageviewer;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picture whose Uri is in URI_EXTRA, fitted to the screen, without action bar and status
 * bar.
 */
public class ImageViewerFullscreenActivity extends AppCompatActivity {

    public static final String URI_EXTRA = "URI_EXTRA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Decoded from the stream rather than with setImageURI, whose ImageDecoder path the
        // Robolectric host cannot run.
        Uri uri = getIntent().getParcelableExtra(URI_EXTRA);
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
        } catch (IOException exception) {
            // An unreadable picture leaves the screen black.
        }
        setContentView(imageView);
    }
}
