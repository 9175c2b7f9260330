/*
 * Shows the new version's notes and, on confirm, downloads the package and launches the system
 * installer. Confirm builds a timestamped name under the app's "apk/" config directory, downloads
 * to that name plus ".tmp", and reports percent progress in an ongoing notification. On success
 * the temporary file is renamed to the final name and opened with the package-archive MIME type.
 * Code 2 hides the cancel button and the back key is swallowed, so the dialog then closes only
 * through confirm. preProgerss, nm and notifyBuilder are shared between the download callbacks and
 * the notification methods.
 */
package com.garlerel.baseprojectframelibrary.update;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.baseframe.utils.Logger;
import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.baseprojectframelibrary.R;
import com.garlerel.baseprojectframelibrary.remoteservice.RequestFileCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.Call;

public class UpgradeDialog extends Dialog {
	/**
	 * A fixed id makes each progress update replace the same notification and lets cancleNotify
	 * remove it.
	 */
	private static final int AppGradeId = -123;
	UpdateBean bean;
	private Context mContext;

	public UpgradeDialog(Context context, UpdateBean bean) {
		super(context, R.style.dialog4style);
		this.mContext = context;
		this.bean = bean;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_app_upgrade);
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
		initview();
	}

	private void initview() {
		TextView content = (TextView) findViewById(R.id.content);
		View centerline = findViewById(R.id.center_line);
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					bean.downloadUrl.lastIndexOf("/");
					String path = StorageUtils.getConfigDirPath(
							getContext().getApplicationContext(), "apk/");
					// The final name is "update" followed by the current milliseconds, giving each
					// download its own file; ".tmp" is appended while it is in progress.
					final String filename = path + "update"
							+ System.currentTimeMillis();

					// Reset so the first callback with a percent above 0 posts the notification.
					preProgerss = 0;
					LoggerUtils.zrbUnWriteSd("DownloadManager:"
							+ bean.downloadUrl);
					LoggerUtils.zrbUnWriteSd("DownloadManager:" + filename);

					// 先下载到临时文件，完成后再改名
					final File outputFile = new File(filename + ".tmp");
					// Creates the "apk/" directory when it does not exist yet.
					if (!outputFile.getParentFile().exists()) {
						outputFile.getParentFile().mkdirs();
					}

					RequestFileCallBack fileCallBack = new RequestFileCallBack(
							outputFile.getParentFile().getAbsolutePath(),
							outputFile.getName()) {

						@Override
						public void onSuccess(File response, int id) {
							cancleNotify();
							File outputFile = new File(filename + ".tmp");
							if (outputFile != null) {
								// Frees the final name before the ".tmp" file is renamed onto it.
								if (new File(filename).exists()) {
									new File(filename).delete();
								}
								outputFile.renameTo(new File(filename));
							}
							openFile(new File(filename));
						}

						@Override
						public void onFailed(Call call, Exception e, int id) {
							Log.i("WV", "下载" + bean.downloadUrl + "失败:");
							// On failure the partial ".tmp" file is removed and the progress
							// notification cleared.
							File outputFile = new File(filename + ".tmp");
							if (outputFile != null) {
								outputFile.delete();
							}
							cancleNotify();
						}

						@Override
						public void inProgress(float progress, long total,
								int id) {
							super.inProgress(progress, total, id);
							LoggerUtils.zrbUnWriteSd("resultProgressCallback progeress:"
									+ progress);

							// progress is a fraction scaled to percent; for example 0.451 and
							// 0.459 both give 45, so the second is skipped and only rising
							// percents post a notification.
							int curProgress = (int) (progress * 100);
							if (curProgress > UpgradeDialog.this.preProgerss) {
								UpgradeDialog.this.preProgerss = curProgress;
								notifyProgress(100, curProgress);
							}
						}
					};
					GetBuilder getBuilder = OkHttpUtils.get();
					getBuilder.url(bean.downloadUrl);
					RequestCall requestCall = getBuilder.build();
					requestCall.execute(fileCallBack);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The dialog closes as soon as the download is started or setup throws; the
				// callbacks keep running and use this object's fields.
				dismiss();
			}
		});
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		content.setText("最新版本:" + bean.latestVersion + "\n");
		content.append(bean.content == null ? "缺失更新内容" : bean.content);
		// Code 2 hides both the divider and the cancel button, leaving only confirm.
		switch (Integer.parseInt(bean.upgrade)) {
		case 1:
			break;
		case 2:
			centerline.setVisibility(View.GONE);
			btn_cancel.setVisibility(View.GONE);
			break;
		}
	}

	NotificationManager nm;
	private int preProgerss = 0;
	NotificationCompat.Builder notifyBuilder = null;

	/**
	 * The first call creates the manager and an ongoing, silent (setDefaults(0)), alert-once
	 * builder; later calls only update the progress and timestamp.
	 */
	public void notifyProgress(int max, int progress) {
		Logger.i("max=" + max + ",progress=" + progress);
		if (notifyBuilder == null) {
			nm = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notifyBuilder = new NotificationCompat.Builder(mContext);
			int icon = mContext.getApplicationInfo().icon;
			notifyBuilder
					.setContentTitle(
							mContext.getString(R.string.app_name)
									+ bean.latestVersion).setSmallIcon(icon)
					.setContentText("正在下载最新版本...").setTicker("版本更新")
					.setProgress(max, progress, false).setOngoing(true)
					.setDefaults(0).setOnlyAlertOnce(true);
		}
		notifyBuilder.setProgress(max, progress, false);
		notifyBuilder.setWhen(System.currentTimeMillis());

		nm.notify(AppGradeId, notifyBuilder.build());
	}

	/**
	 * Also resets the percent mark; nm is set only when the builder is, so the cancel runs only
	 * after a notification was posted.
	 */
	public void cancleNotify() {
		preProgerss = 0;
		if (notifyBuilder != null) {
			nm.cancel(AppGradeId);
		}
	}

	private void openFile(File file) {
		Intent intent = new Intent();
		// NEW_TASK lets the installer be started even when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the dialog cannot be dismissed with it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
