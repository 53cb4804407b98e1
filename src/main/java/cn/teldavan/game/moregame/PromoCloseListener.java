/*
 * Handles the banner's close button: when the banner is showing, it plays the exit animation
 * matching its gravity, clears PromoBanner.visible and hides the page layout.
 */
package cn.teldavan.game.moregame;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class PromoCloseListener implements OnClickListener {
	
	@Override
	public final void onClick(View v) {
		// Further clicks after closing do nothing because visible is already false.
		if (PromoBanner.visible) {
			int exitAnim = R.anim.bottom_out;
	        if(PromoBanner.gravity == Gravity.TOP){
	        	exitAnim = R.anim.top_out;
	        }
	        
			Animation animation = AnimationUtils.loadAnimation(PromoBanner.appContext, exitAnim);
			PromoBanner.adBanner.startAnimation(animation);
			
			PromoBanner.visible = false;
			PromoBanner.pageLayout.setVisibility(View.GONE);
		}
	}
}
