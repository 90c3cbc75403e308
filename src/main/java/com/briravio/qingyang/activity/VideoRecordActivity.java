/*
 * Records one video clip with MediaRecorder and hands the outcome back through the activity
 * result. A single button toggles between starting and stopping. Stopping, a failed start and
 * onDestroy each release the recorder before the screen goes away.
 */
package com.briravio.qingyang.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.briravio.common.base.BaseActivity;
import com.briravio.qingyang.R;

import java.io.File;

/**
 * 录制视频：102 + videouri 为文件路径；103 无法录制；104 用户离开
 */
public class VideoRecordActivity extends BaseActivity {
    private SurfaceView svRecord;
    private TextView tvRecord;
    private MediaRecorder mediaRecorder;
    private File videoFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void initView() {
        super.initView();
        svRecord = findViewById(R.id.sv_record);
        tvRecord = findViewById(R.id.tv_record);
        // Sets the default result first, so leaving by back press or any path that never sets
        // another code returns 104.
        setResult(104);
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaRecorder doubles as the recording flag: it is non-null from startRecord
                // until releaseRecorder clears it.
                if (mediaRecorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
    }

    private void startRecord() {
        // The name comes from the current time in milliseconds, so repeated recordings get
        // distinct files in the app-specific movies folder.
        videoFile = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), System.currentTimeMillis() + ".mp4");
        mediaRecorder = new MediaRecorder();
        try {
            // The order follows MediaRecorder's state rules: sources before setOutputFormat,
            // encoders and output file after it, then prepare before start. Reordering throws, and
            // that lands in the catch below.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
            mediaRecorder.setPreviewDisplay(svRecord.getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
            tvRecord.setText("完成");
        } catch (Exception e) {
            releaseRecorder();
            setResult(103);
            finish();
        }
    }

    private void stopRecord() {
        try {
            // stop throws a RuntimeException when no valid data was captured, as on a tap right
            // after starting; that case reports 103 instead of a path.
            mediaRecorder.stop();
            Intent intent = new Intent();
            intent.putExtra("videouri", videoFile.getAbsolutePath());
            setResult(102, intent);
        } catch (RuntimeException e) {
            setResult(103);
        }
        releaseRecorder();
        finish();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Covers destruction mid-recording; after stopRecord this is a no-op thanks to the null
        // check.
        releaseRecorder();
        super.onDestroy();
    }
}
