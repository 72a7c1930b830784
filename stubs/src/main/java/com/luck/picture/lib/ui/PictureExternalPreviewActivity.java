// Stand-in for PictureSelector 1.x (com.luck.picture.lib): base of the full screen preview of pictures outside the picker.
package com.luck.picture.lib.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Empty: unlike the library's activity, this one shows no preview.
 */
public class PictureExternalPreviewActivity extends FragmentActivity {
}
