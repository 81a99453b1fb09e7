// Stand-in for PictureSelector (not the real library): the picker screen fragment; here only its tag and title bar.
package com.luck.picture.lib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.widget.TitleBar;

public class PictureSelectorFragment extends Fragment {
    public static final String TAG = PictureSelectorFragment.class.getSimpleName();

    public TitleBar titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleBar = new TitleBar(inflater.getContext());
        return titleBar;
    }
}
