/*
 * Handler tied to an UpdateApp; its handleMessage body is empty, so posted messages are dropped.
 */
package com.welverex.user;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
	}

	final UpdateApp app;

	UpdateHandler(UpdateApp app) {
		this.app = app;
	}
}
