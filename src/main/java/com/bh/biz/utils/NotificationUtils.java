/*
 * Plays a raw resource sound once through the ringtone player.
 */
package com.bh.biz.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public class NotificationUtils {
	private NotificationManager notificationManager;
	private Notification notification;
	private Context context;

	public NotificationUtils(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
	}

	public void playVoice(int rawId) {
		Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + rawId);
		Ringtone rt = RingtoneManager.getRingtone(context, uri);
		rt.play();
	}
	
}
