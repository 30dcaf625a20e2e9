/*
 * Hands the download to DownloadManager, which carries on in the background. The screen only
 * reports that the download started and shows the URL; it never tracks progress or completion.
 */
package com.braratra.Unity.view.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import com.braratra.Unity.R;

/**
 * Downloads the "url" extra with the system DownloadManager into the app's external files dir and
 * tells the user.
 */
public class DownActivity extends BaseActivity {

    private TextView downTV;

    @Override
    protected int getLayout() {
        return R.layout.activity_down;
    }

    @Override
    protected void initView() {
        setTitle("下载");
        downTV = findViewById(R.id.down_tv);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is guessed from the URL, so a URL ending in app.apk saves app.apk. Files
        // in the app's external files dir are removed when the app is uninstalled.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, null, null));
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);

        downTV.setText("正在下载…\n" + url);
        Toast.makeText(getContext(), "正在下载", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void initListener() {

    }
}
