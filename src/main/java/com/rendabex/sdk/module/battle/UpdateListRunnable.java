/*
 * Refreshes the MyBattleActivity list, rebuilding the footer at the last page, then notifies the
 * adapter and shows the footer.
 */
package com.rendabex.sdk.module.battle;

final class UpdateListRunnable implements Runnable {
	
	private MyBattleActivity activity;
	
	UpdateListRunnable(MyBattleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {  
    	// For example, currentPage2 3 with totalPage 3 qualifies, while currentPage2 0 never does;
    	// the footer is rebuilt only when hasMore is also set.
    	if (activity.currentPage2 > 0 && activity.currentPage2 >= activity.totalPage) {
    		if (activity.hasMore) {
    			activity.listView.removeFooterView(activity.footerLayout);    			
    			activity.updateFooterLayout();
    		}
    	}
        
        if (activity.adapter != null) {
        	activity.adapter.notifyDataSetChanged();
        }
        	
    	activity.showFooterView();
	}
	
}
