/*
 * Builds a vertical panel that holds a loading text and hidden row items: two rows when the screen
 * width is 240, three otherwise. The caller fills rows through getItems and then calls
 * updateItemVisibility with a code that shows or hides particular rows. showMessage puts text back
 * in place of all rows. Row icon and detail ids come from the public iconIds and nameIds arrays,
 * so listeners can tell rows apart by view id.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;

import java.util.ArrayList;

public class GameDynamicView extends LinearLayout {
	
	private Context context;
	/**
	 * Index i of each array belongs to row i, and the build loop reads at most three entries,
	 * matching these lengths.
	 */
	public static final int[] iconIds = {48, 64, 80};
	public static final int[] nameIds = {96, 112, 128};
	private String[] itemTags = {"game_dynamic_item1", "game_dynamic_item2", "game_dynamic_item3"};

	private LinearLayout listLayout;

	private LinearLayout.LayoutParams itemParams;
	private TextView loadingText;
	
	private ArrayList items;

	public GameDynamicView(Context context) {
		super(context);
		this.context = context;
		buildViews();
	}

	private void buildViews() {

		listLayout = new LinearLayout(this.context);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.setPadding(0, 0, 0, Tool.dipToPx(2));

		loadingText = new TextView(this.context);
		loadingText.setText("正在加载中");
		loadingText.setTextColor(Color.BLACK);
		loadingText.setTextSize(14);

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.setMargins(Tool.dipToPx(10), 0, 0, 0);
		listLayout.addView(loadingText, textParams);
		
		// One params object is shared by every row, with weight 1 so the rows split the height
		// evenly.
		itemParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);

		items = new ArrayList();
		// 宽度为240的屏幕只显示两项
		int length = (MsgManager.getScreenWidth() == 240) ? 2 : 3;
		for (int i = 0; i < length; i++) {

			GameDynamicViewListItem view = new GameDynamicViewListItem(this.context);
			view.setTag(itemTags[i]);
			view.setIconId(iconIds[i]);
			view.setDetailId(nameIds[i]);
			view.setVisibility(View.GONE);
			items.add(view);
			
			listLayout.addView(view, itemParams);
		}

		LinearLayout.LayoutParams listLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(listLayout, listLayoutParams);
	}

	public final ArrayList getItems() { return items; }
	/**
	 * Changes the shared params, so the margin applies to every row at once; bottom is given in
	 * dp.
	 */
	public final void setBottomMargin(int bottom) {
		itemParams.setMargins(0, 0, 0, Tool.dipToPx(bottom));
	}

	/**
	 * Rows are hidden here and stay hidden until a later updateItemVisibility call shows them.
	 */
	public final void showMessage(String message) {
		if (loadingText != null) {
			loadingText.setVisibility(View.VISIBLE);
			for (int i = 0; i < items.size(); i++)
				((GameDynamicViewListItem) items.get(i)).setVisibility(View.GONE);
			loadingText.setText(message);
		}
	}
	/**
	 * The loading text is always hidden first. Code 1 hides row 0, 2 hides rows 1 and 2, 3 hides
	 * row 2, 0 shows rows 1 and 2, and -1 shows row 0. Any other value changes only the loading
	 * text.
	 */
	public final void updateItemVisibility(int size) {
		loadingText.setVisibility(View.GONE);
		
		if (size == 1) {
			((GameDynamicViewListItem) items.get(0)).setVisibility(View.GONE);
		} else if (size == 3) {
			// A 240-wide screen has no third row, so items.get(2) would be out of range there.
			if (MsgManager.getScreenWidth() != 240) {
				((GameDynamicViewListItem) items.get(2)).setVisibility(View.GONE);
				((GameDynamicViewListItem) items.get(2)).clearText();
			}
		} else if (size == 2) {
			((GameDynamicViewListItem) items.get(1)).setVisibility(View.GONE);
			((GameDynamicViewListItem) items.get(1)).clearText();
			if (MsgManager.getScreenWidth() != 240) {
				((GameDynamicViewListItem) items.get(2)).setVisibility(View.GONE);
				((GameDynamicViewListItem) items.get(2)).clearText();
			}
		} else if (size == 0) {
			((GameDynamicViewListItem) items.get(1)).setVisibility(View.VISIBLE);
			if (MsgManager.getScreenWidth() != 240) {
				((GameDynamicViewListItem) items.get(2)).setVisibility(View.VISIBLE);
			}
		} else if (size == -1) {
			((GameDynamicViewListItem) items.get(0)).setVisibility(View.VISIBLE);
		}
	}
}
