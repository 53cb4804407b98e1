/*
 * Loads a packed resource index when constructed, then serves reference-counted images and frame
 * data, UI element sets, tabular data sets, and text layout and drawing built on them. The
 * constructor's load reads the offset tables, the region table and unit frames from the pack, then
 * the data string pool, the slot table and every data set, and extracts the text palette. After
 * that, loadUi and loadMap fill Vectors or a GameState and call markUsage, which adjusts per-image
 * and per-frame counters and reads missing records by seeking through the asset files;
 * releaseVector and releaseState drop those counts again. The drawing and bounds methods decode
 * the packed part and region ints to blit clipped, transformed image regions. The static helpers
 * read shared static state (dataStrings, slotIndices), so they only work after one instance has
 * loaded.
 */
package app.game.scene;

import compat.midp.lib.ui.Font;
import compat.midp.lib.ui.Graphics;
import compat.midp.lib.ui.Image;
import app.menu.SceneList;
import app.util.CalcHelper;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class TileMap implements SceneList {
   // Multi-line text blocks read with getLine (1 button labels, 2 messages, 10 broadcast templates, ...).
   public static String[] resourceNames;
   /**
    * String pool indexed by string columns in readField; loaded from the data strings asset in
    * load and left unset if that read fails.
    */
   public static String[] dataStrings;
   /**
    * For each item of UI set 1, the image index of each of its parts; slotIndices[0][0] is the
    * marker image that drawFrame skips and collectPoints searches for.
    */
   public static int[][] slotIndices;
   // starts or ends a coloured run in text; the character after an opening mark picks the palette entry
   public static char colorMark = '$';
   /**
    * String form used for indexOf checks, and appended to close an open colour run when wrapText
    * splits a line inside it.
    */
   public static String colorMarkString = "$";
   // encloses an inline icon written as "set^index^part"
   public static char iconMark = '#';
   /**
    * String form used by drawStringFormatted to decide whether the per-character path is needed.
    */
   public static String iconMarkString = "#";
   /**
    * Per-image reference counts; markUsage with bit 1 keeps images[i] loaded while its count is
    * above zero and nulls it otherwise.
    */
   private byte[] imageRefs;
   /**
    * Per-frame reference counts; updateUsage nulls frames[i] as soon as its count is zero or less,
    * and reads it back only when bit 1 is set.
    */
   private byte[] dataRefs;
   public byte loadState;
   /**
    * One slot per entry of offsets[3]; filled lazily by markUsage and null while unreferenced or
    * not yet read.
    */
   public Image[] images;
   /**
    * Header tables, one int array per group: index 1 holds data set byte offsets, 3 image offsets,
    * 4 UI set offsets, 6 frame offsets, and the length of 5 bounds the map ids loadMap accepts.
    */
   int[][] offsets;
   /**
    * Two ints per region: the first packs image index (bits 22-31), source x (bits 11-21) and
    * source y (bits 0-10), both biased by 1024; the second packs transform (bits 24-31), width
    * (bits 12-23) and height (bits 0-11).
    */
   int[] regions;
   /**
    * Width table read from the pack; charWidth returns 0 for any code outside it.
    */
   public int[] charWidths;
   /**
    * One Vector per UI set; loadUi fills it as [image ids, item frame ids, frame ids], and drawing
    * and bounds use element 1 to map an item index to a frame.
    */
   public Vector[] uiSets;
   public short[] shortData;
   /**
    * Per frame, one packed int per part: region in bits 20-31, x offset in bits 10-19 and y offset
    * in bits 0-9, both biased by 512; a part whose top five bits are all set is empty.
    */
   public int[][] frames;
   /**
    * Per unit, a list of frame id arrays; loadMap walks them to find which images a unit uses.
    */
   public short[][][] unitFrames;
   /**
    * Per unit packed info; loadMap compares bits 4-9 with the requested unit types.
    */
   public int[] unitInfo;
   public int[] headerInts;
   /**
    * One Vector per data set laid out as [column names, column descriptors, row arrays...], which
    * readField and rowCount depend on.
    */
   public Vector[] dataSets;
   /**
    * Colours parsed from data set 37; drawStringFormatted maps code '0'-'9' to entries 0-9 and
    * 'a'-'z' to entries 10-35.
    */
   public int[] palette;
   public int mode = 0;
   /**
    * Asset paths opened through CalcHelper.openAsset; the pack holds the index tables, while the
    * image, UI, data set and frame files hold records that those tables address by byte offset.
    */
   private String packFile = "/res.png";
   private String imageFile = "/resimg.png";
   private String uiFile = "/resUI.bin";
   private String dataSetsFile = "/resDataSets.bin";
   private String dataStringsFile = "/resDataStrings.bin";
   private String filesFile = "/resFiles.bin";
   private String frameFile = "/resFrame.bin";
   /**
    * Supplies the fonts and font heights used by the text methods.
    */
   GameView view;

   /**
    * Loading is synchronous; any failure inside load is printed and leaves the later tables unset.
    */
   public TileMap(GameView canvas) {
      this.view = canvas;
      this.load();
   }

   /**
    * Returns -1 when the vector has fewer than two elements (nothing loaded) or the part is -1,
    * otherwise the image index of that part of the item's frame.
    */
   private int imageIndexAt(Vector vector, int index, int part) {
      return vector.size() >= 2 && part != -1 ? this.imageIndexOf((short[])vector.elementAt(1), index, part) : -1;
   }

   /**
    * Row numbers below zero are shifted by 256, so byte-sized row values work, and two is added to
    * skip the header elements: row -1 becomes element 257. A column descriptor packs the word
    * index in bits 8-15, the bit shift in bits 16-23, the width in bits 24-31 and, in the low
    * byte, one flag per byte position marking string columns. Out-of-range rows or columns, string
    * columns and clears all return 0.
    */
   public static int readField(Vector rows, int row, int column, String[] out, boolean clear) {
      int rowIndex = (row < 0 ? row + 256 : row) + 2;
      int result;
      if (rowIndex >= rows.size()) {
         result = 0;
      } else {
         int[] columns = (int[])rows.elementAt(1);
         if (column >= columns.length) {
            result = 0;
         } else {
            int info = columns[column];
            int word = info >> 8 & 255;
            int shift = info >> 16 & 255;
            int bits = info >> 24 & 255;
            // shift >> 3 is the byte the field starts in, e.g. shift 16 tests flag bit 2.
            if ((info & 255 & 1 << (shift >> 3)) != 0) {
               // string column: the packed value indexes the data strings
               if (out != null && !clear) {
                  // The string index is extracted from the row word, masked and used to look up
                  // dataStrings, so dataStrings must be loaded.
                  int stringIndex = (short)(((int[])rows.elementAt(rowIndex))[word] >> shift) & (short)((1 << bits) - 1);
                  out[0] = dataStrings[stringIndex];
               }
            } else {
               int[] values = (int[])rows.elementAt(rowIndex);
               if (!clear) {
                  result = values[word] >> shift;
                  // 8- and 16-bit fields come back sign-extended, because (byte)255 and
                  // (short)65535 are -1 and mask nothing: a stored byte 0xF0 returns -16.
                  if (bits == 8) {
                     return (byte)result & (byte)((1 << bits) - 1);
                  }

                  if (bits == 16) {
                     result = (short)result & (short)((1 << bits) - 1);
                  }

                  return result;
               }

               // Clearing zeroes just the field's bits in place, e.g. width 4 at shift 8 clears
               // bits 8-11 and keeps the rest of the word; a 32-bit field clears the whole word.
               if (bits >= 32) {
                  values[word] = 0;
               } else {
                  int mask = (1 << bits) - 1;
                  values[word] = ~(mask << shift) & values[word];
                  values[word] |= (mask & 0) << shift;
               }
            }

            result = 0;
         }
      }

      return result;
   }

   /**
    * Resolves the frame id at index, then returns -1 for an empty part or the image index from the
    * first int of that part's region.
    */
   private int imageIndexOf(short[] frameIds, int index, int part) {
      int[] frameId = new int[]{frameIds[index]};
      return isEmptyPart(this.frames[frameId[0]][part]) ? -1 : this.regions[(this.frames[frameId[0]][part] >> 20 & 4095) << 1] >> 22 & 1023;
   }

   /**
    * Tests every rectangle.
    */
   public static int hitTest(short[][] rects) {
      return hitTest(rects, -1);
   }

   /**
    * Acts only while a press is pending. Each rectangle is [left, top, right, bottom] with left
    * and top exclusive, right and bottom inclusive. The first hit wins, plays effect 21 unless the
    * session state is 4, and consumes the press, so later hit tests in the same frame return -1.
    */
   public static int hitTest(short[][] rects, int skip) {
      int result = -1;
      if (GameView.justPressed) {
         for(int i = 0; i < rects.length; ++i) {
            if (skip != i && rects[i][0] < GameView.touchX && rects[i][2] >= GameView.touchX && rects[i][1] < GameView.touchY && rects[i][3] >= GameView.touchY) {
               result = i;
               if (AppConfig.session.getState() != 4) {
                  SoundPlayer.playEffect(21);
               }

               GameView.justPressed = false;
               break;
            }
         }
      }

      return result;
   }

   /**
    * A count of zero or less means a short length prefix is read first; type 0 reads UTF strings,
    * 1 ints, 2 shorts, 3 raw bytes and 4 booleans. A zero or negative length, or an unknown type,
    * returns null; writeArray always writes the prefix, so its output is read back with count 0.
    */
   public static Object readArray(DataInputStream stream, int count, int type) throws IOException {
      int i;
      if (count <= 0) {
         count = stream.readShort();
      }

      if (count <= 0) {
         return null;
      } else {
         switch(type) {
         case 0:
            String[] strings = new String[count];

            for(i = 0; i < count; ++i) {
               strings[i] = stream.readUTF();
            }

            return strings;
         case 1:
            int[] ints = new int[count];

            for(i = 0; i < count; ++i) {
               ints[i] = stream.readInt();
            }

            return ints;
         case 2:
            short[] shorts = new short[count];

            for(i = 0; i < count; ++i) {
               shorts[i] = stream.readShort();
            }

            return shorts;
         case 3:
            byte[] bytes = new byte[count];
            stream.readFully(bytes);
            return bytes;
         case 4:
            boolean[] flags = new boolean[count];

            for(i = 0; i < count; ++i) {
               flags[i] = stream.readBoolean();
            }

            return flags;
         default:
            return null;
         }
      }
   }

   public static String getLine(String text, int line) {
      while(true) {
         if (text.length() > 0) {
            int newline = text.indexOf(10);
            String head;
            String rest;
            if (newline < 0) {
               head = text;
               rest = "";
            } else {
               head = text.substring(0, newline);
               rest = text.substring(newline + 1);
            }

            if (line > 0) {
               --line;
               text = rest;
               continue;
            }

            text = head;
         } else {
            text = "";
         }

         return text;
      }
   }

   /**
    * Each '*' takes the next value in order, so "* of *" with {"3","5"} gives "3 of 5"; more stars
    * than values throw ArrayIndexOutOfBoundsException. The result is trimmed.
    */
   public static String fillPlaceholders(String text, String[] values) {
      int next = 0;
      String result = "";

      for(int i = 0; i < text.length(); ++i) {
         char ch = text.charAt(i);
         if (ch != '*') {
            result = result + ch;
         } else {
            result = result + values[next];
            ++next;
         }
      }

      return result.trim();
   }

   /**
    * chars and replacements are parallel arrays; each character is replaced by the entry of its
    * first match in chars and kept as it is otherwise.
    */
   public static String replaceChars(String text, String[] replacements, char[] chars) {
      String result = "";

      for(int i = 0; i < text.length(); ++i) {
         char ch = text.charAt(i);
         String piece = "" + ch;

         for(int j = 0; j < chars.length; ++j) {
            if (ch == chars[j]) {
               piece = replacements[j];
               break;
            }
         }

         result = result + piece;
      }

      return result;
   }

   /**
    * The pack is read strictly in stream order, so the reads below must follow the file layout
    * exactly. Slots are loaded after the tables because they need frames and images, and data sets
    * are loaded after dataStrings because the palette is stored as strings.
    */
   private void load() {
      try {
         InputStream in = CalcHelper.openAsset(this.packFile);
         DataInputStream data = new DataInputStream(in);
         // The top byte of the first int is the number of offset groups that follow, each one
         // prefixed by its length.
         this.offsets = new int[data.readInt() >> 24][];

         for(int i = 0; i < this.offsets.length; ++i) {
            this.offsets[i] = (int[])readArray(data, 0, 1);
         }

         // offsets[3] and offsets[4] set the number of images and UI sets, one slot for each
         // entry.
         this.images = new Image[this.offsets[3].length];
         this.imageRefs = new byte[this.images.length];
         this.uiSets = new Vector[this.offsets[4].length];

         for(int i = 0; i < this.uiSets.length; ++i) {
            this.uiSets[i] = new Vector();
         }

         for(int i = 0; i < this.imageRefs.length; ++i) {
            this.imageRefs[i] = 0;
         }

         // A header string is read only to advance the stream.
         data.readUTF();
         resourceNames = (String[])readArray(data, 0, 0);
         this.headerInts = (int[])readArray(data, 0, 1);
         this.charWidths = (int[])readArray(data, 0, 1);
         this.shortData = (short[])readArray(data, 0, 2);
         // two packed ints per image region
         this.regions = new int[data.readShort() << 1];
         // With an explicit count, readArray reads exactly that many ints without a prefix, so the
         // short read just before is the region count and the array holds two ints per region.
         this.regions = (int[])readArray(data, this.regions.length, 1);
         int frameCount = this.offsets[6].length;
         this.frames = new int[frameCount][];
         this.dataRefs = new byte[frameCount];
         short unitCount = data.readShort();
         this.unitInfo = new int[unitCount];
         this.unitFrames = new short[unitCount][][];

         for(int i = 0; i < unitCount; ++i) {
            this.unitInfo[i] = data.readInt();
            // The set count is stored as an unsigned byte: a read of -1 becomes 255.
            int setCount = data.readByte();
            if (setCount < 0) {
               setCount += 256;
               setCount = (short)setCount;
            }

            this.unitFrames[i] = new short[setCount][];

            for(int j = 0; j < setCount; ++j) {
               this.unitFrames[i][j] = (short[])readArray(data, 0, 2);
            }
         }

         data.close();
         // The string pool comes from its own asset; if reading it fails, loading continues with
         // dataStrings unset.
         InputStream stringsIn = CalcHelper.openAsset(this.dataStringsFile);
         DataInputStream strings = new DataInputStream(stringsIn);

         try {
            dataStrings = (String[])readArray(strings, 0, 0);
         } catch (Exception e) {
         }

         try {
            strings.close();
         } catch (Exception e) {
         }

         this.loadSlots();
         this.loadDataSets();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Fills [left, top, right, bottom] for a region centred on the point: width 10 and height 6 at
    * (50,40) give 45,37,55,43, and a rotated transform swaps them to give 47,35,53,45.
    */
   private void regionBounds(int centerX, int centerY, int region, short[] bounds) {
      int index = region << 1;
      int width = this.regions[index + 1] >> 12 & 4095;
      int height = this.regions[index + 1] & 4095;
      int transform = this.regions[index + 1] >> 24 & 255;
      int swap;
      // rotated transforms swap width and height
      if (transform == 1 || transform == 3 || transform == 6 || transform == 7) {
         swap = width;
         width = height;
         height = swap;
      }

      bounds[0] = (short)(centerX - (width >> 1));
      bounds[1] = (short)(centerY - (height >> 1));
      bounds[2] = (short)(width + bounds[0]);
      bounds[3] = (short)(height + bounds[1]);
   }

   /**
    * Bit 0 of flags adds one reference to each listed frame and its absence removes one; ids
    * outside the frame table are ignored, which is how -1 entries are skipped. Frames are always
    * nulled once their count drops to zero or less, but missing frames are read back only when bit
    * 1 is set.
    */
   private void updateUsage(int flags, short[] array) {
      if (array != null) {
         for(int i = 0; i < array.length; ++i) {
            short id = array[i];
            if (id >= 0 && id < this.frames.length) {
               if ((flags & 1) != 0) {
                  this.dataRefs[id]++;
               } else {
                  this.dataRefs[id]--;
               }
            }
         }
      }

      int missing = 0;

      for(int i = 0; i < this.dataRefs.length; ++i) {
         if (this.dataRefs[i] <= 0) {
            this.frames[i] = null;
         } else if (this.frames[i] == null) {
            ++missing;
         }
      }

      if (missing > 0 && (flags & 2) != 0) {
         try {
            InputStream in = CalcHelper.openAsset(this.frameFile);
            DataInputStream data = new DataInputStream(in);
            // Frame records are read in one forward pass: skip to the first record, then either
            // read a frame, which consumes exactly its record, or skip the gap to the next offset.
            data.skipBytes(this.offsets[6][0]);

            for(int i = 0; i < this.dataRefs.length; ++i) {
               if (this.dataRefs[i] > 0 && this.frames[i] == null) {
                  this.frames[i] = (int[])readArray(data, 0, 1);
               } else if (i + 1 < this.dataRefs.length) {
                  data.skipBytes(this.offsets[6][i + 1] - this.offsets[6][i]);
               }
            }

            data.close();
         } catch (Exception e) {
         }
      }

   }

   /**
    * Draws nothing until the vector is loaded; element 1 maps the item index to a frame id.
    */
   private void drawItem(Graphics canvas, Vector vector, int x, int y, int index, int part, short[] clip, int anchor) {
      if (vector.size() >= 2) {
         this.drawFrame(canvas, (short[])vector.elementAt(1), x, y, index, part, clip, false, anchor);
      }
   }

   /**
    * The index wraps modulo the frame list length. Each non-empty part, or only onlyPart when it
    * is not negative, is blitted centred on (x, y) plus its stored offset.
    */
   private void drawFrame(Graphics canvas, short[] frameIds, int x, int y, int index, int onlyPart, short[] clip, boolean mirror, int anchor) {
      int frameIndex = index % frameIds.length;
      int[] frameId = new int[]{frameIds[frameIndex]};
      int[] parts = this.frames[frameId[0]];

      for(int part = 0; part < parts.length; ++part) {
         if ((onlyPart < 0 || part == onlyPart) && !isEmptyPart(parts[part])) {
            int region = parts[part] >> 20 & 4095;
            // Offsets are stored biased by 512, so a stored 512 means no offset.
            int offsetX = (parts[part] >> 10 & 1023) - 512;
            int offsetY = (parts[part] & 1023) - 512;
            if (mirror) {
               short[] bounds = new short[4];
               this.frameBounds(0, 0, frameIds[frameIndex], bounds, part);
               // Mirroring replaces the stored x offset with the negated centre of this part's
               // bounds at the origin: bounds -10..30 give -10. Unary minus applies before the
               // shift, so odd sums round toward negative infinity.
               offsetX = -(bounds[0] + bounds[2]) >> 1;
            }

            int regionIndex = region << 1;
            int imageIndex = this.regions[regionIndex] >> 22 & 1023;
            // parts using the marker image only mark positions and are not drawn
            if (imageIndex >= 0 && imageIndex != slotIndices[0][0]) {
               Image image = this.images[imageIndex];
               // Source coordinates are biased by 1024 and may be negative.
               int srcX = (this.regions[regionIndex] >> 11 & 2047) - 1024;
               int srcY = (this.regions[regionIndex] & 2047) - 1024;
               int transform = this.regions[regionIndex + 1] >> 24 & 255;
               int width = this.regions[regionIndex + 1] >> 12 & 4095;
               int height = this.regions[regionIndex + 1] & 4095;
               if (image != null) {
                  // mirrored counterpart of each transform
                  if (mirror) {
                     switch(transform) {
                     case 0:
                        transform = 4;
                        break;
                     case 1:
                        transform = 6;
                        break;
                     case 2:
                        transform = 5;
                        break;
                     case 3:
                        transform = 7;
                        break;
                     case 4:
                        transform = 0;
                        break;
                     case 5:
                        transform = 2;
                        break;
                     case 6:
                        transform = 1;
                        break;
                     case 7:
                        transform = 3;
                     }
                  }

                  // The destination rectangle is the unrotated region size centred on x+offsetX,
                  // y+offsetY.
                  int left = offsetX + x - (width >> 1);
                  int top = offsetY + y - (height >> 1);
                  int right = width + left;
                  int bottom = height + top;
                  int clipSrcX;
                  int drawX;
                  // A negative source x means the region starts left of the image: source -4 with
                  // width 20 reads from 0, draws 4 pixels further right and shrinks the width to
                  // 16. The y case is handled the same way.
                  if (srcX < 0) {
                     clipSrcX = 0;
                     drawX = left - srcX;
                     width += srcX;
                  } else {
                     clipSrcX = srcX;
                     drawX = left;
                  }

                  int clipSrcY;
                  int drawY;
                  if (srcY < 0) {
                     height += srcY;
                     clipSrcY = 0;
                     drawY = top - srcY;
                  } else {
                     clipSrcY = srcY;
                     drawY = top;
                  }

                  // Regions running past the bitmap are trimmed to it; a region that starts beyond
                  // the bitmap (negative width or height) skips this part.
                  if (clipSrcX + width > image.bitmap.getWidth()) {
                     width = image.bitmap.getWidth() - clipSrcX;
                     if (width < 0) {
                        continue;
                     }
                  }

                  if (clipSrcY + height > image.bitmap.getHeight()) {
                     height = image.bitmap.getHeight() - clipSrcY;
                     if (height < 0) {
                        continue;
                     }
                  }

                  // The clip rectangle is applied only when left/top/right/bottom match the drawn
                  // box, which means an unrotated transform or a square region.
                  if ((transform != 3 && transform != 1 && transform != 6 && transform != 7 || width == height) && clip != null) {
                     if (left < clip[0]) {
                        left = clip[0];
                     }

                     if (top < clip[1]) {
                        top = clip[1];
                     }

                     if (right > clip[2]) {
                        right = clip[2];
                     }

                     if (bottom > clip[3]) {
                        bottom = clip[3];
                     }
                  }

                  // Nothing is drawn when clipping leaves an empty box or the box lies wholly
                  // above or left of the screen origin.
                  if (right > left && bottom > top && right > 0 && bottom > 0) {
                     if (transform != 3 && transform != 1 && transform != 6 && transform != 7 || width == height) {
                        canvas.setClip(left, top, right - left, bottom - top);
                     } else {
                        // For a rotated non-square region the clip becomes the rotated box with
                        // the same centre: width 20 and height 10 at (0,0) clip x 5, y -5, 10 wide
                        // and 20 high.
                        canvas.setClip((width - height >> 1) + left, (height - width >> 1) + top, height, width);
                     }

                     // Maps the pack's transform codes to the Graphics transform constants; for
                     // the rotating ones the destination is shifted by half the size difference so
                     // the rotated image keeps its centre.
                     switch(transform) {
                     case 0:
                        canvas.drawRegion(image, clipSrcX, clipSrcY, width, height, 0, drawX, drawY, anchor);
                        break;
                     case 1:
                        canvas.drawRegion(image, clipSrcX, clipSrcY, width, height, 6, drawX + (width - height >> 1), drawY + (height - width >> 1), anchor);
                        break;
                     case 2:
                        canvas.drawRegion(image, clipSrcX, clipSrcY, width, height, 3, drawX, drawY, anchor);
                        break;
                     case 3:
                        canvas.drawRegion(image, clipSrcX, clipSrcY, width, height, 5, drawX + (width - height >> 1), drawY + (height - width >> 1), anchor);
                        break;
                     case 4:
                        canvas.drawRegion(image, clipSrcX, clipSrcY, width, height, 2, drawX, drawY, anchor);
                        break;
                     case 5:
                        canvas.drawRegion(image, clipSrcX, clipSrcY, width, height, 1, drawX, drawY, anchor);
                        break;
                     case 6:
                        canvas.drawRegion(image, clipSrcX, clipSrcY, width, height, 7, drawX + (width - height >> 1), drawY + (height - width >> 1), anchor);
                        break;
                     case 7:
                        canvas.drawRegion(image, clipSrcX, clipSrcY, width, height, 4, drawX + (width - height >> 1), drawY + (height - width >> 1), anchor);
                     }

                     // The clip is reset to the full screen after every part, so later drawing is
                     // not limited by this part's clip.
                     canvas.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
                  }
               }
            }
         }
      }

   }

   /**
    * Writes a short length followed by the elements, in the same type codes as readArray; null
    * writes a zero length, which readArray returns as null. Lengths must fit in a short.
    */
   public static void writeArray(DataOutputStream stream, Object value, int type) throws IOException {
      if (value == null) {
         stream.writeShort(0);
      } else {
         switch(type) {
         case 0:
            String[] strings = (String[])value;
            stream.writeShort(strings.length);

            for(int i = 0; i < strings.length; ++i) {
               stream.writeUTF(strings[i]);
            }

            return;
         case 1:
            int[] ints = (int[])value;
            stream.writeShort(ints.length);

            for(int i = 0; i < ints.length; ++i) {
               stream.writeInt(ints[i]);
            }

            return;
         case 2:
            short[] shorts = (short[])value;
            stream.writeShort(shorts.length);

            for(int i = 0; i < shorts.length; ++i) {
               stream.writeShort(shorts[i]);
            }

            return;
         case 3:
            byte[] bytes = (byte[])value;
            stream.writeShort(bytes.length);
            stream.write(bytes);
            return;
         case 4:
            boolean[] flags = (boolean[])value;
            stream.writeShort(flags.length);

            for(int i = 0; i < flags.length; ++i) {
               stream.writeBoolean(flags[i]);
            }

            return;
         default:
         }
      }
   }

   /**
    * Replaces the vector's contents with the set at offsets[1][index]: column count, row count,
    * that many names and descriptors without prefixes, the row length in ints, then the rows. A
    * read failure leaves whatever was added so far, and the result is true in every case.
    */
   private boolean loadDataSet(int index, Vector vector) {
      vector.removeAllElements();
      InputStream in = CalcHelper.openAsset(this.dataSetsFile);
      DataInputStream data = new DataInputStream(in);

      try {
         data.skip(this.offsets[1][index]);
         short columnCount = data.readShort();
         short rowTotal = data.readShort();
         String[] names = (String[])readArray(data, columnCount, 0);
         int[] columns = (int[])readArray(data, columnCount, 1);
         vector.addElement(names);
         vector.addElement(columns);
         short rowLength = data.readShort();

         for(int row = 0; row < rowTotal; ++row) {
            int[] values = new int[rowLength];

            for(int i = 0; i < rowLength; ++i) {
               values[i] = data.readInt();
            }

            vector.addElement(values);
         }
      } catch (Exception e) {
      }

      try {
         data.close();
      } catch (Exception e) {
      }

      return true;
   }

   /**
    * Splits at each separator found after position 0 of the remaining text: "a,b" gives {"a","b"},
    * "a," gives {"a",""}, but "a,,b" gives {"a",",b"} because a separator at the start of the
    * remainder ends the loop.
    */
   public static String[] splitChar(String text, char separator) {
      Vector parts = new Vector();

      int index;
      String rest;
      for(rest = text; (index = rest.indexOf(separator)) > 0; rest = rest.substring(index + 1)) {
         parts.addElement(rest.substring(0, index));
      }

      parts.addElement(rest);
      String[] result = new String[parts.size()];

      for(int i = 0; i < parts.size(); ++i) {
         result[i] = (String)parts.elementAt(i);
      }

      parts.removeAllElements();
      return result;
   }

   /**
    * Each character selects a glyph part: digits 0-9 use parts 0-9, '/' 10, '+' 11, '-' 12, and
    * anything else part 0. A first pass sums glyph widths for alignment (1 centre, 4 left, 8
    * right, any other value draws at 0,0), then each glyph is drawn centred in its own width. In
    * an area 0..100 a 40-wide number centred starts at 30. Returns the total width, or 0 for an
    * empty string.
    */
   private int drawNumber(Graphics canvas, short[] area, String digits, int align, Vector vector, int index) {
      if (digits.length() > 0) {
         int total = 0;

         for(int i = 0; i < digits.length(); ++i) {
            int end = i + 1;
            int glyph;
            try {
               glyph = Integer.parseInt(digits.substring(i, end));
            } catch (NumberFormatException e) {
               char ch = digits.charAt(i);
               glyph = ch == '/' ? 10 : (ch == '+' ? 11 : (ch == '-' ? 12 : 0));
            }

            short[] bounds = new short[4];
            this.partBounds(0, 0, vector, index, bounds, glyph);
            total = bounds[2] - bounds[0] + total;
         }

         int length = digits.length();
         short drawY;
         int drawX;
         switch(align) {
         case 1:
            drawX = area[0] + (area[2] - area[0] - total >> 1);
            drawY = area[1];
            break;
         case 4:
            drawX = area[0];
            drawY = area[1];
            break;
         case 8:
            drawX = area[0] + (area[2] - area[0] - total);
            drawY = area[1];
            break;
         default:
            drawY = 0;
            drawX = 0;
         }

         for(int i = 0; i < length; ++i) {
            int end = i + 1;
            int glyph;
            try {
               glyph = Integer.parseInt(digits.substring(i, end));
            } catch (NumberFormatException e) {
               char ch = digits.charAt(i);
               if (ch == '/') {
                  glyph = 10;
               } else if (ch == '+') {
                  glyph = 11;
               } else if (ch == '-') {
                  glyph = 12;
               } else {
                  glyph = 0;
               }
            }

            short[] bounds = new short[4];
            this.partBounds(0, 0, vector, index, bounds, glyph);
            this.drawItem(canvas, vector, drawX + (bounds[2] - bounds[0]) / 2, drawY, index, glyph, (short[])null);
            drawX = bounds[2] - bounds[0] + drawX;
         }

         return total;
      } else {
         return 0;
      }
   }

   /**
    * Subtracts the two header elements, so an emptied vector gives -2.
    */
   public static int rowCount(Vector vector) {
      return vector.size() - 2;
   }

   /**
    * Every data set is loaded up front, in index order.
    */
   private void loadDataSets() {
      this.dataSets = new Vector[this.offsets[1].length];

      for(int i = 0; i < this.offsets[1].length; ++i) {
         this.dataSets[i] = new Vector();
         this.loadDataSet(i, this.dataSets[i]);
      }

      // data set 37 holds the text palette as hex strings
      int count = this.dataSets[37].size() - 2;
      this.palette = new int[count];
      String[] value = new String[]{""};

      for(int i = 0; i < count; ++i) {
         readField(this.dataSets[37], i, 0, value, false);
         // Each palette row's string is parsed as hexadecimal; a row that does not parse throws
         // out of load.
         this.palette[i] = Integer.parseInt(value[0], 16);
      }

      // Set 37 is emptied and nulled once the palette is built, so it cannot be read through
      // dataSets afterwards.
      this.dataSets[37].removeAllElements();
      this.dataSets[37] = null;
   }

   public static String[] splitLines(String text) {
      return splitChar(text, '\n');
   }

   /**
    * Measures only visible text: each colour mark is dropped, and so is the code character after
    * an opening mark, so "$1red$ ok" is measured as "red ok". Icon references are measured as
    * plain characters, and null measures as "".
    */
   private int measureText(String text, int fontId) {
      Font font = this.view.fonts[fontId];
      if (text == null) {
         text = "";
      } else {
         StringBuffer buffer = new StringBuffer();
         if (text.indexOf(colorMarkString) != -1) {
            boolean colored = false;

            for(int i = 0; i < text.length(); ++i) {
               char ch = text.charAt(i);
               if (ch == colorMark) {
                  if (colored) {
                     colored = false;
                  } else {
                     colored = true;
                  }

                  if (colored) {
                     ++i;
                  }
               } else {
                  buffer.append(ch);
               }
            }
         } else {
            buffer.append(text);
         }

         text = buffer.toString();
      }

      return font.stringWidth(text);
   }

   /**
    * Counts the item frame ids, or returns 0 before the vector is loaded.
    */
   public static int itemCount(Vector vector) {
      return vector.size() < 2 ? 0 : ((short[])vector.elementAt(1)).length;
   }

   /**
    * Formats a value held in hundredths, padding the fraction with zeros and trimming its trailing
    * zeros: 1205 gives "12.05", 1250 gives "12.5" and -7 gives "-0.07".
    */
   public static final String formatFixed(int value) {
      String prefix = value < 0 ? "-" : "";
      value = Math.abs(value);
      String result = prefix + value / 100;
      if (value % 100 != 0) {
         result = result + ".";
         int frac = value % 100;

         for(int digit = frac * 10; digit < 100; digit *= 10) {
            result = result + 0;
         }

         while(frac % 10 == 0) {
            frac /= 10;
         }

         result = result + frac;
      }

      return result;
   }

   /**
    * UI set 1 is loaded with flags 5, which adds image and frame references without reading
    * anything, and then updateUsage(3) adds frame references again and reads the frames needed to
    * build the table. The set is released at the end, so only the image indices in slotIndices
    * remain.
    */
   private void loadSlots() {
      this.loadUi(1, this.uiSets[1], false);
      this.updateUsage(3, (short[])null);
      int count = itemCount(this.uiSets[1]);
      slotIndices = new int[count][];

      for(int i = 0; i < count; ++i) {
         int[][] table = slotIndices;
         Vector set = this.uiSets[1];
         int partCount;
         if (set.size() < 2) {
            partCount = -1;
         } else {
            int[] frameId = new int[]{((short[])set.elementAt(1))[i]};
            partCount = this.frames[frameId[0]].length;
         }

         table[i] = new int[partCount];

         for(int part = 0; part < slotIndices[i].length; ++part) {
            slotIndices[i][part] = this.imageIndexAt(this.uiSets[1], i, part);
         }
      }

      this.releaseVector(this.uiSets[1]);
   }

   /**
    * Five set bits at the top of the part int mark an empty part.
    */
   private static boolean isEmptyPart(int part) {
      return (part >> 27 & 31) == 31;
   }

   public final int charWidth(int ch) {
      return ch >= 0 && ch < this.charWidths.length ? this.charWidths[ch] : 0;
   }

   /**
    * Alignment bits move the start point: 1 centres and 8 right-aligns horizontally, 2 centres and
    * 32 bottom-aligns vertically. Text without marks is drawn in one call with anchor 20;
    * otherwise it is drawn character by character in the style colour outside colour runs and the
    * palette colour inside them. Returns the line height, or the taller of the line and the last
    * icon drawn.
    */
   public final int drawStringFormatted(Graphics canvas, String text, int x, int y, int align, int style, int fontId) {
      int result;
      if (text == null) {
         result = 0;
      } else {
         canvas.setFont(this.view.fonts[fontId]);
         byte lineHeight = this.view.fontHeights[fontId];
         if ((align & 1) != 0) {
            x -= this.measureText(text, fontId) >> 1;
         }

         if ((align & 8) != 0) {
            x -= this.measureText(text, fontId);
         }

         if ((align & 2) != 0) {
            y -= this.view.fontHeights[fontId] >> 1;
         }

         if ((align & 32) != 0) {
            y -= this.view.fontHeights[fontId];
         }

         if (text.indexOf(colorMarkString) != -1 || text.indexOf(iconMarkString) != -1) {
            int offsetX = 0;
            boolean escaping = false;
            result = lineHeight;
            int offsetY = 0;

            chars:
            for(int i = 0; i < text.length(); ++i) {
               char ch = text.charAt(i);
               if (ch == colorMark) {
                  if (escaping) {
                     escaping = false;
                  } else {
                     escaping = true;
                  }

                  if (escaping) {
                     // An opening mark at the very end returns without drawing anything after it.
                     ++i;
                     if (i >= text.length()) {
                        return result;
                     }

                     char colorCode = text.charAt(i);
                     // Codes other than 0-9 and a-z leave the current colour unchanged.
                     if (colorCode >= '0' && colorCode <= '9') {
                        canvas.setColor(this.palette[colorCode - 48]);
                     } else if (colorCode >= 'a' && colorCode <= 'z') {
                        canvas.setColor(this.palette[colorCode - 97 + 10]);
                     }
                  }
               } else {
                  if (ch == iconMark) {
                     // The text between icon marks is "set^index^part"; the icon is drawn with its
                     // top-left at the pen, the pen advances by its width, and later characters
                     // move down by half the height difference so they sit centred against it.
                     StringBuffer refBuf = new StringBuffer();

                     while(true) {
                        ++i;
                        char refCh = text.charAt(i);
                        if (refCh == iconMark) {
                           String[] parts = splitChar(refBuf.toString(), '^');
                           short[] bounds = new short[4];
                           this.partBounds(0, 0, this.uiSets[Integer.parseInt(parts[0])], Integer.parseInt(parts[1]), bounds, Integer.parseInt(parts[2]));
                           this.drawItem(canvas, this.uiSets[Integer.parseInt(parts[0])], x + offsetX - bounds[0], y - bounds[1], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                           offsetX = bounds[2] - bounds[0] + offsetX;
                           result = Math.max(this.view.fontHeights[fontId], bounds[3] - bounds[1]);
                           offsetY = (result - this.view.fontHeights[fontId]) / 2;
                           continue chars;
                        }

                        refBuf.append(refCh);
                     }
                  }

                  if (!escaping) {
                     canvas.setColor(style);
                  }

                  canvas.drawChar(ch, x + offsetX, y + offsetY);
                  offsetX = this.view.fonts[fontId].charWidth(ch) + offsetX;
               }
            }

            return result;
         }

         canvas.setColor(style);
         canvas.drawString(text, x, y, 20);
         result = lineHeight;
      }

      return result;
   }

   public final int drawNumberString(Graphics canvas, short[] area, String digits, int align, Vector vector, int index) {
      return this.drawNumber(canvas, area, digits, align, vector, index);
   }

   public final int textWidth(String text) {
      return this.measureText(text, 0);
   }

   /**
    * Sets bounds to the union of the region boxes of the frame's non-empty parts, or of onlyPart
    * alone, around (x, y). The top bit of the frame id is masked off, and bounds is left untouched
    * when no part matches.
    */
   public final void frameBounds(int x, int y, int frameId, short[] bounds, int onlyPart) {
      short[] other = new short[4];
      (new int[1])[0] = frameId;
      int[] parts = this.frames[0x7FFFFFFF & frameId];
      if (parts.length > 0) {
         boolean found = false;

         for(int part = 0; part < parts.length; ++part) {
            if ((onlyPart < 0 || part == onlyPart) && !isEmptyPart(parts[part])) {
               int region = parts[part] >> 20 & 4095;
               int offsetX = (parts[part] >> 10 & 1023) - 512;
               int offsetY = (parts[part] & 1023) - 512;
               if (!found) {
                  this.regionBounds(x + offsetX, y + offsetY, region, bounds);
                  found = true;
               } else {
                  this.regionBounds(offsetX + x, offsetY + y, region, other);
                  if (bounds[0] > other[0]) {
                     bounds[0] = other[0];
                  }

                  if (bounds[1] > other[1]) {
                     bounds[1] = other[1];
                  }

                  if (bounds[2] < other[2]) {
                     bounds[2] = other[2];
                  }

                  if (bounds[3] < other[3]) {
                     bounds[3] = other[3];
                  }
               }
            }
         }
      }
   }

   /**
    * Covers every part of the item's frame.
    */
   public final void partBounds(int x, int y, Vector vector, int index, short[] bounds) {
      this.partBounds(x, y, vector, index, bounds, -1);
   }

   /**
    * The item index wraps modulo the number of item frames.
    */
   public final void elementBounds(int x, int y, Vector vector, int index, short[] bounds, int part) {
      if (vector.size() >= 2) {
         short[] frameIds = (short[])vector.elementAt(1);
         this.frameBounds(x, y, frameIds[index % frameIds.length], bounds, part);
      }
   }

   /**
    * Uses anchor 10 and no clip.
    */
   public final void drawItem(Graphics canvas, Vector vector, int x, int y, int index, int part) {
      this.drawItem(canvas, vector, x, y, index, part, 10);
   }

   public final void drawItem(Graphics canvas, Vector vector, int x, int y, int index, int part, int anchor) {
      this.drawItem(canvas, vector, x, y, index, part, (short[])null, anchor);
   }

   public final void drawItem(Graphics canvas, Vector vector, int x, int y, int index, int part, short[] clip) {
      this.drawItem(canvas, vector, x, y, index, part, clip, 10);
   }

   public final void drawFrame(Graphics canvas, short[] frameIds, int x, int y, int index, short[] clip, boolean mirror) {
      this.drawFrame(canvas, frameIds, x, y, index, -1, clip, mirror, 10);
   }

   /**
    * Drops one reference for each image id (element 0) and frame id (element 2). Frames with no
    * references left are freed at once, but images are only nulled by a later markUsage call with
    * bit 1 set.
    */
   public final void releaseVector(Vector vector) {
      if (vector.size() > 0) {
         this.markUsage((short[])vector.elementAt(0), 0, (short[])vector.elementAt(2));
      }

      vector.removeAllElements();
   }

   /**
    * Counts the parts that use the marker image, then stores the top-left of each such part's
    * bounds, with the frame placed at (originX, 0), into points[slot].
    */
   public final void collectPoints(Vector vector, int index, short[][][] points, int slot, int originX) {
      short[] bounds = new short[4];
      short[] frameIds = (short[])vector.elementAt(1);
      int length = this.frames[frameIds[index] & 0x7FFFFFFF].length;
      int count = 0;

      for(int part = 0; part < length; ++part) {
         if (this.imageIndexAt(vector, index, part) == slotIndices[0][0]) {
            ++count;
         }
      }

      points[slot] = new short[count][2];
      int written = 0;

      for(int part = 0; part < length; ++part) {
         if (this.imageIndexAt(vector, index, part) == slotIndices[0][0]) {
            this.elementBounds(originX, 0, vector, index, bounds, part);
            points[slot][written][0] = bounds[0];
            points[slot][written][1] = bounds[1];
            ++written;
         }
      }
   }

   /**
    * Marker points are measured with the frame at the screen centre. Each pair row takes two
    * points (four shorts) and the rest go to singles: 5 points with pairCount 2 give two pair rows
    * and one single. When there are fewer than 2*pairCount points, neither array is touched for
    * that slot.
    */
   public final void collectSlotPoints(Vector vector, int index, short[][][] pairs, short[][][] singles, int slot, int pairCount) {
      int centerX = GameView.screenWidth >> 1;
      int centerY = GameView.screenHeight >> 1;
      short[] bounds = new short[4];
      short[] frameIds = (short[])vector.elementAt(1);
      int length = this.frames[frameIds[index] & 0x7FFFFFFF].length;
      int count = 0;

      for(int part = 0; part < length; ++part) {
         if (this.imageIndexAt(vector, index, part) == slotIndices[0][0]) {
            ++count;
         }
      }

      if (pairCount * 4 <= count * 2) {
         pairs[slot] = new short[pairCount][4];
         singles[slot] = new short[count - pairCount * 2][2];
         int written = 0;

         for(int part = 0; part < length; ++part) {
            if (this.imageIndexAt(vector, index, part) == slotIndices[0][0]) {
               this.elementBounds(centerX, centerY, vector, index, bounds, part);
               // the first points fill the pairs row by row, the rest go to singles
               if (written < pairCount * 4) {
                  short[] row = pairs[slot][written / 4];
                  int next = written + 1;
                  row[written % 4] = bounds[0];
                  pairs[slot][next / 4][next % 4] = bounds[1];
                  written = next + 1;
               } else {
                  singles[slot][written - pairCount * 4][0] = bounds[0];
                  singles[slot][written - pairCount * 4][1] = bounds[1];
                  ++written;
               }
            }
         }
      }
   }

   /**
    * Empties the state's lists and drops the image and frame references that loadMap took for
    * extraData and extraValues.
    */
   public final void releaseState(GameState state) {
      state.enemies.removeAllElements();
      state.others.removeAllElements();
      state.drawList.removeAllElements();
      state.backList.removeAllElements();
      this.markUsage(state.extraData, 0, state.extraValues);
      state.extraValues = null;
      state.extraData = null;
      state.label = null;
   }

   // flags: bit 0 adds references, bit 1 loads missing images, bits 2 and up go to the frame data
   public final void markUsage(short[] array, int flags, short[] frameIds) {
      if (array != null) {
         for(int i = 0; i < array.length; ++i) {
            short id = array[i];
            if (id >= 0 && id < this.images.length) {
               if ((flags & 1) != 0) {
                  this.imageRefs[id]++;
               } else {
                  this.imageRefs[id]--;
               }
            }
         }
      }

      // The frame part of the flags is shifted down, so bit 2 here becomes the add bit and bit 3
      // the load bit in updateUsage.
      this.updateUsage(flags >> 2, frameIds);
      if ((flags & 2) != 0) {
         int count = 0;

         // With bit 1 set, unreferenced images are freed first, and a collection runs before
         // decoding so the released memory can be reused.
         for(int i = 0; i < this.imageRefs.length; ++i) {
            if (this.imageRefs[i] <= 0) {
               this.images[i] = null;
            } else if (this.images[i] == null) {
               ++count;
            }
         }

         if (count > 0) {
            System.gc();
            byte saved = this.loadState;

            try {
               InputStream in = CalcHelper.openAsset(this.imageFile);
               DataInputStream dis = new DataInputStream(in);
               // Image records are read in one forward pass, each as an int length followed by
               // that many bytes, and the gap to the next offset is skipped for images that are
               // not needed.
               dis.skipBytes(this.offsets[3][0]);

               for(int i = 0; i < this.imageRefs.length; ++i) {
                  if (this.imageRefs[i] > 0 && this.images[i] == null) {
                     int len = dis.readInt();
                     byte[] data = new byte[len];
                     dis.readFully(data);
                     this.images[i] = Image.createImage(data, len);
                  } else if (i + 1 < this.imageRefs.length) {
                     dis.skipBytes(this.offsets[3][i + 1] - this.offsets[3][i]);
                  }
               }

               dis.close();
            } catch (Exception err) {
            }
         }
      }
   }

   /**
    * Uses the same load choice for images and frames.
    */
   public final boolean loadUi(int index, Vector vector, boolean load) {
      return this.loadUi(index, vector, load, load);
   }

   /**
    * Releases the vector's previous references first, then reads image ids, frame ids and item
    * frame ids, each with a length prefix. They are stored as [image ids, items, frame ids]. Flags
    * always add references: loadImages true with loadFrames false gives 3 + (1 << 2) = 7, which
    * reads images but leaves frames unread. Returns true in every case.
    */
   public final boolean loadUi(int index, Vector vector, boolean loadImages, boolean loadFrames) {
      this.releaseVector(vector);
      InputStream in = CalcHelper.openAsset(this.uiFile);
      DataInputStream data = new DataInputStream(in);
      short[] frameIds = null;
      short[] imageIds = null;

      try {
         data.skip(this.offsets[4][index]);
         imageIds = (short[])readArray(data, 0, 2);
         frameIds = (short[])readArray(data, 0, 2);
         short[] items = (short[])readArray(data, 0, 2);
         vector.addElement(imageIds);
         vector.addElement(items);
         vector.addElement(frameIds);
      } catch (Exception e) {
      }

      try {
         data.close();
         this.markUsage(imageIds, (loadImages ? 3 : 1) + ((loadFrames ? 3 : 1) << 2), frameIds);
      } catch (Exception e) {
      }

      return true;
   }

   /**
    * Releases the previous map's references before reading "/resmap<id>.bin"; ids outside
    * offsets[5] return false without touching the file. Several sections are read only to move the
    * stream forward.
    */
   public final boolean loadMap(int mapId, GameState state, short[] unitTypes) {
      this.releaseState(state);
      boolean loaded;
      if (this.offsets[5] != null && mapId >= 0 && mapId < this.offsets[5].length) {
         InputStream in = CalcHelper.openAsset("/resmap" + mapId + ".bin");
         DataInputStream data = new DataInputStream(in);

         try {
            state.label = data.readUTF();
            state.extraData = (short[])readArray(data, 0, 2);
            state.extraValues = (short[])readArray(data, 0, 2);
            readArray(data, 0, 0);
            readArray(data, 0, 1);
            // GameState.cellSize is filled to its own length, which must match the stored byte
            // count.
            data.readFully(GameState.cellSize);
            short pointCount = data.readShort();
            if (pointCount > 0) {
               // The point list is stored as pointCount pairs of shorts with no prefix and is not
               // kept.
               readArray(data, pointCount * 2, 2);
            }

            // Two sides of unit slot lists follow; only side 1 feeds the image filter below.
            for(int side = 0; side < 2; ++side) {
               short slotCount = data.readShort();
               state.slots[side] = new short[slotCount];

               for(int i = 0; i < slotCount; ++i) {
                  short slot = data.readShort();
                  state.slots[side][i] = slot;
               }
            }

            // Frames named in extraValues get a reference and are read now.
            this.updateUsage(3, state.extraValues);

            try {
               // keep only the images used by units of the requested types
               if (state.extraData != null) {
                  short[] kept = new short[state.extraData.length];

                  for(int i = 0; i < kept.length; ++i) {
                     // Entries left at -1 are skipped by markUsage's id check, so those images are
                     // neither referenced nor loaded.
                     kept[i] = -1;
                  }

                  for(int type = 0; type < unitTypes.length; ++type) {
                     for(int s = 0; s < state.slots[1].length; ++s) {
                        short unit = state.slots[1][s];
                        if ((this.unitInfo[unit] >> 4 & 63) == unitTypes[type]) {
                           for(int set = 0; set < this.unitFrames[unit].length; ++set) {
                              for(int frame = 0; frame < this.unitFrames[unit][set].length; ++frame) {
                                 for(int part = 0; part < this.frames[this.unitFrames[unit][set][frame]].length; ++part) {
                                    int imageIndex = this.imageIndexOf(this.unitFrames[unit][set], frame, part);

                                    for(int k = 0; k < state.extraData.length; ++k) {
                                       if (imageIndex == state.extraData[k]) {
                                          kept[k] = state.extraData[k];
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }

                  state.extraData = kept;
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            // The remaining groups and the fixed-size table are read and discarded.
            short groupCount = data.readShort();

            for(int i = 0; i < groupCount; ++i) {
               readArray(data, 0, 0);
               readArray(data, 0, 1);
            }

            byte rowLength = data.readByte();
            byte rowTotal = data.readByte();

            for(int i = 0; i < rowTotal; ++i) {
               readArray(data, rowLength, 1);
            }
         } catch (Exception e) {
         }

         try {
            data.close();
            // Flags 15 adds references to, and reads, the kept images; with a null frame list only
            // the frame release pass runs.
            this.markUsage(state.extraData, 15, (short[])null);
         } catch (Exception e) {
         }

         loaded = true;
      } else {
         loaded = false;
      }

      return loaded;
   }

   public final String[] wrapText(String text, char breakChar, int maxWidth) {
      return this.wrapText(text, breakChar, maxWidth, 0);
   }

   /**
    * Splits at breakChar or newline, and before any character that would push the width past
    * maxWidth. When a split falls inside a colour run, the line is closed with the colour mark and
    * the next line starts with the run's opening mark and code, so the colour carries over. A tab
    * raises the indent by the width of the character U+6211, and the following characters are
    * preceded by spaces until the pen reaches it. Widths come from the session fonts.
    */
   public final String[] wrapText(String text, char breakChar, int maxWidth, int fontId) {
      int length = text.length();
      Vector lines = new Vector();
      StringBuffer buffer = new StringBuffer();
      boolean hasTab = false;
      String mark = "";
      boolean escaping = false;
      int x = 0;
      String buf = "";
      int pos = 0;
      int maxStart = 0;
      boolean nonBreaking = false;

      chars:
      while(pos < length) {
         char ch = text.charAt(pos);
         // pad with spaces up to the indent set by a tab
         if (ch != '\t' && maxStart > x) {
            buffer.append(' ');
            x += AppConfig.session.fonts[fontId].charWidth(' ');
            hasTab = false;
            continue;
         }

         if (!hasTab && maxStart > 0) {
            maxStart = 0;
         }

         if (ch == colorMark) {
            buffer.append(ch);
            if (escaping) {
               escaping = false;
            } else {
               escaping = true;
            }

            ++pos;
            if (escaping) {
               // mark holds the opening colour mark and its code character, ready to prefix the
               // next wrapped line.
               mark = text.substring(pos - 1, pos - 1 + 2);
               buffer.append(text.charAt(pos));
               ++pos;
               continue;
            }

            nonBreaking = true;
            mark = "";
            continue;
         }

         if (ch == iconMark) {
            // Text collected before an icon is emitted as its own line, so an icon always starts a
            // new line. The pen is then set to the icon's width.
            if (buffer.length() > 0) {
               lines.addElement(buf + buffer.toString() + (escaping ? colorMarkString : ""));
               buffer.delete(0, buffer.length());
            }

            buf = !escaping && !nonBreaking ? buf : mark;
            buffer.append(ch);
            int refId = pos + 1;
            StringBuffer refBuf = new StringBuffer();

            while(true) {
               char fillCh = text.charAt(refId);
               if (fillCh == iconMark) {
                  buffer.append(fillCh);
                  short[] bounds = new short[4];
                  String[] parts = splitChar(refBuf.toString(), '^');
                  this.partBounds(0, 0, this.uiSets[Integer.parseInt(parts[0])], Integer.parseInt(parts[1]), bounds, Integer.parseInt(parts[2]));
                  x = bounds[2] - bounds[0];
                  pos = refId + 1;
                  continue chars;
               }

               ++refId;
               buffer.append(fillCh);
               refBuf.append(fillCh);
            }
         }

         x = AppConfig.session.fonts[fontId].charWidth(ch) + x;
         if (ch != breakChar && ch != '\n') {
            if (ch == '\t') {
               x -= AppConfig.session.fonts[fontId].charWidth(ch);
               maxStart = AppConfig.session.fonts[fontId].charWidth('\u6211') + maxStart;
               ++pos;
               hasTab = true;
               continue;
            }

            // The overflowing character starts the new line, and the pen restarts at its width.
            if (x > maxWidth) {
               lines.addElement(buf + buffer.toString() + (escaping ? colorMarkString : ""));
               buffer.delete(0, buffer.length());
               buf = !escaping && !nonBreaking ? buf : mark;
               buffer.append(ch);
               x = AppConfig.session.fonts[fontId].charWidth(ch);
               ++pos;
               continue;
            }

            buffer.append(ch);
            ++pos;
            continue;
         }

         lines.addElement(buf + buffer.toString() + (escaping ? colorMarkString : ""));
         buffer.delete(0, buffer.length());
         if (nonBreaking) {
            buf = mark;
         }

         x = 0;
         ++pos;
         // An explicit break closes any open run on the emitted line, so the run is treated as
         // closed afterwards.
         escaping = false;
      }

      // The trailing text is always added as a line, so an empty input gives a single empty line.
      lines.addElement(buf + buffer.toString() + (escaping ? colorMarkString : ""));
      buffer.delete(0, buffer.length());
      int count = lines.size();
      String[] result = new String[count];

      for(int idx = 0; idx < count; ++idx) {
         result[idx] = (String)lines.elementAt(idx);
      }

      lines.removeAllElements();
      return result;
   }

   public final String[] wrapLines(String text, int maxWidth, int fontId) {
      return this.wrapText(text, '\n', maxWidth, fontId);
   }

   /**
    * Returns the frame's last part int when its bits 26-31 equal 62, otherwise -1.
    */
   public final int frameTag(int frameId) {
      int last = this.frames[frameId][this.frames[frameId].length - 1];
      return (last >> 26 & 63) != 62 ? -1 : last;
   }

   /**
    * Does nothing until the vector is loaded; the item index wraps modulo the item count.
    */
   public final void partBounds(int x, int y, Vector vector, int index, short[] bounds, int part) {
      if (vector.size() >= 2) {
         short[] frameIds = (short[])vector.elementAt(1);
         this.frameBounds(x, y, frameIds[index % frameIds.length], bounds, part);
      }
   }

   /**
    * Uses font 0.
    */
   public final String[] wrapLines(String text, int maxWidth) {
      return this.wrapLines(text, maxWidth, 0);
   }
}
