/*
 * Passes a download dialog's completion on to its ThemeDownloadActivity.
 */
package com.welrovan.theme.store;

import com.welrovan.theme.store.dialog.ThemeDownloadDialog;

class ThemeDownloadDialogCallback implements ThemeDownloadDialog.OnFinishedListener {
    final ThemeDownloadActivity activity;
    final ThemeDownloadDialog dialog;

    ThemeDownloadDialogCallback(ThemeDownloadActivity activity, ThemeDownloadDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // com.welrovan.theme.store.dialog.ThemeDownloadDialog.OnFinishedListener
    public void onFinished() {
        // The activity handles the finished download first, and only then is the dialog that
        // reported it closed.
        this.activity.onThemeDownloaded();
        this.dialog.dismiss();
    }
}
