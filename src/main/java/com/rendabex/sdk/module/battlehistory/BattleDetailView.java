/*
 * Builds the battle detail panel: a title row, a list of the battle's players, and, only under
 * version flag "A", a cost line and a challenge-text box. setBattle fills the panel from a
 * BattleItem. It puts the current user first and marks every other player as selected.
 * getSelectedNames joins the selected names into a comma-separated string and records how many
 * there were. getSelectedCount reports that count, so getSelectedNames must run before it.
 */
package com.rendabex.sdk.module.battlehistory;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.module.battle.model.BattleItem;
import com.rendabex.sdk.module.battle.model.BattlePlayer;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSEditText;
import com.rendabex.sdk.widget.CSListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BattleDetailView extends LinearLayout{
	private Context context = null;
	private TextPaint paint = null;
	private CSEditText inputEdit = null;
	private TextView titleView = null;
	private TextView costView = null;
	private CSListView listView = null;
	private BattleDetailAdapter adapter = null;
	/**
	 * Row height in dp, used to cap the list at four rows (4 × 43 = 172 dp).
	 */
	private int itemHeight = 43;
	/**
	 * Starts as WRAP_CONTENT; setBattle replaces it with a fixed height once there are more than
	 * four players.
	 */
	private int listHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	private ArrayList battles = null;
	/**
	 * This is the list the adapter is built over. It is refilled in place rather than replaced so
	 * the adapter keeps seeing the current players.
	 */
	private ArrayList adapterData = new ArrayList();
	/**
	 * Set only by joinNames, so it stays 0 until getSelectedNames has run.
	 */
	private int selectedCount = 0;
	
	private HashMap itemCache = new HashMap();
	private HashMap viewCache = new HashMap(); 
	
	/**
	 * This constructor builds no child views, so getChallengeText returns null and setBattle only
	 * updates players through listView.
	 */
	public BattleDetailView(Context context, AttributeSet attributeSet){
		super(context, attributeSet);
		this.context = context;
	}
	
	public BattleDetailView(Context context){
		super(context);
		this.context = context;
		
		if(itemCache == null){
			itemCache = new HashMap();
		}
		
		if(viewCache == null){
			viewCache = new HashMap();
		}
		
		this.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout rootView = new LinearLayout(this.context);
		LayoutParams rootParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rootParams.gravity = Gravity.CENTER_HORIZONTAL;
		rootParams.setMargins(Tool.dipToPx(5), Tool.dipToPx(10), Tool.dipToPx(5), Tool.dipToPx(5));
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setLayoutParams(rootParams);
		
		LinearLayout titleContainer = new LinearLayout(this.context);
		titleContainer.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams titleContainerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleContainerParams.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
		titleContainer.setLayoutParams(titleContainerParams);
		titleContainer.setGravity(Gravity.CENTER_VERTICAL);
		
		ImageView imageView = new ImageView(this.context);
		imageView.setImageDrawable(Tool.loadDrawable("challenge_letter.png"));
		LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageParams.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
		imageView.setLayoutParams(imageParams);
		
		titleView = new TextView(this.context);
		LayoutParams titleTextParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
		titleTextParams.setMargins(Tool.dipToPx(5), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
		titleView.setLayoutParams(titleTextParams);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(14);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		paint = titleView.getPaint();
		paint.setFakeBoldText(true);
		
		titleContainer.addView(imageView);
		titleContainer.addView(titleView);
		
		LinearLayout listContainer = new LinearLayout(this.context);
		listContainer.setOrientation(LinearLayout.VERTICAL);
		LayoutParams listContainerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		listContainerParams.setMargins(Tool.dipToPx(25), Tool.dipToPx(5), Tool.dipToPx(15), Tool.dipToPx(2));
		listContainerParams.gravity = Gravity.CENTER;
		listContainer.setLayoutParams(listContainerParams);
		
		listView = new CSListView(this.context);
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		// The weight of 1 lets the list take the spare height while listHeight is still
		// WRAP_CONTENT.
		LayoutParams listViewParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, listHeight, 1);
		listViewParams.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
		listView.setLayoutParams(listViewParams);
		
		listContainer.addView(listView);
		
		LinearLayout costContainer = new LinearLayout(this.context);
		costContainer.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams costContainerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		costContainer.setLayoutParams(costContainerParams);
		
		TextView costTitle = new TextView(this.context);
		costTitle.setTextColor(Color.BLACK);
		costTitle.setTextSize(14);
		costTitle.setText("挑战宣言：");
		costTitle.setSingleLine(true);
		paint = costTitle.getPaint();
		paint.setFakeBoldText(true);
		LayoutParams costTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		costTitle.setLayoutParams(costTitleParams);
		costContainer.addView(costTitle);
		
		costView = new TextView(this.context);
		costView.setTextColor(Color.BLACK);
		costView.setTextSize(12);
		// The cost is read when the view is built; setBattle writes it again so each shown battle
		// uses the current value.
		costView.setText(String.format("PK需消耗%1$s游戏豆！",Utility.getChallengeCost()));
		costView.setSingleLine(true);
		costView.setEllipsize(TextUtils.TruncateAt.END);
		LayoutParams costTextParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
		costView.setLayoutParams(costTextParams);
		costContainer.addView(costView);
		
		inputEdit = new CSEditText(this.context);
		// The box is created even when it is not added below, so getChallengeText returns this
		// preset text under any other version flag.
		inputEdit.setText("放马过来吧，我是最强的！");
		inputEdit.setMaxLines(3);
		LayoutParams inputParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		inputEdit.setGravity(Gravity.TOP | Gravity.LEFT);
		inputEdit.setLayoutParams(inputParams);
		
		rootView.addView(titleContainer);
		rootView.addView(listContainer);
		// Only flag "A" shows the cost row and the editable challenge text.
		if("A".equals(Utility.getVersionFlag())){
			rootView.addView(costContainer);
			rootView.addView(inputEdit);
		}
		
		this.addView(rootView);
	}
	
	/**
	 * 先放入自己，再放入其他玩家（其他玩家标记为选中）
	 */
	private static ArrayList sortPlayers(BattleItem battle){
		// Makes two passes over the raw list so the current user comes first whatever their
		// position. For example, raw [B, me, C] gives [me (unselected), B (selected), C
		// (selected)]. A null battle or empty player list gives an empty list, never null.
		ArrayList battles = new ArrayList();
		if(battle != null){
			ArrayList rawBattles = battle.getPlayers();
			if(rawBattles != null && !rawBattles.isEmpty()){
				int size = rawBattles.size();
				for (int i = 0; i < size; i++) {
					BattlePlayer player = (BattlePlayer) rawBattles.get(i);
					// A null uid from Utility throws here, and again in the second loop.
					if(player != null && Utility.getUid().equals(player.userName)){
						player.selected = false;
						battles.add(player);
					}
				}
				
				for (int i = 0; i < size; i++) {
					BattlePlayer player = (BattlePlayer) rawBattles.get(i);
					if(player != null && !Utility.getUid().equals(player.userName)){
						player.selected = true;
						battles.add(player);
					}
				}
			}
		}
		return battles;
	}
	
	/**
	 * 函数说明：获取挑战宣言
	 */
	public final String getChallengeText(){
		String challenge = null;
		if(inputEdit != null){
			Editable text = inputEdit.getText();
			if (text != null) {
				challenge = text.toString();
			}
		}
		return challenge;
	}
	
	/**
	 * 函数说明：显示战书信息
	 */
	public final void setBattle(BattleItem battle){
		String title = null;
		if(battle != null){
			if(titleView != null){
				String status =  battle.getStatus();
				if(status != null){
					// Status "-1" is the finished state, which shows the win count. Any other
					// non-null status shows the in-progress title, and a null status leaves the
					// title untouched.
					if(status.equals("-1")){
						title = "恭喜您赢了，获得" + battle.winCount + "块金牌！";
					}else{
						title = "PK对战中，请稍后...";
					}
					titleView.setText(title);
				}
			}
			if(costView != null){
				title = String.format("PK需消耗%1$s游戏豆！", Utility.getChallengeCost());
				costView.setText(title);
			}
			
			battles = sortPlayers(battle);
			if (battles != null){
				// Up to four players keep the original layout params. Five or more fix the height
				// at 172 dp so the list scrolls inside the panel. The new params carry no weight.
				if(battles.size() > 4){
					listHeight = itemHeight * 4;
					LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Tool.dipToPx(listHeight));
					params.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
					listView.setLayoutParams(params);
				}
				
				if (adapterData == null) {
					adapterData = new ArrayList();
				}
				
				// The adapter's list is cleared and refilled from the sorted players, so a second
				// setBattle replaces the rows rather than appending.
				adapterData.clear();
				for (Iterator i = battles.iterator(); i.hasNext();){
					BattlePlayer player = (BattlePlayer) i.next();
					adapterData.add(player);
				}
				
				// The first call creates the adapter and attaches it; later calls only notify it,
				// because it already holds adapterData.
				if(adapter == null){
					adapter = new BattleDetailAdapter(context, adapterData);
					if(listView != null){
						listView.setAdapter(adapter);
					}
				}else{
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * 函数说明：获取选择的玩家名字
	 */
	public final String getSelectedNames(){
		ArrayList selectedPlayers = new ArrayList();
		// With no players loaded, null is passed on, and joinNames then returns null and resets
		// the count to 0.
		if(adapterData != null && !adapterData.isEmpty()){
			int size = adapterData.size();
			for (int i = 0; i < size; i++) {
				BattlePlayer player = (BattlePlayer) adapterData.get(i);
				if(player != null && player.selected){
					selectedPlayers.add(player);
				}
			}
		}else{
			selectedPlayers = null;
		}
		return joinNames(selectedPlayers);
	}
	/**
	 * 把选取的玩家的名字存放在一个String里，以逗号分隔，并统计个数
	 */
	private String joinNames(ArrayList selectedPlayers){
		// The count is reset on every call, so it always matches the most recent join.
		selectedCount = 0;
		if(selectedPlayers != null && !selectedPlayers.isEmpty()){
			int size = selectedPlayers.size();
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < size; i++) {
				BattlePlayer player = (BattlePlayer) selectedPlayers.get(i);
				// A player with a null name is skipped and not counted. For example, selected [B,
				// C] gives "B,C" with a count of 2.
				String tmp = player.userName;
				if(tmp != null){
					builder.append(tmp);
					if(i < size - 1){
						builder.append(',');
					}
					selectedCount++;
				}
			}
			return builder.toString();
		}
		return null;
	}
	
	/**
	 * 函数说明：获取选择个数
	 */
	public final int getSelectedCount(){
		if(selectedCount < 0){
			selectedCount = 0;
		}
		return selectedCount;
	}
}
