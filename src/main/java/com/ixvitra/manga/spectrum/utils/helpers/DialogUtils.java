/*
 * Builds and shows the app's alert dialogs using a shared dialog theme. Most helpers start from
 * createDialogBuilder, set a title and message, and wire the positive button to open another
 * screen, the store URL or app settings. A null negative listener just closes the dialog. The
 * progress dialog is returned unshown, for the caller to show and dismiss.
 */
package com.ixvitra.manga.spectrum.utils.helpers;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;

import com.ixvitra.manga.spectrum.App;
import com.ixvitra.manga.spectrum.R;
import com.ixvitra.manga.spectrum.activities.PointStoreActivity;
import com.ixvitra.manga.spectrum.activities.base.BaseActivity;
import com.ixvitra.manga.spectrum.activities.settings.VerifyAccountActivity;
import com.ixvitra.manga.spectrum.activities.user.LoginActivity;

public abstract class DialogUtils {
	public static Builder createDialogBuilder(Activity activity) {
		return new Builder(activity, R.style.Theme_CustomDialog);
	}

	/**
	 * With isCancel false, back presses and outside taps cannot close the dialog, so it closes
	 * only through its buttons or code.
	 */
	public static Builder createDialogBuilderWithCancel(Activity activity, boolean isCancel) {
		Builder dialogBuilder = createDialogBuilder(activity);
		dialogBuilder.setCancelable(isCancel);
		return dialogBuilder;
	}

	/**
	 * Skips a null window. Otherwise the themed window background is replaced by a clear one, so
	 * only the dialog's own layout shows.
	 */
	private static void makeWindowTransparent(Window dialogWindow) {
		if (dialogWindow != null) {
			dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

	}

	public static void showNoDiamondsDialog(BaseActivity activity) {
		Builder dialogBuilder = createDialogBuilder(activity);
		dialogBuilder.setMessage(R.string.no_dpts);
		dialogBuilder.setTitle(R.string.oops);
		dialogBuilder.setPositiveButton(R.string.purchase_dpts, (dialog, which) -> PointStoreActivity.start(activity));
		dialogBuilder.setNegativeButton(android.R.string.no, null);
		dialogBuilder.show();
	}

	/**
	 * The dialog is non-cancelable, has a transparent window and is not shown here. The caller
	 * must call show() and later dismiss(), since neither back nor an outside tap closes it.
	 */
	public static AlertDialog createProgressDialog(Activity activity) {
		Builder dialogBuilder = new Builder(activity, R.style.Theme_CustomProgressDialog);
		dialogBuilder.setView(R.layout.progress_dialog);
		dialogBuilder.setCancelable(false);
		AlertDialog dialog = dialogBuilder.create();
		makeWindowTransparent(dialog.getWindow());
		return dialog;
	}

	public static void showGenericErrorDialog(Activity activity) {
		Builder dialogBuilder = createDialogBuilder(activity);
		dialogBuilder.setMessage(R.string.generic_error);
		dialogBuilder.setTitle(R.string.oops);
		dialogBuilder.setPositiveButton(android.R.string.ok, null);
		dialogBuilder.show();
	}

	public static void showBatchDownloadDialog(Activity activity) {
		Builder dialogBuilder = createDialogBuilder(activity);
		dialogBuilder.setTitle(R.string.get_batch_download_title);
		dialogBuilder.setMessage(R.string.get_batch_download);
		// As in the no-points dialog, OK leads to the point store.
		dialogBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> PointStoreActivity.start(activity));
		dialogBuilder.setNegativeButton(android.R.string.cancel, null);
		dialogBuilder.show();
	}

	public static void showMustLoginDialog(Activity activity) {
		Builder dialogBuilder = createDialogBuilder(activity);
		dialogBuilder.setMessage(R.string.must_login);
		dialogBuilder.setTitle(R.string.login);
		dialogBuilder.setPositiveButton(android.R.string.yes, (dialog, which) -> LoginActivity.start(activity));
		dialogBuilder.setNegativeButton(android.R.string.no, null);
		dialogBuilder.show();
	}

	/**
	 * Cannot be cancelled, and each dismissal shows a new copy. This includes the dismissal after
	 * a tap on Update, because AlertDialog buttons dismiss the dialog after their listener runs.
	 */
	public static void showUpdateDialog(Activity activity) {
		Builder dialogBuilder = createDialogBuilderWithCancel(activity, false);
		dialogBuilder.setTitle(R.string.must_update_title);
		dialogBuilder.setMessage(R.string.must_update);
		// Opens the store link from a string resource through App, not through the activity.
		dialogBuilder.setPositiveButton(R.string.update, (dialog, which) -> App.openUrlFromRes(R.string.app_store_url));
		// the update prompt comes back whenever it is dismissed
		dialogBuilder.setOnDismissListener(dialog -> showUpdateDialog(activity));
		dialogBuilder.show();
	}

	/**
	 * OK sends the user to the app's settings screen via App.getInstance(), where the write
	 * permission can be granted.
	 */
	public static void showWritePermissionDialog(Activity activity) {
		Builder dialogBuilder = createDialogBuilder(activity);
		dialogBuilder.setMessage(R.string.write_permission);
		dialogBuilder.setTitle(R.string.permission_title);
		dialogBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> App.getInstance().openAppSettings());
		dialogBuilder.setNegativeButton(android.R.string.cancel, null);
		dialogBuilder.show();
	}

	public static void showVerifyErrorDialog(Activity activity) {
		Builder dialogBuilder = createDialogBuilder(activity);
		dialogBuilder.setMessage(R.string.verify_error);
		dialogBuilder.setTitle(R.string.verify_error_title);
		dialogBuilder.setPositiveButton(android.R.string.yes, (dialog, which) -> VerifyAccountActivity.start(activity));
		dialogBuilder.setNegativeButton(android.R.string.no, null);
		dialogBuilder.show();
	}
}
