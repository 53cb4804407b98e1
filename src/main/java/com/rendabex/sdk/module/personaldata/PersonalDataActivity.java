package com.rendabex.sdk.module.personaldata;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.message.ChargeResultCallback;
import com.rendabex.sdk.controller.message.LoginCallback;
import com.rendabex.sdk.controller.message.ProfileTask;
import com.rendabex.sdk.controller.message.UpdateUserInfoAction;
import com.rendabex.sdk.controller.message.UpdateUserInfoListener;
import com.rendabex.sdk.controller.message.UpdateUserInfoRequest;
import com.rendabex.sdk.controller.message.UserInfoRequest;
import com.rendabex.sdk.controller.message.UserShareAction;
import com.rendabex.sdk.controller.message.UserShareRequest;
import com.rendabex.sdk.controller.other.CmdCostInfoAction;
import com.rendabex.sdk.controller.view.UserPicView;
import com.rendabex.sdk.module.html.HtmlActivity;
import com.rendabex.sdk.module.service.SmsCallback;
import com.rendabex.sdk.module.taskwall.TaskWallActivity;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSButton;

/**
 * <p> @Description:个人详情界面
 */
public class PersonalDataActivity extends ActivityController implements View.OnClickListener, ChargeResultCallback, LoginCallback, UpdateUserInfoListener {
    private LinearLayout rootLayout;
    /**
     * Holds the nickname, sex and birthday values, in that order, matching the three row labels
     * built in onCreate.
     */
    private TextView[] infoValues = new TextView[3];
    /**
     * Holds one value per entry in labels and defaults, by the same index. Index 5 is the mobile
     * row, whose default text also decides whether the bind button is shown.
     */
    private TextView[] valueViews = new TextView[6];
    private String[] labels = new String[]
            {"等       级  ：", "T O M 豆  ：", "金       牌  ：", "我的战功 ：", "总  积  分 ：", "手  机  号 ："};
    private String[] defaults = new String[]
            {"上尉", "500个", "10个", "10战6胜", "2156464", "绑定手机号送游戏豆"};
    ImageView avatarView;
    CSButton bindButton;
    PopUpPersonalDetialModify modifyView;
    private BroadcastReceiver missionReceiver;

    private View.OnClickListener backListener = new PersonalDataClickListener(this);
    private View.OnClickListener modifyListener = new ModifyClickListener(this);
    SmsCallback bindCallback = new BindCallback(this);
    BindState bindState = new BindState(this);

    /**
     * ID枚举
     */
    private static final class ID {

        private static final int AVATAR = 39195;
        private static final int BASIC_INFO_MODIFY = 39196;
        private static final int BIND_BUTTON = 39197;
        private static final int TOM_LAYOUT = 39198;
        private static final int LAYOUT1 = 39193;
        private static final int LAYOUT2 = 39194;
    }

    /**
     * Shared across all instances and calls. parseBirthday writes into this array and returns it,
     * so each call overwrites the previous result.
     */
    public static String[] birthdayParts = new String[3];

    /**
     * 按"-"拆分生日，空的部分记为"0"
     */
    static String[] parseBirthday(String birthday) {
        CSLog.debug(PersonalDataActivity.class, "----birthday:" + birthday);
        if (birthday != null && !birthday.equals("") && !birthday.equals("ubirthday")) {
            String[] parts = birthday.split("-");
            int len = parts.length;
            for (int i = 0; i < len; i++) {
                if (parts[i] != null && !parts[i].equals("")) {
                    birthdayParts[i] = parts[i];
                } else {
                    birthdayParts[i] = "0";
                }
                CSLog.debug(PersonalDataActivity.class, birthdayParts[i]);
            }
        }
        return birthdayParts;

    }

    /**
     * The request is kept in currentRequest before it is executed, tagged with this screen's page
     * key.
     */
    static void submitModify(PersonalDataActivity activity, String nickname, String sex, String birthday, String extra) {
        activity.currentRequest = new UpdateUserInfoAction(activity, nickname, sex, birthday, extra, activity.getPageKey());
        activity.currentRequest.execute();
    }

    private UserPicView userPicView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these request codes are forwarded to the avatar picker. When data carries a
        // "parent" extra, the result is not forwarded.
        switch (requestCode) {
            case 181:
            case 182:
            case 183:
                if (data != null) {
                    String parentId = data.getStringExtra("parent");
                    if (parentId == null) {

                        userPicView.onActivityResult(requestCode, resultCode, data);
                    }
                } else {
                    if (!this.userPicOpen) {
                        userPicView.onActivityResult(requestCode, resultCode, data);
                        this.userPicOpen = false;

                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A fresh picker is built on each tap. onActivityResult forwards results to whichever
            // picker was created last.
            case ID.AVATAR:
                userPicView = new UserPicView(this, "");
                String title = "选择头像";
                showView(title, userPicView, null, null);
                userPicView.setListener(new AvatarLoadListener(this));
                break;
            case ID.BASIC_INFO_MODIFY:

                modifyView = new PopUpPersonalDetialModify(context);
                showViewWithCancel("个人详情修改", modifyView, "修改", modifyListener, "返回", backListener);
                break;
            case ID.BIND_BUTTON:
                // Binding is started through the handler rather than inline in the click callback.
                handler.post(new BindButtonRunnable(this));
                break;
            case ID.TOM_LAYOUT:
                Intent intent = new Intent(PersonalDataActivity.this, HtmlActivity.class);
                Bundle data = new Bundle();
                data.putInt("web_type", 3);
                intent.putExtras(data);

                startActivity(intent);
                break;
        }
    }

    @Override
    public final void onBindSuccess(UserInfoRequest request) {
        String message = request.getUserData().mobile;
        handler.post(new HideBindRunnable(this, message));
    }

    @Override
    public final void onUpdateUserInfoSuccess(UpdateUserInfoRequest response) {
        dismissAllDialogs();
        if (response.getUserData() != null) {
            handler.post(new UpdateSuccessRunnable(this, response));
        }
    }

    /**
     * index must be 0..2. It throws if onCreate has not yet built the views.
     */
    public final void setInfoText(String text, int index) {
        infoValues[index].setText(text);
    }

    public final void showInfo(String missionId, String gid) {
        UserShareAction shareAction = new UserShareAction(this);
        shareAction.setMissionId(missionId);
        shareAction.setType("");
        shareAction.setGid(gid);
        shareAction.setPageKey(getPageKey());
        currentRequest = shareAction;
        currentRequest.execute();
    }

    @Override
    public final boolean onShareFailure(UserShareRequest request) {
        handler.post(new ShowResponseToastRunnable(this, request));
        return request.isWithGold();
    }

    @Override
    public final void onBindFailure(UserInfoRequest request) {
        handler.post(new ShowMessageToastRunnable(this, request));

    }

    @Override
    public final void onUpdateUserInfoFailure(UpdateUserInfoRequest response) {
        dismissAllDialogs();
        handler.post(new ShowUpdateErrorToastRunnable(this, response));

    }

    /**
     * index must be 0..5, matching labels and defaults.
     */
    public final void setValueText(String text, int index) {
        valueViews[index].setText(text);
    }

    @Override
    public final boolean onShareSuccess(UserShareRequest request) {

        String gold = request.getGold();
        this.dismissAllDialogs();
        handler.post(new BindSuccessRunnable(this, gold));
        return request.isWithGold();

    }

    @Override
    public final void onMessage(String message) {
        handler.post(new ShowMessageToast(this, message));
    }

    @Override
    public final void onUpdateUserInfoError(String message) {
        dismissAllDialogs();
        handler.post(new ShowErrorToastRunnable(this, message));
    }

    @Override
    public final boolean shouldIntercept(String message) {
        handler.post(new ShowStringToastRunnable(this, message));
        // Always returns false after posting the prompt.
        return false;
    }

    public final void onBindRequested() {
        sendSms(Utility.getBindSmsNumber(), Utility.getBindSmsContent(), false, bindCallback);
    }

    /**
     * create the main UI
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSLog.debug(PersonalDataActivity.class, "onCreate-----");
        // Records the open time used by the one-minute bind check further down.
        TaskWallActivity.lastOpenTime = System.currentTimeMillis();
        // The bind SMS goes to the number, with the text, of the cost query's reply (tel, pf).
        CmdCostInfoAction costInfo = new CmdCostInfoAction(null, "6", "0");
        costInfo.setPageKey(getPageKey());
        costInfo.execute();
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        rootLayout.setBackgroundDrawable(Tool.getBackground());

        // Screens at density 240 get tighter spacing throughout this layout. This padding is
        // reused on the right side of every data row.
        int padding = MsgManager.getScreenWidth() == 240 ? 4 : 8;
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);

        mainLayout.setPadding(Tool.dipToPx(padding), 0, Tool.dipToPx(padding), 0);

        LinearLayout layout1 = new LinearLayout(context);
        LinearLayout.LayoutParams layout1Params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1.0f);
        layout1.setLayoutParams(layout1Params);
        layout1.setId(ID.LAYOUT1);
        layout1.setOrientation(LinearLayout.VERTICAL);
        int paddingTop, paddingBottom;
        if (MsgManager.getScreenWidth() == 240) {
            paddingTop = 1;
            paddingBottom = 6;
        } else if (MsgManager.getScreenWidth() == 320) {
            paddingTop = 11;
            paddingBottom = 4;
        } else {
            paddingTop = 11;
            paddingBottom = 10;
        }
        layout1.setPadding(0, Tool.dipToPx(paddingTop), 0, Tool.dipToPx(paddingBottom));

        LinearLayout modifyLayout = new LinearLayout(context);
        ViewGroup.LayoutParams modifyLayoutParams = new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        modifyLayout.setLayoutParams(modifyLayoutParams);
        TextView basicInfo = new TextView(context);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1.0f);
        basicInfo.setLayoutParams(infoParams);
        basicInfo.setText("个人详情");
        basicInfo.setTextColor(Color.BLACK);
        basicInfo.setTextSize(14.0f);
        modifyLayout.addView(basicInfo);
        LinearLayout modifyLayoutNew = new LinearLayout(context);
        LinearLayout.LayoutParams modifyLayoutParamsNew = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        modifyLayoutNew.setLayoutParams(modifyLayoutParamsNew);
        modifyLayoutNew.setGravity(53);
        CSButton modifyButton = new CSButton(context);
        modifyButton.setId(ID.BASIC_INFO_MODIFY);
        modifyButton.setOnClickListener(this);
        modifyButton.setText("修改");

        modifyLayoutNew.addView(modifyButton);
        modifyLayout.addView(modifyLayoutNew);
        layout1.addView(modifyLayout);

        LinearLayout avatarLayout = new LinearLayout(context);
        avatarLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The avatar is 53 dip square by default and 46 dip at density 240, matching the smaller
        // loading frame drawable chosen for that density.
        int size = 53;
        FrameLayout avatarFrameLayout = new FrameLayout(context);
        avatarFrameLayout.setId(ID.AVATAR);
        avatarFrameLayout.setOnClickListener(this);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT);
        if (MsgManager.getScreenWidth() != 240) {
            avatarParams.topMargin = Tool.dipToPx(6);
        }
        avatarFrameLayout.setLayoutParams(avatarParams);
        if (MsgManager.getScreenWidth() == 240) {
            avatarFrameLayout.setBackgroundDrawable(Tool.loadDrawable("head_loading_240.png"));
        } else {
            avatarFrameLayout.setBackgroundDrawable(Tool.loadDrawable("head_loading.png"));
        }
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setImageDrawable(Tool.getDefaultAvatar());
        if (MsgManager.getScreenWidth() == 240) {
            size = 46;
        }
        FrameLayout.LayoutParams imgparams = new FrameLayout.LayoutParams(Tool.dipToPx(size), Tool.dipToPx(size));
        imgparams.topMargin = Tool.dipToPx(3);
        imgparams.gravity = Gravity.CENTER_HORIZONTAL;
        avatarFrameLayout.addView(avatarView, imgparams);
        avatarLayout.addView(avatarFrameLayout);

        LinearLayout layout2 = new LinearLayout(context);
        LinearLayout.LayoutParams layout2Params = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT, 1.0f);
        layout2.setLayoutParams(layout2Params);
        layout2.setId(ID.LAYOUT2);
        layout2.setGravity(Gravity.BOTTOM);
        LinearLayout basicInfoLayout = new LinearLayout(context);
        basicInfoLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams basicInfoLayoutParams = new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        basicInfoLayout.setLayoutParams(basicInfoLayoutParams);
        basicInfoLayout.setPadding(Tool.dipToPx(15), 0, 0, 0);

        String[] texts = new String[]
                {"昵称  :  ",
                        "性别  :  ",
                        "生日  :  "};

        // This vertical gap per density is applied both between the three info rows and as bottom
        // padding of each data row.
        int topMargin = 0;
        if (MsgManager.getScreenWidth() == 320) {
            topMargin = 4;
        } else if (MsgManager.getScreenWidth() == 240) {
            topMargin = 3;
        } else {
            topMargin = 10;
        }
        for (int i = 0; i < texts.length; i++) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            layoutParams.topMargin = Tool.dipToPx(topMargin);
            layout.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            TextView keys = new TextView(context);
            keys.setText(texts[i]);
            keys.setTextSize(13.0f);
            keys.setTextColor(Color.BLACK);
            keys.getPaint().setFakeBoldText(true);
            keys.setGravity(Gravity.BOTTOM);
            layout.addView(keys, params1);
            infoValues[i] = new TextView(context);
            infoValues[i].setTextSize(13.0f);
            infoValues[i].setTextColor(Color.BLACK);
            infoValues[i].setSingleLine();
            infoValues[i].setGravity(Gravity.BOTTOM);
            layout.addView(infoValues[i], params2);

            basicInfoLayout.addView(layout);
        }
        layout2.addView(basicInfoLayout);

        avatarLayout.addView(layout2);
        layout1.addView(avatarLayout);
        mainLayout.addView(layout1);
        rootLayout.addView(mainLayout);
        for (int i = 0; i < defaults.length; i++) {
            LinearLayout dataLayout = new LinearLayout(context);
            dataLayout.setGravity(Gravity.CENTER_VERTICAL);
            dataLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams dataLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            dataLayout.setPadding(Tool.dipToPx(13), 0, Tool.dipToPx(padding), Tool.dipToPx(topMargin));
            dataLayout.setLayoutParams(dataLayoutParams);
            LinearLayout.LayoutParams fixParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1.0f);
            LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            TextView label = new TextView(context);
            label.setText(labels[i]);
            label.setTextSize(13.0f);
            label.setTextColor(Color.BLACK);
            label.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            dataLayout.addView(label, labelLayoutParams);

            valueViews[i] = new TextView(context);
            valueViews[i].setText(defaults[i]);
            valueViews[i].setTextSize(13.0f);
            valueViews[i].setTextColor(Color.BLACK);
            // The level value wraps its content so the progress bar after it can take the
            // remaining weight. The other values take the weight themselves.
            if (i == 0) {
                dataLayout.addView(valueViews[i], wrapParams);
            } else {
                dataLayout.addView(valueViews[i], fixParams);
            }

            ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

            // Progress is only set when both values are non-empty and not the "umaxpoint"/"upoint"
            // placeholders. Integer.parseInt throws NumberFormatException for any other
            // non-numeric text.
            if (Utility.getUserInfo().maxPoint != null && !Utility.getUserInfo().maxPoint.equals("") && Utility.getUserInfo().point != null && !Utility.getUserInfo().point.equals("")) {
                if (!Utility.getUserInfo().maxPoint.equals("umaxpoint") && !Utility.getUserInfo().point.equals("upoint")) {
                    progressBar.setMax(Integer.parseInt(Utility.getUserInfo().maxPoint));
                    progressBar.setProgress(Integer.parseInt(Utility.getUserInfo().point));
                }

            }
            setProgressBarVisibility(true);
            LinearLayout levelLinearLayout = new LinearLayout(this);
            levelLinearLayout.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            layoutParams2.leftMargin = Tool.dipToPx(16);
            levelLinearLayout.addView(progressBar, layoutParams2);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1.0f);
            // The progress bar row is built on every pass but is only attached to the level row
            // (index 0).
            if (i == 0) {
                dataLayout.addView(levelLinearLayout, params3);
            }
            // A new button is created on every row pass, but it is only added to the layout on row
            // 5. The field ends up holding that last instance, which is the one hidden further
            // down when a mobile number exists.
            bindButton = new CSButton(context);
            bindButton.setId(ID.BIND_BUTTON);
            bindButton.setOnClickListener(this);
            // 上次绑定请求超过一分钟才可再次绑定
            if ((TaskWallActivity.lastOpenTime) - (TaskWallActivity.lastBindTime) > 60000L) {
                bindButton.setText("绑定");
            } else {
                bindButton.setText("绑定中");
            }

            if (i == 5) {
                // The bind button is only attached while row 5 still shows the default prompt
                // text. It is set from defaults just above, so at this point the condition always
                // holds.
                if (valueViews[5].getText().equals(defaults[5])) {
                    dataLayout.addView(bindButton, wrapParams);
                }
            }
            rootLayout.addView(dataLayout);
        }

        String title = "个人详情";
        initRootLayout(rootLayout, title, false);
        Bitmap avatarBitmap = Utility.getUserInfo().headBitmap;
        if (avatarBitmap == null) {
            avatarView.setImageDrawable(Tool.getDefaultAvatar());
        } else {
            avatarView.setImageBitmap(avatarBitmap);
        }

        // The display text is filled only after initRootLayout, when every TextView in infoValues
        // and valueViews exists. setInfoText and setValueText index those arrays directly.
        setInfoText(Utility.getUserInfo().name, 0);
        // The sex code maps "0" to 男, "1" to 女 and "2" to 保密. Any other value is shown as-is. A
        // null sex throws here.
        setInfoText(Utility.getUserInfo().sex.equals("0") ? "男"
                : (Utility.getUserInfo().sex.equals("1") ? "女"
                : (Utility.getUserInfo().sex.equals("2") ? "保密" : Utility.getUserInfo().sex)), 1);
        String birthday = Utility.getUserInfo().birthday;
        if (birthday != null && !birthday.equals("")) {
            String[] parts = parseBirthday(birthday);
            // Parts 1 and 2 can still be null when the shared array was never filled that far, so
            // the text is only set when both are present.
            if (parts[1] != null && parts[2] != null) {
                StringBuffer buffer = new StringBuffer();
                // Leading zeros are stripped from month and day, so "1990-03-05" is shown as
                // "1990年3月5日".
                buffer.append(parts[0]).append("年").append(parts[1].replaceAll("^0+", "")).append("月")
                        .append(parts[2].replaceAll("^0+", "")).append("日");
                setInfoText(buffer.toString(), 2);
            }
        } else {
            setInfoText("  年  月  日", 2);
        }
        setValueText(Utility.getUserInfo().level, 0);
        setValueText(Utility.getUserInfo().balance + "个", 1);
        setValueText(Utility.getUserInfo().medals + "个", 2);
        setValueText(Utility.getUserInfo().battle + "战" + Utility.getUserInfo().bestWin + "胜", 3);
        setValueText(Utility.getUserInfo().point, 4);
        // With a mobile number bound, the number replaces the prompt and the bind button is
        // hidden. Otherwise the prompt stays.
        if (Utility.getUserInfo().mobile != null && !Utility.getUserInfo().mobile.equals("")) {
            setValueText(Utility.getUserInfo().mobile, 5);
            bindButton.setVisibility(View.GONE);
        } else {
            setValueText(defaults[5], 5);
        }
    }

    /**
     * 增加TOM豆数量
     *
     * @param otomNum 增加的数量
     */
    public final void addTomBalance(String otomNum) {
        // Null or empty input leaves the balance unchanged. Both the stored balance and otomNum
        // must be integer strings; "100" plus "20" stores and shows "120". The sum goes through
        // int arithmetic.
        if (otomNum != null && !"".equals(otomNum)) {
            String balance = String.valueOf(Integer.parseInt(Utility.getUserInfo().balance) + Integer.parseInt(otomNum));
            setValueText(balance, 1);
            Utility.getUserInfo().balance = balance;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is registered in onResume and unregistered here, so it only receives
        // "misson_complete" broadcasts while the screen is in the foreground.
        if (missionReceiver != null) {
            this.unregisterReceiver(missionReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new receiver is created on each resume to pair with the unregister in onPause. The
        // action string must match the sender's spelling exactly.
        missionReceiver = new MissionCompleteReceiver(this);
        IntentFilter intent = new IntentFilter();
        intent.addAction("misson_complete");
        this.registerReceiver(missionReceiver, intent);
    }

    public final void startProfileTask(String userId) {

        // The task is kept in currentRequest and tagged with this page key before it runs.
        ProfileTask profileTask = new ProfileTask(this, userId);
        profileTask.setPageKey(getPageKey());
        currentRequest = profileTask;
        currentRequest.execute();

    }

}
