/*
 * Builds a horizontal user bar with a framed head image, a column holding a tag and name row plus
 * a row of gold medal and bean counts, and a pay button on the right. The bar's background, icons
 * and button come from Tool.loadDrawable. The setters update single children. setGoldText and
 * setBeanText add the same label prefix the constructor shows, and setHeadImage falls back to the
 * default icon on null. The bar is 56 dp tall when the screen width is exactly 240, and 60 dp
 * otherwise.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.controller.data.ClassInfo;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSButton;

public class UserSimpleInfoView extends LinearLayout {
    private Context context;

    private LinearLayout rootLayout;
    private LinearLayout infoLayout;
    private ImageView headImage;
    private ImageView headFrame;
    private ImageView beanIcon;
    private ImageView medalIcon;
    private CSButton payButton;
    private TextView nameText;
    private TextView goldText;
    private TextView beanText;
    private TextView tagText;
    public UserSimpleInfoView(Context c) {
        super(c);

        this.context = c;
        this.rootLayout = new LinearLayout(this.context);
        // Orientation 0 is horizontal: head frame, info column and pay button, left to right.
        this.rootLayout.setOrientation(0);
        this.rootLayout.setBackgroundDrawable(Tool.loadDrawable("bg_user.png"));
        this.rootLayout.setPadding(Tool.dipToPx(5), 0, 0, 0);
        FrameLayout headLayout = new FrameLayout(this.context);
        headLayout.setBackgroundDrawable(Tool.loadDrawable("bg_head.png"));
        this.headImage = new ImageView(this.context);
        this.headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.headImage.setImageDrawable(Tool.getDefaultIcon());
        // The 38x38 dp head image is cropped to fill its square and centred in the framed
        // background. The gold overlay added next sits at the top right, 1 dp down.
        FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(Tool.dipToPx(38), Tool.dipToPx(38));
        headParams.gravity = Gravity.CENTER;
        headLayout.addView(this.headImage, headParams);

        this.headFrame = new ImageView(this.context);
        headFrame.setImageDrawable(Tool.loadDrawable("bg_head_gold.png"));
        FrameLayout.LayoutParams headFrameParams = new FrameLayout.LayoutParams(-2, -2);
        headFrameParams.setMargins(0, Tool.dipToPx(1), 0, 0);
        headFrameParams.gravity = Gravity.RIGHT;
        headFrame.setLayoutParams(headFrameParams);
        headLayout.addView(headFrame);

        // The head frame is 45x46 dp and vertically centred in the bar.
        LayoutParams headLayoutParams = new LayoutParams(Tool.dipToPx(45), Tool.dipToPx(46));
        headLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.rootLayout.addView(headLayout, headLayoutParams);
        this.infoLayout = new LinearLayout(this.context);
        this.infoLayout.setOrientation(1);
        // Weight 1 gives the info column all the width the head frame and pay button leave, at a
        // height of 60 dp.
        LayoutParams infoParams = new LayoutParams(-1, Tool.dipToPx(60), 1.0F);
        infoParams.gravity = Gravity.CENTER_VERTICAL;
        this.infoLayout.setLayoutParams(infoParams);
        LinearLayout nameLayout = new LinearLayout(this.context);
        nameLayout.setOrientation(0);
        this.tagText = new TextView(this.context);
        // Ids 165 to 168 mark the tag, name, bean and gold text views.
        this.tagText.setId(165);
        this.tagText.setTextSize(13.0F);
        this.tagText.setBackgroundDrawable(Tool.loadDrawable("bg_head_extra.png"));
        this.nameText = new TextView(this.context);
        this.nameText.setId(166);
        this.nameText.setTextSize(16.0F);
        this.nameText.setSingleLine();
        this.nameText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams nameTextParams = new LayoutParams(-2, -2);
        nameTextParams.gravity = Gravity.RIGHT;
        // The name sits 10 dp right of the tag, on one line, and is cut with an ellipsis when too
        // long.
        nameTextParams.setMargins(Tool.dipToPx(10), 0, 0, 0);
        nameLayout.addView(tagText);
        nameLayout.addView(nameText, nameTextParams);
        nameLayout.setPadding(0, Tool.dipToPx(7), 0, 0);
        this.infoLayout.addView(nameLayout);
        LinearLayout goldLayout = new LinearLayout(this.context);
        goldLayout.setOrientation(0);
        goldLayout.setPadding(Tool.dipToPx(5), Tool.dipToPx(5), 0, 0);
        this.medalIcon = new ImageView(this.context);
        this.medalIcon.setImageDrawable(Tool.loadDrawable("icon_gold_medal.png"));
        this.goldText = new TextView(this.context);
        this.goldText.setId(168);
        this.goldText.setText("金牌:");
        this.goldText.setTextSize(12.0F);
        this.goldText.setPadding(0, 0, Tool.dipToPx(10), 0);
        // Gold text is limited to 80 dp wide and two lines, so a long value wraps once before the
        // bean icon follows.
        this.goldText.setMaxWidth(Tool.dipToPx(80));
		this.goldText.setLines(2);
        this.beanIcon = new ImageView(this.context);
        this.beanIcon.setImageDrawable(Tool.loadDrawable("icon_tom_bean.png"));
        this.beanText = new TextView(this.context);
        this.beanText.setId(167);
        this.beanText.setText("游戏豆:");
        this.beanText.setTextSize(12.0F);
        LayoutParams infoTextParams = new LayoutParams(-2, Tool.dipToPx(60));
        infoTextParams.gravity = Gravity.CENTER_VERTICAL;
        LayoutParams beanIconParams = new LayoutParams(-2, -2);
        beanIconParams.setMargins(0, Tool.dipToPx(5), 0, 0);
        // Both icons share one params object, giving each a 5 dp top margin to line up with the
        // text beside it.
        goldLayout.addView(this.medalIcon, beanIconParams);
        goldLayout.addView(this.goldText);
        goldLayout.addView(this.beanIcon, beanIconParams);
        goldLayout.addView(this.beanText);
        this.infoLayout.addView(goldLayout);
        this.rootLayout.addView(this.infoLayout);
        this.payButton = new CSButton(this.context);
        // The label is set only when the context's class equals PkAreaActivity exactly; a subclass
        // does not match. It comes from ClassInfo for that class. In every other case the button
        // starts empty until setPayText sets it.
        if (this.context.getClass().equals(PkAreaActivity.class))
        this.payButton.setText(ClassInfo.forClass(this.context.getClass()).label);
        this.payButton.setBackgroundDrawable(Tool.loadDrawable("btn_extra_pay.png"));
        // -1 is opaque white text on the pay button background.
        this.payButton.setTextColor(-1);
        LayoutParams payButtonParams = new LayoutParams(Tool.dipToPx(65), Tool.dipToPx(34)); //充值
        payButtonParams.setMargins(Tool.dipToPx(5), 0, Tool.dipToPx(5), 0);
        payButtonParams.gravity = Gravity.CENTER_VERTICAL;
        this.rootLayout.addView(this.payButton, payButtonParams);
        // The bar is 56 dp tall only at a width of exactly 240, and 60 dp at every other width.
        if (MsgManager.getScreenWidth() == 240)
        	addView(this.rootLayout, new LayoutParams(-1, Tool.dipToPx(56)));
        else
        	addView(this.rootLayout, new LayoutParams(-1, Tool.dipToPx(60)));
    }

    /**
     * Returns whatever label the button holds: the one from the constructor, or the last one set
     * through setPayText.
     */
    public final String getButtonText() {
        return this.payButton.getText().toString();
    }

    public final void setHeadImage(Bitmap bitmap) {
        // A null bitmap puts back the default icon instead of leaving the previous head image.
        if (bitmap == null)
        {
            this.headImage.setImageDrawable(Tool.getDefaultIcon());
            return;
        }
        this.headImage.setImageBitmap(bitmap);
    }

    public final void setPayClickListener(android.view.View.OnClickListener listener) {
        this.payButton.setOnClickListener(listener);
    }

    public final void setPayText(String text) {
        this.payButton.setText(text);
    }

    public final void setNameText(String text) {
        this.nameText.setText(text);
    }

	public final void setTagText(String text) {
		this.tagText.setText(text);
	}
    public final void setGoldText(String text) {
        // The argument is appended after the fixed label, so passing "3" shows the label followed
        // by 3. setBeanText works the same way for beans.
        this.goldText.setText("金牌:" + text);
    }

    public final void setBeanText(String text) {
        this.beanText.setText("游戏豆:" + text);
    }
}
