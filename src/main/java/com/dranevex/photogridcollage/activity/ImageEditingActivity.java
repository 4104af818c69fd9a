package com.dranevex.photogridcollage.activity;

import android.app.Fragment;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dranevex.photogridcollage.Fragment.Collage;
import com.dranevex.photogridcollage.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the collage for the thumbnail that Pip_listActivity recorded, and the controls that adjust
 * it. The static fields are shared with every collage fragment and with NewEditActivity.
 */
public class ImageEditingActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * The URI of the picture in each slot, slot 1 in editimage; "" marks an empty slot.
     */
    public static String editimage = "", editimage2 = "", editimage3 = "", editimage4 = "",
            editimage5 = "", editimage6 = "", editimage7 = "", editimage8 = "", editimage9 = "";
    /**
     * The slot last tapped, 1 to 9.
     */
    public static int ImgID = 0;
    /**
     * "img1" to "img9" while NewEditActivity edits that slot's picture, else "".
     */
    public static String SelectedImg = "";
    /**
     * The picture NewEditActivity edits, then the one it saved.
     */
    public static String selectedUri = "";
    /**
     * Set by NewEditActivity once it has saved an edited picture to selectedUri.
     */
    public static boolean isChanged = false;
    private static final int[] BACKGROUNDS = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4};
    private Collage collage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        Fragment fragment = getFragmentManager().findFragmentById(R.id.fl_Collage);
        if (fragment == null) {
            // A new collage starts with every slot empty.
            editimage = editimage2 = editimage3 = editimage4 = editimage5 = editimage6 = editimage7
                    = editimage8 = editimage9 = SelectedImg = selectedUri = "";
            ImgID = 0;
            isChanged = false;
            fragment = Fragment.instantiate(this, Collage.class.getPackage().getName()
                    + ".Collage_" + (Pip_listActivity.pipGroupId + 1) + "_" + (Pip_listActivity.pipId + 1));
            getFragmentManager().beginTransaction().add(R.id.fl_Collage, fragment).commit();
        }
        collage = (Collage) fragment;

        LinearLayout backgrounds = (LinearLayout) findViewById(R.id.ll_Backgrounds);
        for (int i = 0; i < BACKGROUNDS.length; i++) {
            final int backgroundId = BACKGROUNDS[i];
            ImageView background = (ImageView) backgrounds.getChildAt(i);
            background.setImageResource(backgroundId);
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collage.setIvBackground(backgroundId);
                }
            });
        }
        ((SeekBar) findViewById(R.id.sb_OuterMargin)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.sb_InnerMargin)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.sb_Rotation)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.sb_Corners)).setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_OuterMargin:
                collage.setOuterMargin(progress);
                break;
            case R.id.sb_InnerMargin:
                collage.setInnerMargin(progress);
                break;
            case R.id.sb_Rotation:
                collage.setRotation(progress);
                break;
            case R.id.sb_Corners:
                collage.setCorners(progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Decodes the picture at a content: or file: URI into imageView.
     */
    public static void loadImage(Context context, String uri, ImageView imageView) {
        try {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            Log.w("ImageEditingActivity", "Cannot read " + uri, e);
        }
    }
}
