package com.ixvitra.manga.spectrum.utils.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast from any thread; loaders call it from worker threads too.
 */
public final class ToastHelper {

	public static void show(Context context, int message) {
		show(context, message, false);
	}

	public static void show(Context context, int message, boolean longDuration) {
		new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message,
				longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
	}
}
