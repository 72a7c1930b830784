/*
 * Plays one goods video from a URL in the launching intent on a SurfaceView, with tap-to-pause, a
 * play icon, a buffering spinner, sharing and a download through the system download manager.
 * handleIntent prepares the player on a background thread. When preparation completes, the
 * prepared listener posts to the main-thread handler, which sizes the surface to the screen width
 * and starts playback. The loading and destroyed flags, guarded by the activity's monitor, decide
 * whether onDestroy or the loader thread releases the player. The player must be created in
 * initViews before handleIntent starts that thread.
 */
package com.solrirex.cps.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.widget.LogUtils;

import java.io.File;

public class GoodsVideoActivity extends BaseActivity {


    @BindView(R.id.iv_play)
    ImageView mIv_play;
    @BindView(R.id.sf_video)
    SurfaceView mSf_video;
    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.iv_share)
    public ImageView mIv_share;
    @BindView(R.id.iv_download)
    ImageView mIv_download;
    @BindView(R.id.pg_loading)
    ProgressBar mPg_loading;

    private MediaPlayer mediaPlayer;
    private String videoUrl;
    private String shareUrl;
    private String goodsName;
    private String goodsInfo;
    private String goodsImage;

    private ShareForWeixinEntity shareEntity;

    // Guarded by this activity: the loader thread owns the player until it clears loading.
    private boolean loading;
    private boolean destroyed;

    /**
     * Created with the activity on the main thread, so runnables posted to it from player
     * callbacks and from the loader thread change views on that thread.
     */
    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_video;
    }

    @Override
    protected void initViews() {
        CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        // Created once and reused for the activity's whole life; the loader thread in handleIntent
        // needs it to be non-null.
        mediaPlayer = new MediaPlayer();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initEvents() {

        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareEntity != null) {
                    CommonUtils.shareToWeixinFriend(GoodsVideoActivity.this, shareEntity);
                }
            }
        });

        mSf_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the surface only pauses; playback resumes through the play icon, which
                // this makes visible.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mIv_play.setVisibility(View.VISIBLE);
                }
            }
        });

        mIv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    mIv_play.setVisibility(View.GONE);
                }
            }
        });

        mSf_video.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

                // Attaches the player to the surface once the surface exists, so video frames have
                // somewhere to draw.
                mediaPlayer.setDisplay(mSf_video.getHolder());
                // A player keeps a single info listener, so this replaces the one set in
                // initEvents once the surface is created; from then on info events return true
                // without touching the spinner.
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        return true;
                    }
                });
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                LogUtils.debug("mediaplayer onPrepared: = " + mp.getVideoWidth() + "  " + mp.getVideoHeight());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Scales the video to the screen width and keeps its aspect ratio: a
                        // 1080-pixel screen and a 540x960 video give proportion 2.0 and a surface
                        // height of 1920.
                        float proportion = (float) CommonUtils.getScreenWidth(GoodsVideoActivity.this) / mp.getVideoWidth();
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                CommonUtils.getScreenWidth(GoodsVideoActivity.this), (int) (proportion * mp.getVideoHeight()));
                        // Centres the resized surface in its RelativeLayout parent.
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                        mSf_video.setLayoutParams(layoutParams);
                        mp.start();

                        mPg_loading.setVisibility(View.GONE);
                        mIv_play.setVisibility(View.GONE);
                    }
                });

                LogUtils.debug("mediaplayer onPrepared: = " + mp.getVideoWidth() + "  " + mp.getVideoHeight());
            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });

        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                LogUtils.debug("mediaplayer onInfo: = " + mp.getVideoWidth() + "  " + mp.getVideoHeight());
                // Only buffering start and end are handled, toggling the spinner; returning false
                // reports every event as unhandled.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:// 开始缓冲,显示加载状态
                        mPg_loading.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:// 缓冲完成,继续播放
                        mPg_loading.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
        mIv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the goods name as both the notification description and the file name.
                downloadVideo(videoUrl, goodsName);
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {

        if (intent != null && intent.getExtras() != null) {
            videoUrl = intent.getExtras().getString("video_url");
            shareUrl = intent.getExtras().getString("share_url");
            goodsName = intent.getExtras().getString("goods_name");
            goodsInfo = intent.getExtras().getString("goods_info");
            goodsImage = intent.getExtras().getString("goods_img");

            // The goods info text serves as both the share text and the copy text.
            shareEntity = new ShareForWeixinEntity(intent.getExtras().getString("goods_name")
                    , intent.getExtras().getString("goods_info")
                    , intent.getExtras().getString("goods_img")
                    , intent.getExtras().getString("share_url")
                    , intent.getExtras().getString("goods_info"));
        }

        // prepare() blocks while it reaches the stream, so it runs off the main thread. The thread
        // starts even without extras. On errors onPrepared never fires, so the spinner is hidden
        // and a message shown.
        synchronized (this) {
            // Set before the thread starts, so an onDestroy that arrives while the thread runs
            // leaves the release to the thread.
            loading = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer.setDataSource(videoUrl);
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPg_loading.setVisibility(View.GONE);
                            Toast.makeText(GoodsVideoActivity.this, "视频加载失败", Toast.LENGTH_LONG).show();
                        }
                    });
                } finally {
                    // Clears the flag under the same lock that onDestroy takes: if onDestroy has
                    // already run and skipped the release, this thread releases the player,
                    // otherwise onDestroy releases it later.
                    synchronized (GoodsVideoActivity.this) {
                        loading = false;
                        if (destroyed) {
                            mediaPlayer.release();
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses on every pause and shows the play icon, so after returning the user taps to
        // resume.
        mediaPlayer.pause();
        mIv_play.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIv_play.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release() the player cannot be used again. onDestroy must stay the last use.
        // While the loader thread still uses the player, that thread releases it when done.
        synchronized (this) {
            // Marks destruction under the lock so the loader thread, when it finishes, knows it
            // must release the player.
            destroyed = true;
            if (!loading) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }
    }


    /**
     * Queues the video with the system download manager, whose notification stays visible after
     * completion; the file is written to the app's storage directory as the title plus ".mp4", so
     * a title of Mug gives Mug.mp4.
     */
    private void downloadVideo(String url, final String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("示例商城商品视频");
        request.setDescription(title);

        request.setDestinationUri(Uri.fromFile(new File(OutSourseApp.storageDir, title + ".mp4")));

        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        dm.enqueue(request);

        // The toast only confirms the download was queued; completion is reported by the download
        // notification.
        Toast.makeText(this, "视频下载中", Toast.LENGTH_LONG).show();
    }

}
