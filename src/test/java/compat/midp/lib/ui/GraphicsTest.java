/*
 * Draws into small ARGB bitmaps through the MIDP-style Graphics wrapper and reads the pixels back.
 * The tests cover clip replacement and opaque colours, the anchors drawString treats as top-left,
 * the eight sprite transforms of drawRegion on a PNG-decoded image, and the IOException for an
 * absent asset. JUnit builds a new instance per test, so the 8x8 target starts fully transparent
 * each time.
 */
package compat.midp.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.seltenor.sevn.game.GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {

	private final Bitmap target = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
	/**
	 * g draws into target, so every fill is checked by reading target's pixels.
	 */
	private final Graphics g = new Graphics(new Canvas(target));

	@Test
	public void setClipReplacesTheClipAndColoursAreOpaque() {
		g.setClip(0, 0, 2, 2);
		// disjoint from the first clip: an intersecting clip would draw nothing
		g.setClip(4, 0, 2, 2);
		g.setColor(0xFF0000);
		// fillArea asks for 8x8 from the origin, but only the clip 4..5 x 0..1 may be painted.
		g.fillArea(8, 8);
		assertEquals(0, target.getPixel(1, 1));
		// The colour was set without an alpha byte, yet it reads back with alpha FF.
		assertEquals(0xFFFF0000, target.getPixel(4, 1));
		assertEquals(0, target.getPixel(6, 1));
		// a wider clip after a narrow one draws over the whole of it
		g.setClip(0, 0, 8, 8);
		g.setColor(-1);
		// With the full clip, an 8x3 fill paints rows 0 to 2 white and leaves row 3 untouched.
		g.fillArea(8, 3);
		assertEquals(0xFFFFFFFF, target.getPixel(0, 0));
		assertEquals(0xFFFFFFFF, target.getPixel(7, 2));
		assertEquals(0, target.getPixel(7, 3));
	}

	@Test
	public void drawStringTakesAnchors0And20AsTopLeft() {
		Bitmap big = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Graphics text = new Graphics(new Canvas(big));
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		text.setFont(font);
		text.setColor(0);
		text.drawString("H\u6211", 10, 30, 20);
		int[] box = inkBox(big);
		// With anchor 20, the ink must start at or below y 30 and end within one font height of
		// it.
		assertTrue("ink starts at or below the top " + box[1], box[1] >= 30);
		assertTrue("ink ends within the font height " + box[3], box[3] < 30 + font.getHeight());
		assertTrue("ink starts at or right of the left " + box[0], box[0] >= 10 && box[0] < 10 + font.charWidth('H'));

		Bitmap other = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Graphics text0 = new Graphics(new Canvas(other));
		text0.setFont(font);
		text0.setColor(0);
		text0.drawString("H\u6211", 10, 30, 0);
		// Anchor 0 must give exactly the same pixels as anchor 20.
		assertTrue(big.sameAs(other));
	}

	/**
	 * The region "abc/def" (cut from column 1 of a 4x2 image) drawn with each transform at the
	 * top-left 1,1, anchor 10 as TileMap passes it.
	 */
	@Test
	public void drawRegionAppliesTheEightSpriteTransformsAtTheTopLeft() throws IOException {
		String[][] expected = {
				{"abc", "def"}, // NONE
				{"def", "abc"}, // MIRROR_ROT180
				{"cba", "fed"}, // MIRROR
				{"fed", "cba"}, // ROT180
				{"ad", "be", "cf"}, // MIRROR_ROT270
				{"da", "eb", "fc"}, // ROT90
				{"cf", "be", "ad"}, // ROT270
				{"fc", "eb", "da"}, // MIRROR_ROT90
		};
		Bitmap source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.BLACK);
		String letters = "abcdef";
		for (int i = 0; i < 6; i++) {
			// Letters fill columns 1 to 3 row by row and leave column 0 black; e, at i = 4, goes
			// to x 2, y 1.
			source.setPixel(1 + i % 3, i / 3, colour(letters.charAt(i)));
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The bitmap is encoded as PNG so that the test image is built through Image.createImage
		// from encoded bytes.
		source.compress(Bitmap.CompressFormat.PNG, 100, png);
		byte[] data = png.toByteArray();
		Image image = Image.createImage(data, data.length);

		for (int transform = 0; transform < 8; transform++) {
			// Clearing the target on each pass makes any stray pixel outside the expected block
			// fail, including one from the black column 0.
			target.eraseColor(0);
			g.drawRegion(image, 1, 0, 3, 2, transform, 1, 1, 10);
			String[] rows = expected[transform];
			for (int y = 0; y < 8; y++) {
				for (int x = 0; x < 8; x++) {
					// Rotating transforms give a block 2 wide and 3 tall; the bounds come from the
					// expected rows, so both shapes are checked from 1,1.
					boolean inside = y >= 1 && y <= rows.length && x >= 1 && x <= rows[0].length();
					int want = inside ? colour(rows[y - 1].charAt(x - 1)) : 0;
					assertEquals("transform " + transform + " at " + x + "," + y, want, target.getPixel(x, y));
				}
			}
		}
	}

	@Test
	public void aMissingAssetThrows() throws Exception {
		Field instance = GameActivity.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The activity is built but not created, as in RecordStoreTest, and set as the instance
		// before the asset is loaded.
		instance.set(null, Robolectric.buildActivity(GameActivity.class).get());
		try {
			Image.createImage("/logo99_.png");
			fail();
		} catch (IOException expected) {
		} finally {
			// The finally block clears the field even when fail() throws.
			instance.set(null, null);
		}
	}

	private static int colour(char c) {
		// Each letter scales 0x2A1B0C by its position, so a gives 0xFF2A1B0C and f gives
		// 0xFFFCA248. No channel carries over, so all six colours differ and none is plain black.
		return 0xFF000000 | (c - 'a' + 1) * 0x2A1B0C;
	}

	/** left, top, right, bottom of the non-transparent pixels */
	private static int[] inkBox(Bitmap b) {
		// The box starts inverted so that the first inked pixel sets all four edges; right stays
		// -1 if nothing was drawn, which the assertion below catches.
		int[] box = {b.getWidth(), b.getHeight(), -1, -1};
		for (int y = 0; y < b.getHeight(); y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				if (Color.alpha(b.getPixel(x, y)) != 0) {
					box[0] = Math.min(box[0], x);
					box[1] = Math.min(box[1], y);
					box[2] = Math.max(box[2], x);
					box[3] = Math.max(box[3], y);
				}
			}
		}
		assertTrue("something was drawn", box[2] >= 0);
		return box;
	}
}
