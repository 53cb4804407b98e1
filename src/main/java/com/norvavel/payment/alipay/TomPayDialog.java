/*
 * Wraps a caller-supplied view in a Dialog themed with the host app's tompaystyledialog style when
 * that style exists. create looks the style up by reflection on the app's R$style class and stores
 * its id in the static themeId. The private constructor then passes that id to Dialog, and
 * onCreate installs the view.
 */
package com.norvavel.payment.alipay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Field;

/**
 * A dialog used in the SDK.
 */
public final class TomPayDialog extends Dialog{
	
	private static String TAG = "TomPayDialog";
	private View contentView;
	/**
	 * This field is shared by all instances. It starts as the platform dialog theme and keeps the
	 * last id found, so a failed lookup reuses whatever an earlier create stored.
	 */
	private static int themeId;
	
	static {
		themeId = android.R.style.Theme_Dialog;
	}
	
	private TomPayDialog(Context context,View contentview) {
		super(context, themeId);
		this.contentView = contentview;
	}
	
	/**
     * Create a TomPayDialog with specified style and Content View.
     * @param context Application context used to create the Dialog
     * @param contentview Content View
     * @return TomPayDialog
     */
	public static TomPayDialog create(Context context,View contentview){		
		
		try {
			String themeRerrence = "tompaystyledialog";
			// The style is resolved by name at run time. If the class or field is missing, the
			// catches only print, and the dialog is built with the current themeId.
			Class<?> styleClazz = Class.forName(context.getPackageName() + ".R$style");
			Field f = styleClazz.getField(themeRerrence);
			f.setAccessible(true);
			themeId = f.getInt(null);
		} catch (SecurityException e) {
			e.printStackTrace();
			e.getMessage();
			SdkLog.logError();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			e.getMessage();
			SdkLog.logError();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			e.getMessage();
			SdkLog.logError();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			e.getMessage();
			SdkLog.logError();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			e.getMessage();
			SdkLog.logError();
		}
		
		return new TomPayDialog(context,contentview);		
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is attached when the dialog is first created, not in the constructor.
		setContentView(this.contentView);
	}
}
