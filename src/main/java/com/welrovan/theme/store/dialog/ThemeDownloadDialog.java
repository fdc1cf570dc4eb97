/*
 * Shows a downloading message while a worker thread fetches the theme's preview image and saves it
 * as a PNG at its preview path. The result is then handed back to the main thread. On success the
 * listener is called; on failure the message changes and the dialog stays open.
 */
package com.welrovan.theme.store.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.data.ThemeData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Fetches a theme's preview from its URL into its preview file while showing progress, then tells
 * its listener; a failed fetch stays open with the failure shown.
 */
public class ThemeDownloadDialog extends Dialog {

    public interface OnFinishedListener {
        void onFinished();
    }

    private final ThemeData themeData;
    private final TextView message;
    /**
     * Read on the main thread only when the download ends, so a listener set just after show still
     * gets the call.
     */
    private OnFinishedListener listener;

    public ThemeDownloadDialog(Context context, ThemeData themeData) {
        super(context);
        this.themeData = themeData;
        message = new TextView(context);
        message.setText(R.string.theme_downloading);
        setContentView(message);
    }

    public void setOnFinishedListener(OnFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Bound to the main looper so the outcome is handled on the UI thread, where the TextView
        // may be changed.
        Handler handler = new Handler(Looper.getMainLooper());
        // Each call to show starts its own download thread.
        new Thread(() -> {
            boolean done = download();
            handler.post(() -> {
                if (!done) {
                    message.setText(R.string.theme_download_failed);
                } else if (listener != null) {
                    listener.onFinished();
                }
            });
        }).start();
    }

    private boolean download() {
        File file = new File(themeData.previewPath);
        try {
            // Picasso's get loads the image synchronously, which is why download runs off the main
            // thread.
            Bitmap bitmap = Picasso.get().load(themeData.previewUrl).get();
            // Creates any missing folders of the preview path before the stream opens the file.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException | RuntimeException e) {
            Log.w("ThemeDownloadDialog", "Download failed: " + themeData.previewUrl, e);
            // Removes a partly written file so no broken preview stays on disk.
            file.delete();
            return false;
        }
    }
}
