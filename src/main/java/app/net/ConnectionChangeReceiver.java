/*
 * Shows short toasts naming the active network's type and the mobile network's type each time the
 * receiver gets a broadcast; the intent's contents are not read.
 */
package app.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		// Either toast is skipped when its NetworkInfo is null, so with no network up neither
		// appears.
		if(activeInfo != null){
			Toast.makeText(context,"Active Network Type : " + activeInfo.getTypeName(), Toast.LENGTH_SHORT).show();
		}
		if(mobileInfo != null){
			Toast.makeText(context,"Mobile Network Type : " + mobileInfo.getTypeName(), Toast.LENGTH_SHORT).show();
		}
	}
}
