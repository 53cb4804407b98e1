/*
 * Covers the personal page for the signed-in user and for other users. The own page must show the
 * profile name, the game strip and the visitors. The strip lists both an installed package and an
 * apk archive in the download folder. Visiting another user records me as their newest visitor.
 * Follow and unfollow flip the label and the server's friends list, a submit opens the challenge
 * letter dialog, and long-pressing a visitor loads that user while Back returns to the one before.
 * A profile or follow the server refuses shows the server's text and keeps the label. The avatar
 * can be set from a local head picture, or from a gallery picture that goes through pick, crop and
 * upload.
 */
package com.rendabex.sdk.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.rendabex.sdk.GameCentreServer;
import com.rendabex.sdk.SdkHost;
import com.rendabex.sdk.SdkTest;
import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.module.battle.views.ChallengeLetterDialogViewStyleTwo;
import com.rendabex.sdk.module.rendabex.GameInfo;
import com.rendabex.sdk.util.Utility;
import com.sytavik.tom.pkrzsj.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PersonalActivityTest extends SdkTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private GameCentreServer.User me;

	@Before
	public void start() throws Exception {
		SdkHost.start();
		me = server.users.get(Utility.getUid());
	}

	/**
	 * Builds a PackageInfo with just a package name and a label, enough for the shadow package
	 * manager to report it either as installed or as an archive's contents.
	 */
	private static PackageInfo game(String pkg, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		return info;
	}

	@Test
	public void theOwnPageShowsTheProfileTheInstalledAndDownloadedGamesAndTheVisitors() throws Exception {
		me.name = "我";
		me.visitors.add(server.addUser("小红", 0).uid);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game("com.a.tom.fish", "捕鱼"));
		Utility.downloadPath = folder.getRoot().getPath() + "/";
		File apk = folder.newFile("race.apk");
		// The empty race.apk in the download folder is given archive info, so its label "赛车" can
		// show up in the strip next to the installed "捕鱼".
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), game("com.b.tom.race", "赛车"));

		PersonalActivity page = SdkHost.open(PersonalActivity.class);
		ListView strip = (ListView) page.findViewById(R.id.my_game_list);
		// Profile, strip and visitors load on their own, so the wait holds until all three are in.
		assertTrue(SdkHost.waitUntil(() -> "我".equals(page.ui.name) && strip.getAdapter() != null && page.visitors.size() > 0));

		ListAdapter games = strip.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < games.getCount(); i++) names.add(((GameInfo) games.getItem(i)).name);
		// The list of names serves as the failure message, showing what the strip held.
		assertTrue(names.toString(), names.contains("捕鱼") && names.contains("赛车"));
		assertEquals("小红", ((DownloadTaskInfo) page.visitors.get(0)).name);
	}

	@Test
	public void anotherUsersPageFollowsChallengesAndBackWalksTheVisitedPages() throws Exception {
		GameCentreServer.User a = server.addUser("阿甲", 0), b = server.addUser("阿乙", 0);
		a.visitors.add(b.uid);

		PersonalActivity page = SdkHost.open(PersonalActivity.class, "vid", a.uid);
		assertTrue(SdkHost.waitUntil(() -> "阿甲".equals(page.ui.name) && page.visitors.size() == 2)); // me, the latest, then 阿乙
		// The visit itself puts me at the front of 阿甲's visitors on the server.
		assertEquals(me.uid, a.visitors.get(0));

		page.view.toggleText.performClick();
		// Following turns the label into "取消关注" and adds 阿甲 to my server friends. The second click
		// undoes both.
		assertTrue(SdkHost.waitUntil(() -> "取消关注".equals(page.view.toggleText.getText().toString())));
		assertTrue(me.friends.contains(a.uid));
		page.view.toggleText.performClick();
		assertTrue(SdkHost.waitUntil(() -> "关注TA".equals(page.view.toggleText.getText().toString())));
		assertFalse(me.friends.contains(a.uid));

		// The listener is built and called directly with a null view, so no button has to be
		// found.
		new SubmitClickListener(page).onClick(null);
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ChallengeLetterDialogViewStyleTwo));
		ShadowDialog.getLatestDialog().dismiss();

		// Position 1 is 阿乙, the visitor after me, and the long press loads that user's page in
		// place.
		new GalleryItemLongClickListener(page).onItemLongClick(null, null, 1, 0);
		assertTrue(SdkHost.waitUntil(() -> "阿乙".equals(page.ui.name)));
		// Back returns true, which means the key was handled. The page goes back to 阿甲's profile
		// and id instead of closing.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("阿甲", page.ui.name);
		assertEquals(a.uid, page.userId);
	}

	@Test
	public void aRefusedProfileOrFollowShowsTheServersTextAndKeepsTheLabel() throws Exception {
		PersonalActivity page = SdkHost.open(PersonalActivity.class, "vid", "9999");
		// The server's refusal text for this id is shown as a toast.
		assertTrue(SdkHost.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
		// Clearing the toasts means the next wait can only pass on a toast raised by the follow
		// click.
		ShadowToast.reset();
		page.view.toggleText.performClick();
		assertTrue(SdkHost.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("关注TA", page.view.toggleText.getText().toString());
		assertTrue(me.friends.isEmpty());
	}

	@Test
	public void theAvatarTakesALocalHeadAndUploadsAGalleryPicture() throws Exception {
		Utility.cacheDir = folder.getRoot().getPath() + "/";
		try (FileOutputStream out = new FileOutputStream(new File(Utility.cacheDir, "head_0.jpg"))) {
			// A 40 by 40 JPEG named head_0.jpg stands in the cache folder as a local head picture.
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		// The starting pic doesn't begin with "head_", so the wait below only passes once the
		// choice has been saved.
		me.pic = "mine.png";
		PersonalActivity page = SdkHost.open(PersonalActivity.class);
		page.view.avatarView.performClick();
		View picker = page.userPicView;

		// The first clickable ImageView in the picker is the local head picture. Choosing it sets
		// both the server pic and the in-memory head bitmap shown by the avatar.
		find(picker, v -> v instanceof ImageView && v.hasOnClickListeners()).performClick();
		assertTrue(SdkHost.waitUntil(() -> me.pic.startsWith("head_") && Utility.getUserInfo().headBitmap != null));
		assertEquals(Utility.getUserInfo().headBitmap, ((BitmapDrawable) page.view.avatarView.getDrawable()).getBitmap());

		page.view.avatarView.performClick(); // the picker closed with the choice: it opens again
		((ListView) find(page.userPicView, v -> v instanceof ListView)).performItemClick(null, 1, 1);
		// Item 1 of the picker's list starts a picture pick for a result. The returned content Uri
		// makes the page start the CROP action, and the cropped bitmap sent back in "data" is
		// uploaded under the user's uid plus ".jpg".
		Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));
		Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		assertTrue(SdkHost.waitUntil(() -> me.pic.equals(me.uid + ".jpg")));
	}
}
