/*
 * Avatar picker view. For the user's own profile (empty userId), it shows a scrolling strip of
 * cached avatar images above a two-row list that offers camera or album. Camera and album results
 * come back through onActivityResult and go to the system crop activity, and the cropped bitmap is
 * uploaded; picking a strip image submits its index instead. Server callbacks store the pending
 * bitmap in the shared user info and post refresh or failure runnables to the UI thread. The
 * hosting Activity must forward its results to onActivityResult.
 */
package com.rendabex.sdk.controller.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.data.PicItem;
import com.rendabex.sdk.controller.message.PicCatalogTask;
import com.rendabex.sdk.controller.message.PicListData;
import com.rendabex.sdk.controller.message.PicSourceListener;
import com.rendabex.sdk.controller.message.PicViewListener;
import com.rendabex.sdk.controller.message.UpdateUserPicAction;
import com.rendabex.sdk.controller.message.UploadListener;
import com.rendabex.sdk.controller.message.UploadUserPicAction;
import com.rendabex.sdk.module.launch.RendaBexInterface;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSHorizontalScrollView;
import com.rendabex.sdk.widget.CSListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPicView extends LinearLayout implements PicViewListener, UploadListener, PicSourceListener {
    /**
     * Exists only for the own profile; when it is null, the avatar strip and the divider are left
     * out.
     */
    LinearLayout headerLayout;
    /**
     * Crop input: either the camera output file or the album image URI.
     */
    Uri photoUri;
    /**
     * Last source request code (181 camera, 182 album), which startCrop checks.
     */
    private int requestCode;
    /**
     * Avatar refreshes are posted only while this is non-null.
     */
    BitmapCallback listener;
    private CSListView listView;
    /**
     * Avatar waiting for server confirmation; the success callbacks copy it into the user info.
     */
    Bitmap bitmap;
    private FileListAdapter adapter;
    boolean modified = false;
    /**
     * When set, this becomes the upload page key ahead of the activity's own.
     */
    private String authToken;
    /**
     * ImageViews of the strip; index i matches head_i.jpg and item i of picItems.
     */
    List headerViews = new ArrayList();
    /** 用户id，如果是本人为空串 */
    private String userId = "";
    /** 头像地址  */
    List picItems = new ArrayList();

    public UserPicView(Context context, String userId) {
        super(context);
        this.userId = userId;
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams mLayoutParams;
        // Fixed 270dp width, which the divider and the strip scroll view also use.
        int width = Tool.dipToPx(270);
        mLayoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        setLayoutParams(mLayoutParams);
        if (this.userId.equals("")) {
            Context context2 = getContext();
            this.headerLayout = new LinearLayout(context2);
            LinearLayout mlayout = this.headerLayout;
            mlayout.setOrientation(LinearLayout.HORIZONTAL);
            mlayout = this.headerLayout;
            mlayout.setGravity(Gravity.CENTER);
            mlayout = this.headerLayout;
            mlayout.setPadding(Tool.dipToPx(10), 0, 0, 0);
            // 加载用户头像
            loadHeaderImages();
        }

        // 分割线
        Context context2 = getContext();
        ImageView divisionLine = new ImageView(context2);
        divisionLine.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
        int dividerWidth = Tool.dipToPx(270);
        mLayoutParams = new LayoutParams(dividerWidth, LayoutParams.WRAP_CONTENT);
        mLayoutParams.setMargins(2, 0, 2, 0);
        divisionLine.setLayoutParams(mLayoutParams);

        Context context3 = getContext();
        listView = new CSListView(context3);
        // 0 is a fully transparent cache color hint.
        listView.setCacheColorHint(0);
        Context context4 = getContext();

        // Row 0 is labelled camera and row 1 album; the item click listener receives these
        // positions.
        List data = new ArrayList();
        Map fileMap = new HashMap();
        fileMap.put("FILE_NAME", "相机拍摄");
        data.add(fileMap);
        fileMap = new HashMap();
        fileMap.put("FILE_NAME", "手机相册");
        data.add(fileMap);
        adapter = new FileListAdapter(context4, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AvatarSourceListener(this));

        Context context5 = getContext();
        CSHorizontalScrollView headerScroll = new CSHorizontalScrollView(context5);
        int scrollWidth = Tool.dipToPx(270);
        headerScroll.setLayoutParams(new LayoutParams(scrollWidth, LayoutParams.WRAP_CONTENT));
        headerScroll.setHorizontalScrollBarEnabled(false);
        if (this.headerLayout != null) {
            headerScroll.addView(this.headerLayout);
            addView(headerScroll);
            addView(divisionLine);
        }

        addView(this.listView);

        // 下载头像
        if (this.userId.equals("")) {
            // The catalog fetch runs only for the own profile; its list arrives in
            // onPicListLoaded.
            PicCatalogTask task = new PicCatalogTask(this);
            // The page key falls back to p11 when the context is not an ActivityController.
            task.setPageKey(getContext() instanceof ActivityController ? ((ActivityController) getContext()).getPageKey() : "p11");
            task.execute();
        }
    }

    /**
     * Builds the system crop request. After a camera shot (181) on a 240-pixel-wide screen, no
     * output file was set, so the thumbnail in the result's data extra is cropped; every other
     * case crops photoUri. The result returns as request 183.
     */
    private void startCrop(Intent data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if(requestCode == 181 && MsgManager.getScreenWidth() == 240){
            intent.setType("image/*");
            intent.putExtra("data", (Parcelable) data.getParcelableExtra("data"));
        }else{
            intent.setDataAndType(photoUri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); //x:y=1:1
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100); //图片长宽
        intent.putExtra("outputY", 100);
        // Returns the square 100 by 100 crop inline in the data extra, which case 183 reads.
        intent.putExtra("return-data", true);
        ((Activity)getContext()).startActivityForResult(intent, 183);
    }

    /**
     * 选择已有头像并提交
     */
    void selectHeader(Bitmap header, int index) {
        // The bitmap is kept so onUpdatePicSuccess can store it as the user's avatar once the server
        // confirms.
        this.bitmap = header;
        UpdateUserPicAction selectAction = new UpdateUserPicAction(this, index);
        // The page key is the activity's own when available, else p11.
        if (getContext() instanceof ActivityController) {
            selectAction.setPageKey(((ActivityController) getContext()).getPageKey());
        } else {
            selectAction.setPageKey("p11");
        }
        selectAction.execute();
    }

    /**
     * 调用相机拍照
     */
    void takePhoto() {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // On 240-pixel-wide screens no output file is given, so the camera returns its image
            // in the result instead; on other screens it writes to cacheDir/temp.jpg.
            if (MsgManager.getScreenWidth() != 240) {
                File file = new File(Utility.cacheDir, "temp.jpg");
                // Removes any previous shot so the camera writes to a fresh, empty file.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                photoUri = Uri.fromFile(file);
                intent.putExtra("output", photoUri);
            }
            ((Activity) getContext()).startActivityForResult(intent, 181);
        } catch (Exception e) {
            // A failure here, such as in file creation, is logged, and the camera is not started.
            CSLog.error(UserPicView.class, e.getMessage());
        }
    }

    /**
     * 加载头像文件
     */
    private void loadHeaderImages() {
        // Cleared first so that a rebuild does not duplicate the strip.
        headerLayout.removeAllViews();
        LayoutParams avatarParams = new LayoutParams(Tool.dipToPx(40), Tool.dipToPx(40));
        avatarParams.setMargins(0, Tool.dipToPx(10), Tool.dipToPx(10), Tool.dipToPx(10));
        File f = new File(Utility.cacheDir, "head_" + 0 + ".jpg");
        // Reads head_0.jpg, head_1.jpg and so on until the first missing index. With head_0 and
        // head_1 present and head_2 absent, two views are added, and any later files are skipped.
        for (int i = 0; (f.exists()); i++, f = new File(Utility.cacheDir, "head_" + i + ".jpg")) {
            CSLog.debug(UserPicView.class, "get header "+ f.getPath());
            ImageView header = new ImageView(getContext());
            header.setLayoutParams(new LayoutParams(Tool.dipToPx(20), Tool.dipToPx(20)));
            Bitmap bm = BitmapFactory.decodeFile(f.getPath());
            header.setImageBitmap(bm);
            // get(i) returns the view just added only because headerViews starts empty when this
            // runs from the constructor.
            headerViews.add(header);
            ((ImageView)headerViews.get(i)).setOnClickListener(new AvatarFileClickListener(this, i));
            // The params passed here replace the 20dp ones, so each avatar shows at 40dp with the
            // margins set above.
            headerLayout.addView((View)headerViews.get(i), avatarParams);
        }
    }

    void markModified() {
        modified = true;
    }

    /**
     * Called after the crop upload succeeds; the uploaded bitmap becomes the user's avatar in the
     * shared user info.
     */
    @Override
    public final void onUploadPicSuccess() {
        Utility.getUserInfo().headBitmap = bitmap;
        if(listener != null) {
            ((Activity)getContext()).runOnUiThread(new AvatarRefreshRunnable(this));
        }
    }

    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Request codes: 181 camera, 182 album, 183 crop result.
        switch (reqCode) {
            // 相机拍摄
            case 181:
                if (resultCode == Activity.RESULT_OK) {
                    // Stored before startCrop, which reads it to choose the crop input.
                    this.requestCode = reqCode;
                    startCrop(data);
                }
                break;
                //手机相册
            case 182:
                if (resultCode == Activity.RESULT_OK) {
                    this.requestCode = reqCode;
                    // The chosen album image becomes the crop input.
                    photoUri = data.getData();
                    startCrop(data);
                }
                break;
                //裁剪图片后设置头像
            case 183:
                 // With no data or no bitmap extra there is nothing to upload, so the view does
                 // nothing.
                 if (data != null && data.getParcelableExtra("data") != null) {
                     bitmap = data.getParcelableExtra("data");
                     if (bitmap != null) {
                         if (getContext() instanceof ActivityController) {
                             ((ActivityController) getContext()).showProgress("正在修改头像,请稍后...");
                         } else {
                             RendaBexInterface.getInstance(getContext()).showProgress("正在修改头像,请稍后...");
                         }
                         // The adjusted bitmap is what gets uploaded and what the success callback
                         // later stores.
                         bitmap = Tool.adjustBitmap(bitmap);
                         this.bitmap = bitmap;
                         // Upload page key: authToken if set, else the activity's page key, else
                         // p11.
                         UploadUserPicAction uploadAction = new UploadUserPicAction(this, Tool.bitmapToBytes(bitmap), userId);
                         //设置是来自于用户什么操作
                         if (authToken != null) {
                             uploadAction.setPageKey(authToken);
                         } else {
                             //来自activity进入
                             if(getContext() instanceof ActivityController){
                                 uploadAction.setPageKey(((ActivityController)getContext()).getPageKey());
                             }else {
                                 uploadAction.setPageKey("p11");
                             }
                         }
                         uploadAction.execute();
                     }
                }

                break;
        }
    }

    @Override
    public final void onPicListLoaded(PicListData picList) {
        // picItems is replaced wholesale, and each item's URL is loaded with its index i, which
        // goes along to imageHandler.
        picItems = picList.getItems();
        for(int i = 0; i < picList.getItems().size(); i++) {
            PicItem item = (PicItem)picList.getItems().get(i);
            CSLog.debug(UserPicView.class, ""+i+"="+item.url);
            // When there are more items than local strip views, for example 4 items and 2 cached
            // files, AddPicItemTask is posted for indexes 2 and 3.
            ImageLoader.load(item.url, imageHandler, i);
            // 本地头像不足时补充头像视图
            if (i >= headerViews.size()) {
                ((Activity)getContext()).runOnUiThread(new AddPicItemTask(this, i));
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this handler exists before
     * PicCatalogTask starts; the no-argument Handler binds to the looper of the thread that builds
     * the view.
     */
    private Handler imageHandler = new UserPicHandler(this);

    public final void setListener(BitmapCallback listener) {
        this.listener = listener;
    }

    /**
     * A saved-picture notice needs no action here.
     */
    @Override
    public final void onPicSaved(String localPath) {
    }

    /**
     * Upload failure and upload error both post the same UploadFailureRunnable.
     */
    @Override
    public final void onUploadPicFailure() {
        ((Activity)getContext()).runOnUiThread(new UploadFailureRunnable(this));
    }

    public final void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public final void onUploadPicError() {
        ((Activity)getContext()).runOnUiThread(new UploadFailureRunnable(this));
    }

    /**
     * Same as an upload success: the strip bitmap chosen in selectHeader is stored.
     */
    @Override
    public final void onUpdatePicSuccess() {
        Utility.getUserInfo().headBitmap = bitmap;
        if (listener != null) {
            ((Activity)getContext()).runOnUiThread(new AvatarRefreshRunnable(this));
        }
    }

    /**
     * Update failure and update error both post UploadFailureAlertRunnable.
     */
    @Override
    public final void onUpdatePicFailure() {
        ((Activity)getContext()).runOnUiThread(new UploadFailureAlertRunnable(this));
    }

    @Override
    public final void onUpdatePicError() {
        ((Activity)getContext()).runOnUiThread(new UploadFailureAlertRunnable(this));
    }

    /**
     * The listener interfaces ask whether the view is finishing; this view always answers false.
     */
    @Override
    public boolean isFinishing() {
        return false;
    }

}
