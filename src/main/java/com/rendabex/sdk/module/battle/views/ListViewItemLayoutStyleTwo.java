/*
 * Builds one battle card in code: a background panel with a header row (a letter icon, a bold
 * fixed title and the declaration text) above a row of itemCount equal-width player cells, each a
 * GridViewItemLayoutStyleTwo. The count is set at construction, and buildViews records each cell
 * in itemViews by its position. bindData then shows a BattleItem: the declaration goes into the
 * header, and player i goes into cell i. The AttributeSet constructor keeps the count at 0 and
 * runs no build step, so bindData finds no cells and no header.
 */
package com.rendabex.sdk.module.battle.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.module.battle.model.BattleItem;
import com.rendabex.sdk.module.battle.model.BattlePlayer;
import com.rendabex.sdk.util.Tool;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewItemLayoutStyleTwo extends LinearLayout {
	private Context context = null;
	private TextPaint titlePaint = null;
	private TextView declarationView = null;
	/**
	 * Maps each cell's position, boxed as an Integer, to its GridViewItemLayoutStyleTwo. Lookups
	 * in bindData use the same int positions, which autobox to equal Integer keys.
	 */
	private HashMap itemViews = new HashMap();
	/**
	 * Number of player cells built. It is fixed once buildViews has run and serves as the loop
	 * bound in bindData.
	 */
	private int itemCount = 0;
	
	

	public ListViewItemLayoutStyleTwo(Context context,  AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public ListViewItemLayoutStyleTwo(Context context, int itemCount) {
		super(context);
		this.context = context;
		this.itemCount = itemCount;
		if (itemViews == null) {
			itemViews = new HashMap();
		}
		
		buildViews();

	}
	

	
	private void buildViews()
	{
		this.setOrientation(LinearLayout.VERTICAL);
		
		/*******生成可以变化的整体列表*******/
		LinearLayout view1 = new LinearLayout(this.context);
		view1.setOrientation(LinearLayout.VERTICAL);
		view1.setBackgroundDrawable(Tool.loadDrawable("item_bg.png"));
		LayoutParams listview_lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		listview_lp.setMargins(Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(5));
		view1.setLayoutParams(listview_lp);
		// Bottom padding is 15 dip against 5 on the other sides, which leaves extra room under the
		// player row.
		view1.setPadding(Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(15));
		view1.setGravity(Gravity.CENTER_HORIZONTAL);
		
		/***********生成一行TextView(发起的或者对战中的)*********/
		LinearLayout runTextView = new LinearLayout(this.context);
		runTextView.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams textViewll_lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		runTextView.setLayoutParams(textViewll_lp);
		runTextView.setGravity(Gravity.CENTER_VERTICAL);
		
		/***********生成一行ImageView(发起的或者对战中的)*********/
		LinearLayout runImageView = new LinearLayout(this.context);
		runImageView.setOrientation(LinearLayout.HORIZONTAL);
		// The player row has weight 1, and each cell inside it also has weight 1, so the itemCount
		// cells share the width equally.
		LayoutParams ImageViewll_lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1.0f);
		ImageViewll_lp.setMargins(Tool.dipToPx(10), Tool.dipToPx(2), Tool.dipToPx(10), Tool.dipToPx(2));
		runImageView.setLayoutParams(ImageViewll_lp);
		
		
		
		ImageView ivTitle = new ImageView(this.context);
		ivTitle.setImageDrawable(Tool.loadDrawable("challenge_letter.png"));
		LayoutParams ivTitle_lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivTitle.setLayoutParams(ivTitle_lp);
		
		
		runTextView.addView(ivTitle);
		
		TextView battleTitle = new TextView(this.context);
		battleTitle.setText("战书宣言：");
		battleTitle.setTextColor(Color.BLACK);		
		battleTitle.setTextSize(14);
		battleTitle.setGravity(Gravity.CENTER_VERTICAL);
		battleTitle.setSingleLine(true);
		battleTitle.setEllipsize(TextUtils.TruncateAt.END);
		// The paint belongs to the title view, so turning on fake bold here draws the title text
		// bold.
		this.titlePaint = battleTitle.getPaint();
		titlePaint.setFakeBoldText(true);
		
		LayoutParams battleT_lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		battleTitle.setLayoutParams(battleT_lp);
		
		runTextView.addView(battleTitle);
		
		
		
		
		declarationView = new TextView(this.context);
		// Placeholder declaration shown until bindData sets the item's own text. It takes the rest
		// of the header width and is cut with an ellipsis.
		declarationView.setText("两军相逢，谁来PK！");
		declarationView.setTextColor(Color.BLACK);
		declarationView.setTextSize(14);
		declarationView.setGravity(Gravity.CENTER_VERTICAL);
		declarationView.setSingleLine(true);
		declarationView.setEllipsize(TextUtils.TruncateAt.END);
		LayoutParams t_lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1.0f);
		declarationView.setLayoutParams(t_lp);
		runTextView.addView(declarationView);
		

		for (int i = 0; i < itemCount; i++) {
			/*****
			 * 直接生成item，每个对象一个
			 * */
			
			LinearLayout itemLayout = new LinearLayout(context);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			LayoutParams itemLayout_lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
			itemLayout_lp.gravity = Gravity.CENTER;
			itemLayout.setLayoutParams(itemLayout_lp);					
			itemLayout.setGravity(Gravity.CENTER);
			
			
			// Each cell is built with a 40 dip picture and a nonzero name id, so each one gets a
			// name label.
			GridViewItemLayoutStyleTwo gridItemLayoutStyleTwo = new GridViewItemLayoutStyleTwo(this.context, 0x0F000010, 0x0F000100,
					0x0F001000, 0x0F010000, 40, (byte) 0);// 生成一个小方块
			itemViews.put(i, gridItemLayoutStyleTwo);
			itemLayout.addView(gridItemLayoutStyleTwo);
			runImageView.addView(itemLayout);
		}
		
		view1.addView(runTextView);
		view1.addView(runImageView);
		this.addView(view1);	
	}
	
	public void bindData(BattleItem battleItem)
	{
			// A null item clears every cell but leaves the header text unchanged.
			if(battleItem == null)
			{
				for(int index = 0;index < itemCount;index++){
					GridViewItemLayoutStyleTwo iconView = (GridViewItemLayoutStyleTwo)itemViews.get(index);
					if(iconView != null){
						iconView.clearItem();
					}
				}
				return;
			}
			
			ArrayList playerlist = battleItem.getPlayers();
			
			int player_count = playerlist.size();
			
			if(declarationView != null){
				String temp = battleItem.declaration;
			
				declarationView.setText(temp);
			}
			// Cells past the player count are cleared, and players past itemCount are not shown.
			// For example, with 3 cells and 2 players, cells 0 and 1 get players 0 and 1, and cell
			// 2 is cleared.
			for(int index = 0;index < itemCount;index++){
				
					GridViewItemLayoutStyleTwo iconView =(GridViewItemLayoutStyleTwo)itemViews.get(index);
					
					if(iconView != null){

						if(index < player_count){
							iconView.updateItem((BattlePlayer)playerlist.get(index));
						}
						else {
							iconView.clearItem();
						}
					}
				}
			}
	
}
