// Stand-in for PictureSelector 1.x (com.luck.picture.lib): base of one page of a picture preview.
package com.luck.picture.lib.ui;

import android.support.v4.app.Fragment;

public class PictureImagePreviewFragment extends Fragment {

    /** Closes the preview: finishes the activity that shows this page. */
    protected void activityFinish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
