/*
 * Full-screen, swipeable image preview built on the picture library's preview screen, with an
 * optional download button. onCreate reads the start position, the media list and the download
 * flag from the intent. initPager then builds a fragment pager and keeps currentPosition and the
 * "n/total" title in step with swipes. A download checks storage permissions first, then saves the
 * current item's path through the app-wide download helper into the DCIM/Camera folder. The
 * completion listener registers the file with the media store and shows a toast.
 */
package com.solrirex.cps.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrirex.cps.R;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.util.DownloadManager2;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.fragment.MyPictureImagePreviewFragment;
import com.luck.picture.lib.ui.PictureExternalPreviewActivity;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyPictureExternalPreviewActivity extends PictureExternalPreviewActivity {

    private ImageButton backButton;
    private TextView titleText;
    private PreviewViewPager previewPager;
    private SimpleFragmentAdapter pagerAdapter;
    /**
     * Replaced in onCreate by the intent's list; the pager, the title and the download all index
     * into it.
     */
    private List<LocalMedia> previewList = new ArrayList<>();
    /**
     * Index of the page on screen; it starts from the position extra, follows page selection, and
     * picks which item the download button saves.
     */
    private int currentPosition = 0;
    private View downloadButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_external_preview);
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageButton) findViewById(R.id.left_back);
        previewPager = (PreviewViewPager) findViewById(R.id.preview_pager);
        downloadButton = findViewById(R.id.iv_download);
        currentPosition = getIntent().getIntExtra("position", 0);
        previewList = (List<LocalMedia>) getIntent().getSerializableExtra("previewSelectList");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Download is offered only when the caller sets isDownLoad; otherwise the button is
        // hidden.
        if (getIntent().getBooleanExtra("isDownLoad", false)) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    // Without both storage permissions it only asks for them, with request code 1,
                    // and nothing is saved on this tap; the user has to tap again.
                    if (!PermissionUtils.hasPermissions(MyPictureExternalPreviewActivity.this, mPermissionList)) {
                        PermissionUtils.requestPermissions(MyPictureExternalPreviewActivity.this, mPermissionList, 1, "需要读写权限才能正常使用");
                    } else {
                        String path = previewList.get(currentPosition).getPath();
                        downloadImage(path);
                    }
                }
            });
        } else {
            downloadButton.setVisibility(View.GONE);
        }
        initPager();

    }

    private void initPager() {
        // The title counts from 1; for example, position 0 of 5 items shows "1/5".
        titleText.setText((currentPosition + 1) + "/" + previewList.size());
        pagerAdapter = new SimpleFragmentAdapter(getSupportFragmentManager());
        previewPager.setAdapter(pagerAdapter);
        previewPager.setCurrentItem(currentPosition);
        previewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored so that the download button saves the page the user is looking at.
                currentPosition = position;
                titleText.setText((position + 1) + "/" + previewList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public class SimpleFragmentAdapter extends FragmentPagerAdapter {

        public SimpleFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any compressed item takes the second branch, so a compressed file wins over a crop,
            // and the original path is used only when neither applies.
            LocalMedia media = previewList.get(position);
            String path = null;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // Each page fragment gets its own resolved path plus the whole list.
            return MyPictureImagePreviewFragment.create(path, previewList);
        }

        @Override
        public int getCount() {
            return previewList.size();
        }
    }

    /**
     * 下载图片
     */
    private void downloadImage(String path) {
        // Registered before download() is called so that this screen receives the callbacks of
        // that download.
        OutSourseApp.setOnDownloadListener(new DownloadManager2.DownloadListener() {
            @Override
            public void onStart(String fileName, int progress) {

            }

            @Override
            public void onProgress(String fileName, int currentSize, int totalSize) {

            }

            @Override
            public void onComplete(String fileName) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
                // Only the last path segment is kept, for example "a/b/c.jpg" gives "c.jpg", and
                // it is looked up in the same DCIM/Camera folder the download saved to.
                String[] split1 = fileName.toString().split("/");
                String fileName1 = split1[split1.length - 1];
                try {
                    // A failed media-store insert is only logged, so the scan broadcast and the
                    // success toast still follow.
                    MediaStore.Images.Media.insertImage(getContentResolver(), path + fileName1, fileName1, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Asks the media scanner to pick up the Camera folder so the gallery lists the new
                // image.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(path));
                intent.setData(uri);
                sendBroadcast(intent);
                Toast.makeText(MyPictureExternalPreviewActivity.this, "图片下载成功，请到相册查看", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(String fileName) {
                // Cancels the helper's work before telling the user to retry.
                OutSourseApp.downloadHelper.cancel();
                Toast.makeText(MyPictureExternalPreviewActivity.this, "图片下载失败，请重试", Toast.LENGTH_LONG).show();
            }
        });
        String[] split = path.split("/");
        // The saved name is the last URL segment with "jpg_mt800" turned into "jpg"; for example,
        // ".../x.jpg_mt800" is saved as "x.jpg".
        String fileName = split[split.length - 1].replace("jpg_mt800", "jpg");
        String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
        File file = new File(path1);
        // Creates the Camera folder when it is missing so that the helper has a directory to write
        // into.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The save directory is set before download starts, since the download writes there.
        OutSourseApp.downloadHelper.setSaveDir(path1);
        OutSourseApp.downloadHelper.download(path, fileName);
    }
}
