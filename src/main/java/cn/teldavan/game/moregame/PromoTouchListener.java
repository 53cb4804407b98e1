/*
 * Opens the promoted game's download address in an external viewer when the user lifts a finger on
 * the visible banner.
 */
package cn.teldavan.game.moregame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/*******************
 *  当推广页被点击时
 *  在这里展示下载页
 *******************/
final class PromoTouchListener implements OnTouchListener {
	
	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
			if (PromoBanner.visible) {
				// An empty or missing address only logs an error.
				if (PromoBanner.urls[1] != null && !PromoBanner.urls[1].equals("")){
					// 打开下载链接
					Uri uri = Uri.parse(PromoBanner.urls[1]);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					((Activity)PromoBanner.appContext).startActivity(intent);
				}else{
					System.err.println("连接不可用，请检查后台配置，然后再试！！！！");
				}
			}
		}
		// Returning false lets the WebView still handle the touch itself.
		return false;
	}

}
