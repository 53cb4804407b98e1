package cn.uc.gamesdk.net;

import android.view.View;

/** A button that sends a request and takes its reply. */
public interface RequestCallback extends SyncRequestCallback, View.OnClickListener {
}
