// Stand-in for PictureSelector 1.x (com.luck.picture.lib): the picker's own preview screen.
package com.luck.picture.lib.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Empty: unlike the library's activity, this one shows no preview.
 */
public class PicturePreviewActivity extends FragmentActivity {
}
