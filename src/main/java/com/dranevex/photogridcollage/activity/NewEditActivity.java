/*
 * Decodes the picture at ImageEditingActivity.selectedUri into one image view through
 * ImageEditingActivity.loadImage and keeps that decoded bitmap in a field. Each rotate tap
 * replaces the field with a turned copy, and save compresses whatever the field holds at that
 * moment. The two activities share no intent data: they talk only through the static selectedUri
 * and isChanged fields on ImageEditingActivity.
 */
package com.dranevex.photogridcollage.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.dranevex.photogridcollage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edits the picture at ImageEditingActivity.selectedUri. Saving writes a new file to the app's
 * storage, points selectedUri at it, sets isChanged and returns RESULT_OK; back leaves both as
 * they were and returns RESULT_CANCELED.
 */
public class NewEditActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_Edit;
    /**
     * The current picture. It starts as the decoded bitmap, each rotate swaps in a new one, and
     * save writes it out.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit);
        iv_Edit = (ImageView) findViewById(R.id.iv_Edit);
        ImageEditingActivity.loadImage(this, ImageEditingActivity.selectedUri, iv_Edit);
        // A new view has no drawable until loadImage sets one, so null here means nothing was
        // read. Finishing before the buttons are wired keeps a null bitmap from ever reaching
        // rotate or save.
        if (iv_Edit.getDrawable() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The cast holds because loadImage fills the view with setImageBitmap.
        bitmap = ((BitmapDrawable) iv_Edit.getDrawable()).getBitmap();
        findViewById(R.id.btn_Rotate).setOnClickListener(this);
        findViewById(R.id.btn_Save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Rotate:
                // A quarter turn clockwise.
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // Rotating by 90 swaps width and height, so a 40x10 picture becomes 10x40;
                // filtering smooths the resampled pixels.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                iv_Edit.setImageBitmap(bitmap);
                break;
            case R.id.btn_Save:
                try {
                    // createTempFile picks a new, unused name on each save, so the file behind the
                    // earlier selectedUri is left as it was.
                    File file = File.createTempFile("edit_", ".png", getFilesDir());
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    // Both statics are set only after the stream is closed, so a caller that reads
                    // them on RESULT_OK finds a complete file.
                    ImageEditingActivity.selectedUri = Uri.fromFile(file).toString();
                    ImageEditingActivity.isChanged = true;
                    setResult(RESULT_OK);
                    finish();
                } catch (IOException e) {
                    // A write failure throws before the statics are touched, so selectedUri and
                    // isChanged keep their earlier values.
                    throw new IllegalStateException("Cannot save the edited picture", e);
                }
                break;
        }
    }
}
