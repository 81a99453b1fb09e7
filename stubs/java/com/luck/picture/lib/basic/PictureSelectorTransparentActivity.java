// Stand-in for PictureSelector (not the real library): the preview screen; it shows nothing and
// closes at once.
package com.luck.picture.lib.basic;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PictureSelectorTransparentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
