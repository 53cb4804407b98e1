/*
 * Collects static helpers for game code: paired encode and decode routines that add or subtract a
 * key taken from GameState and rotate the bits of a byte, short or int; seeded random ranges;
 * parsing and formatting of date-time text; a string-rewriting arithmetic evaluator; Android asset
 * opening; and fixed lookup tables. The bit routines read their shift counts and keys from
 * GameState on every call, so a value only decodes correctly under the same GameState settings it
 * was encoded with. evaluateParens collapses the innermost parenthesised group first and hands
 * each piece to evaluateOps, which rewrites the string one operation per pass and passes operand
 * lengths through the static lastLength field.
 */
package app.util;

import com.seltenor.sevn.game.GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import app.game.scene.AppConfig;
import app.game.scene.GameState;

public final class CalcHelper {

  /**
   * Seeded once from the clock when the class loads; every random helper here draws from this one
   * shared generator.
   */
  private static final Random random = new Random(System.currentTimeMillis());
  
  // adds the key, then rotates the byte right
  public static byte encodeByte(byte i) {
    // Worked example with rollBonus 3 and maxLevel 5: 10 becomes 15 (00001111), rotating right by
    // 3 gives 11100001, returned as -31, and decodeByte(-31) gives back 10. Any rollBonus from 0
    // to 8 keeps the two methods inverse.
    i += GameState.maxLevel;
    int shiftLeft = 8-GameState.rollBonus;
    int shiftRight = GameState.rollBonus;
    // The mask stops the sign bits of a negative byte from shifting into the low bits; the left
    // shift needs no mask because the cast to byte drops everything above bit 7.
    int i1 = i & 0xFF;
    int k = (i1 >>> shiftRight);
    return (byte) ((i << shiftLeft) + k);
  }
  
  public static final int randomBelow(int rnd) {
    // Returns 0 to rnd-1; Random.nextInt throws IllegalArgumentException when rnd is zero or
    // negative.
    return random.nextInt(rnd);
  }
  
  public static final int randomBetween(int lower, int higher) {
    // Both bounds are inclusive, so randomBetween(2, 4) returns 2, 3 or 4; reversed bounds return
    // higher without drawing, and a span that overflows int, such as Integer.MIN_VALUE to
    // Integer.MAX_VALUE, gives nextInt a bound of 0 and throws.
    return higher<lower? higher: random.nextInt(higher-lower+1)+lower;
  }

  /**
   * Reads six numeric fields in the order year, month, day, hour, minute, second. Text split on
   * '/' is used as is when that gives at least six fields; otherwise it must be a date and a time
   * separated by a space, the date split on '-' or else '/', the time on ':'.
   */
  public static final Calendar parseDateTime(String key) {
    String[] bases = AppConfig.session.tileMap.splitChar(key, '/');
    if ( bases.length<6 ) {
    	bases = AppConfig.session.tileMap.splitChar(key, ' ');
    	// Exactly six slots: if the two halves give fewer fields the rest stay null and
    	// Integer.parseInt throws NumberFormatException, more than six throw
    	// ArrayIndexOutOfBoundsException, and text with no space fails when bases[1] is read.
    	String[] datePart = new String[6];
    	
    	String[] datePart1 = AppConfig.session.tileMap.splitChar(bases[0], '-');
    	if ( datePart1.length<3 )
    		datePart1 = AppConfig.session.tileMap.splitChar(bases[0], '/');
    	String[] timePart = AppConfig.session.tileMap.splitChar(bases[1], ':');
      for ( int di=0; di<datePart1.length; di++ )
      	datePart[di] = datePart1[di];
      // add date and time parts into [datePart]
      for ( int ti=0; ti<timePart.length; ti++ )
      	datePart[datePart1.length+ti] = timePart[ti]; 
      bases = datePart;
    }
    Calendar result = Calendar.getInstance();
    // getInstance starts from the current time, so clearing milliseconds makes two results parsed
    // from the same text compare equal.
    result.set(Calendar.MILLISECOND, 0);
    result.set(Calendar.YEAR, Integer.parseInt(bases[0]));
    // Calendar months count from zero, so a month field of 1 becomes Calendar.JANUARY; the default
    // Calendar is lenient, so out-of-range fields roll over instead of failing.
    result.set(Calendar.MONTH, Integer.parseInt(bases[1])-1);
    result.set(Calendar.DAY_OF_MONTH, Integer.parseInt(bases[2]));
    result.set(Calendar.HOUR_OF_DAY, Integer.parseInt(bases[3]));
    result.set(Calendar.MINUTE, Integer.parseInt(bases[4]));
    result.set(Calendar.SECOND, Integer.parseInt(bases[5]));
    return result;
  }

  // evaluates each parenthesised group, then the whole expression
  public static String evaluateParens(String oprnds) {
    char[] oprds = oprnds.toCharArray();
    // An empty string skips the loop and comes back unchanged from evaluateOps.
    boolean exceeded = oprds.length==0;
    int j=0;
    int length = oprds.length;
    int parensIndex = 0;
    // parensIndex keeps the latest '(' seen, so the first ')' closes the innermost group. Example:
    // "(1+2)*3" evaluates "1+2" to "3.0", rewrites the text as "3.0*3", rescans, and finally
    // returns "9.0".
    while ( !exceeded ) {
      if ( '('==oprds[j] ) {
        parensIndex = j;
      }
      if ( ')'==oprds[j] ) {
        String str = oprnds.substring(parensIndex+1, j);
        str = evaluateOps(str,'*','/');
        oprnds = oprnds.substring(0, parensIndex) + str + oprnds.substring(j+1, oprnds.length());
        // rescan from the start
        oprds = oprnds.toCharArray();
        length = oprds.length;
        parensIndex = 0;
        // Set to -1 so the j++ at the bottom of the loop lands on index 0 of the rewritten text.
        j = -1;
      }
      exceeded = j>=length-1;
      j++;
    }
    String vl = evaluateOps(oprnds,'*','/');
    return vl;
  }
  
  // Evaluates one operation per pass: op1/op2 first, then '+' and '-'
  private static String evaluateOps(String regions, char op1, char op2) {
    // Each pass rescans the current text, finds the first op1 or op2, replaces that operator and
    // its two operands with the result, and starts a new pass; a pass that reaches the end without
    // a match either switches from '*' and '/' to '+' and '-' or returns, so '*' and '/' bind
    // tighter and each level runs left to right.
    passes:
    while ( true ) {
      char[] chars = regions.toCharArray();
      int length = chars.length;
      for (int i=0; i<length; i++) {
        if ( chars[i]!=op1 && chars[i]!=op2 ) {
          if ( i==length-1 ) {
            // Text with no '+' or '-' left, such as "9.0", is finished.
            if ( regions.indexOf('+')==-1 && regions.indexOf('-')==-1 ) {
              return regions;
            }
            if ( op1=='+' ) { // only a leading sign is left
              return regions;
            }
            op1 = '+';
            op2 = '-';
            continue passes;
          }
          continue;
        }
        // An operator at index 0 is the sign of the first number, not a binary operator.
        if ( i==0 )
          continue;
        String nagv = regions.substring(0, i);
        
        // left operand: back to the nearest operator
        boolean reduced = false;
        double oprnd1 = 0.0;
        int dix = 0;
        char[] nagvcs = nagv.toCharArray();
        // Scans backward to the nearest operator and keeps that character in the operand text, so
        // in "2+3*4" the left operand is "+3", which Double.parseDouble reads as 3.
        for (int j=nagvcs.length-1;j>=0; j--) {
          switch ( nagvcs[j] ) {
            case '-': 
            case '+': 
            case '*': 
            case '/': {
              reduced = true;
              dix = j;
              break;
            }
          }
          if ( reduced )
            break;
        }
        // dix 0 means there was no operator or only one at the very start, and either way the
        // whole prefix is the operand, as "-3" in "-3*2".
        if ( dix==0 ) {
          oprnd1 = Double.parseDouble(nagv);
          lastLength = nagv.length();
        } else {
          String ck = nagv.substring(dix, nagv.length());
          oprnd1 = Double.parseDouble(ck);
          lastLength = nagv.substring(dix, nagv.length()).length();
        }
        int oprlth1 = lastLength; // first operand off operator 
        
        // right operand: up to the next operator after its own sign
        reduced = false;
        double oprnd2 = 0.0;
        dix = 0;
        String posv = regions.substring(i+1, chars.length);
        char[] posvcs = posv.toCharArray();
        // An operator at index 0 of the right part is the operand's own sign, as in "3*-2", so the
        // scan passes it and stops only at a later operator. A trailing operator such as "3*"
        // leaves an empty right part and Double.parseDouble throws NumberFormatException.
        for (int j=0;j<posvcs.length; j++) {
          switch ( posvcs[j] ) {
            case '-': 
            case '+': 
            case '*': 
            case '/': {
            	if ( j!=0 ) {
	            	reduced = true;
	              dix = j;
	              break;
            	}
            	dix = j;
            	break;
            }
          }
          if ( reduced )
            break;
        }
        if ( dix==0 ) {
          oprnd2 = Double.parseDouble(posv);
          lastLength = posv.length();
          if ( reduced )
          	lastLength++;
        } else {
          String ck = posv.substring(0, dix);
          oprnd2 = Double.parseDouble(ck);
          lastLength = posv.substring(0, dix).length();
        }
        int oprlth2 = lastLength; // second operand off operator
        
        // concatenate
        String prf = regions.substring(0, i-oprlth1+1);
        if ( prf.indexOf('+')==-1 && prf.indexOf('*')==-1 && prf.indexOf('/')==-1 && prf.lastIndexOf('-')==-1 ) {
          prf = "";
        }
        if ( prf!="" && prf.lastIndexOf('-')==prf.length()-1 ) { // case was for negative number
          // For "5-3*2" the prefix "5-" is cut to "5", because the '-' was parsed into the left
          // operand -3 and the product -6.0 carries its own sign, giving "5-6.0".
          prf = prf.substring(0, i-oprlth1);
        }
        String result = prf;
        double dbl = 0.0;
        String operator = "" + chars[i];
        if (operator.equals("*")) {
          dbl = oprnd1 * oprnd2;
        }
        if (operator.equals("-")) {
          dbl = oprnd1 - oprnd2;
        }
        if (operator.equals("/")) {
          dbl = oprnd1 / oprnd2;
        }
        if (operator.equals("+")) {
          dbl = oprnd1 + oprnd2;
        }
        // A '+' is put back when a non-negative result would otherwise touch a digit: in "8-3*-2"
        // the prefix becomes "8" and the product 6.0, so the text becomes "8+6.0" and then "14.0".
        String sign = dbl>=0 && result.length()>0 && Character.isDigit(result.charAt(result.length()-1))? "+": "";
        result += sign + plainNumber(dbl) + regions.substring(i+oprlth2+1);
        regions = result;
        int indx = result.lastIndexOf('-');
        // a lone negative number is the final result
        if ( indx==0 && result.indexOf('+')==-1 && result.indexOf('*')==-1 && result.indexOf('/')==-1 ) {
          return result;
        } 
        continue passes;
      }
      // Reached when the text is empty or is a single operator character; any longer text returns
      // or starts a new pass at its last character.
      return regions;
    }
  }

  /**
   * String.valueOf writes values below 0.001 as, for example, "1.0E-4", whose '-' the operand
   * scans in evaluateOps would read as an operator; BigDecimal turns that into "0.00010". Large
   * values keep forms such as "1.0E7", which still parse because 'E' is not an operator.
   */
  private static String plainNumber(double d) {
    String s = String.valueOf(d);
    return s.indexOf("E-")==-1? s: BigDecimal.valueOf(d).toPlainString();
  }

  /**
   * Index 0 is the only slot left at its default of zero.
   */
  private static final byte[] shiftTable; static {
	  shiftTable = new byte[256];
	  shiftTable[1] = 16;
	  shiftTable[2] = 22;
	  shiftTable[3] = 27;
	  shiftTable[4] = 32;
	  shiftTable[5] = 35;
	  shiftTable[6] = 39;
	  shiftTable[7] = 42;
	  shiftTable[8] = 45;
	  shiftTable[9] = 48;
	  shiftTable[10] = 50;
	  shiftTable[11] = 53;
	  shiftTable[12] = 55;
	  shiftTable[13] = 57;
	  shiftTable[14] = 59;
	  shiftTable[15] = 61;
	  shiftTable[16] = 64;
	  shiftTable[17] = 65;
	  shiftTable[18] = 67;
	  shiftTable[19] = 69;
	  shiftTable[20] = 71;
	  shiftTable[21] = 73;
	  shiftTable[22] = 75;
	  shiftTable[23] = 76;
	  shiftTable[24] = 78;
	  shiftTable[25] = 80;
	  shiftTable[26] = 81;
	  shiftTable[27] = 83;
	  shiftTable[28] = 84;
	  shiftTable[29] = 86;
	  shiftTable[30] = 87;
	  shiftTable[31] = 89;
	  shiftTable[32] = 90;
	  shiftTable[33] = 91;
	  shiftTable[34] = 93;
	  shiftTable[35] = 94;
	  shiftTable[36] = 96;
	  shiftTable[37] = 97;
	  shiftTable[38] = 98;
	  shiftTable[39] = 99;
	  shiftTable[40] = 101;
	  shiftTable[41] = 102;
	  shiftTable[42] = 103;
	  shiftTable[43] = 104;
	  shiftTable[44] = 106;
	  shiftTable[45] = 107;
	  shiftTable[46] = 108;
	  shiftTable[47] = 109;
	  shiftTable[48] = 110;
	  shiftTable[49] = 112;
	  shiftTable[50] = 113;
	  shiftTable[51] = 114;
	  shiftTable[52] = 115;
	  shiftTable[53] = 116;
	  shiftTable[54] = 117;
	  shiftTable[55] = 118;
	  shiftTable[56] = 119;
	  shiftTable[57] = 120;
	  shiftTable[58] = 121;
	  shiftTable[59] = 122;
	  shiftTable[60] = 123;
	  shiftTable[61] = 124;
	  shiftTable[62] = 125;
	  shiftTable[63] = 126;
	  shiftTable[64] = -128;
	  shiftTable[65] = -128;
	  shiftTable[66] = -127;
	  shiftTable[67] = -126;
	  shiftTable[68] = -125;
	  shiftTable[69] = -124;
	  shiftTable[70] = -123;
	  shiftTable[71] = -122;
	  shiftTable[72] = -121;
	  shiftTable[73] = -120;
	  shiftTable[74] = -119;
	  shiftTable[75] = -118;
	  shiftTable[76] = -117;
	  shiftTable[77] = -116;
	  shiftTable[78] = -115;
	  shiftTable[79] = -114;
	  shiftTable[80] = -113;
	  shiftTable[81] = -112;
	  shiftTable[82] = -112;
	  shiftTable[83] = -111;
	  shiftTable[84] = -110;
	  shiftTable[85] = -109;
	  shiftTable[86] = -108;
	  shiftTable[87] = -107;
	  shiftTable[88] = -106;
	  shiftTable[89] = -106;
	  shiftTable[90] = -105;
	  shiftTable[91] = -104;
	  shiftTable[92] = -103;
	  shiftTable[93] = -102;
	  shiftTable[94] = -101;
	  shiftTable[95] = -101;
	  shiftTable[96] = -100;
	  shiftTable[97] = -99;
	  shiftTable[98] = -98;
	  shiftTable[99] = -97;
	  shiftTable[100] = -96;
	  shiftTable[101] = -96;
	  shiftTable[102] = -95;
	  shiftTable[103] = -94;
	  shiftTable[104] = -93;
	  shiftTable[105] = -93;
	  shiftTable[106] = -92;
	  shiftTable[107] = -91;
	  shiftTable[108] = -90;
	  shiftTable[109] = -89;
	  shiftTable[110] = -89;
	  shiftTable[111] = -88;
	  shiftTable[112] = -87;
	  shiftTable[113] = -86;
	  shiftTable[114] = -86;
	  shiftTable[115] = -85;
	  shiftTable[116] = -84;
	  shiftTable[117] = -83;
	  shiftTable[118] = -83;
	  shiftTable[119] = -82;
	  shiftTable[120] = -81;
	  shiftTable[121] = -80;
	  shiftTable[122] = -80;
	  shiftTable[123] = -79;
	  shiftTable[124] = -78;
	  shiftTable[125] = -78;
	  shiftTable[126] = -77;
	  shiftTable[127] = -76;
	  shiftTable[128] = -75;
	  shiftTable[129] = -75;
	  shiftTable[130] = -74;
	  shiftTable[131] = -73;
	  shiftTable[132] = -73;
	  shiftTable[133] = -72;
	  shiftTable[134] = -71;
	  shiftTable[135] = -71;
	  shiftTable[136] = -70;
	  shiftTable[137] = -69;
	  shiftTable[138] = -69;
	  shiftTable[139] = -68;
	  shiftTable[140] = -67;
	  shiftTable[141] = -67;
	  shiftTable[142] = -66;
	  shiftTable[143] = -65;
	  shiftTable[144] = -64;
	  shiftTable[145] = -64;
	  shiftTable[146] = -63;
	  shiftTable[147] = -63;
	  shiftTable[148] = -62;
	  shiftTable[149] = -61;
	  shiftTable[150] = -61;
	  shiftTable[151] = -60;
	  shiftTable[152] = -59;
	  shiftTable[153] = -59;
	  shiftTable[154] = -58;
	  shiftTable[155] = -57;
	  shiftTable[156] = -57;
	  shiftTable[157] = -56;
	  shiftTable[158] = -55;
	  shiftTable[159] = -55;
	  shiftTable[160] = -54;
	  shiftTable[161] = -53;
	  shiftTable[162] = -53;
	  shiftTable[163] = -52;
	  shiftTable[164] = -52;
	  shiftTable[165] = -51;
	  shiftTable[166] = -50;
	  shiftTable[167] = -50;
	  shiftTable[168] = -49;
	  shiftTable[169] = -48;
	  shiftTable[170] = -48;
	  shiftTable[171] = -47;
	  shiftTable[172] = -47;
	  shiftTable[173] = -46;
	  shiftTable[174] = -45;
	  shiftTable[175] = -45;
	  shiftTable[176] = -44;
	  shiftTable[177] = -44;
	  shiftTable[178] = -43;
	  shiftTable[179] = -42;
	  shiftTable[180] = -42;
	  shiftTable[181] = -41;
	  shiftTable[182] = -41;
	  shiftTable[183] = -40;
	  shiftTable[184] = -39;
	  shiftTable[185] = -39;
	  shiftTable[186] = -38;
	  shiftTable[187] = -38;
	  shiftTable[188] = -37;
	  shiftTable[189] = -37;
	  shiftTable[190] = -36;
	  shiftTable[191] = -35;
	  shiftTable[192] = -35;
	  shiftTable[193] = -34;
	  shiftTable[194] = -34;
	  shiftTable[195] = -33;
	  shiftTable[196] = -32;
	  shiftTable[197] = -32;
	  shiftTable[198] = -31;
	  shiftTable[199] = -31;
	  shiftTable[200] = -30;
	  shiftTable[201] = -30;
	  shiftTable[202] = -29;
	  shiftTable[203] = -29;
	  shiftTable[204] = -28;
	  shiftTable[205] = -27;
	  shiftTable[206] = -27;
	  shiftTable[207] = -26;
	  shiftTable[208] = -26;
	  shiftTable[209] = -25;
	  shiftTable[210] = -25;
	  shiftTable[211] = -24;
	  shiftTable[212] = -24;
	  shiftTable[213] = -23;
	  shiftTable[214] = -22;
	  shiftTable[215] = -22;
	  shiftTable[216] = -21;
	  shiftTable[217] = -21;
	  shiftTable[218] = -20;
	  shiftTable[219] = -20;
	  shiftTable[220] = -19;
	  shiftTable[221] = -19;
	  shiftTable[222] = -18;
	  shiftTable[223] = -18;
	  shiftTable[224] = -17;
	  shiftTable[225] = -16;
	  shiftTable[226] = -16;
	  shiftTable[227] = -15;
	  shiftTable[228] = -15;
	  shiftTable[229] = -14;
	  shiftTable[230] = -14;
	  shiftTable[231] = -13;
	  shiftTable[232] = -13;
	  shiftTable[233] = -12;
	  shiftTable[234] = -12;
	  shiftTable[235] = -11;
	  shiftTable[236] = -11;
	  shiftTable[237] = -10;
	  shiftTable[238] = -10;
	  shiftTable[239] = -9;
	  shiftTable[240] = -9;
	  shiftTable[241] = -8;
	  shiftTable[242] = -8;
	  shiftTable[243] = -7;
	  shiftTable[244] = -7;
	  shiftTable[245] = -6;
	  shiftTable[246] = -6;
	  shiftTable[247] = -5;
	  shiftTable[248] = -5;
	  shiftTable[249] = -4;
	  shiftTable[250] = -4;
	  shiftTable[251] = -3;
	  shiftTable[252] = -3;
	  shiftTable[253] = -2;
	  shiftTable[254] = -2;
	  shiftTable[255] = -1;
  }
  /**
   * Index 0 is the only slot left at its default of zero.
   */
  private static final byte[] altTable; static {
	  altTable = new byte[180];
	  altTable[1] = 4;
	  altTable[2] = 9;
	  altTable[3] = 13;
	  altTable[4] = 18;
	  altTable[5] = 22;
	  altTable[6] = 27;
	  altTable[7] = 31;
	  altTable[8] = 35;
	  altTable[9] = 40;
	  altTable[10] = 44;
	  altTable[11] = 49;
	  altTable[12] = 53;
	  altTable[13] = 57;
	  altTable[14] = 62;
	  altTable[15] = 66;
	  altTable[16] = 70;
	  altTable[17] = 75;
	  altTable[18] = 79;
	  altTable[19] = 83;
	  altTable[20] = 87;
	  altTable[21] = 91;
	  altTable[22] = 96;
	  altTable[23] = 100;
	  altTable[24] = 104;
	  altTable[25] = 108;
	  altTable[26] = 112;
	  altTable[27] = 116;
	  altTable[28] = 120;
	  altTable[29] = 124;
	  altTable[30] = -128;
	  altTable[31] = -125;
	  altTable[32] = -121;
	  altTable[33] = -117;
	  altTable[34] = -113;
	  altTable[35] = -110;
	  altTable[36] = -106;
	  altTable[37] = -103;
	  altTable[38] = -99;
	  altTable[39] = -96;
	  altTable[40] = -92;
	  altTable[41] = -89;
	  altTable[42] = -85;
	  altTable[43] = -82;
	  altTable[44] = -79;
	  altTable[45] = -76;
	  altTable[46] = -73;
	  altTable[47] = -70;
	  altTable[48] = -66;
	  altTable[49] = -64;
	  altTable[50] = -61;
	  altTable[51] = -58;
	  altTable[52] = -55;
	  altTable[53] = -52;
	  altTable[54] = -50;
	  altTable[55] = -47;
	  altTable[56] = -45;
	  altTable[57] = -42;
	  altTable[58] = -40;
	  altTable[59] = -37;
	  altTable[60] = -35;
	  altTable[61] = -33;
	  altTable[62] = -31;
	  altTable[63] = -29;
	  altTable[64] = -27;
	  altTable[65] = -25;
	  altTable[66] = -23;
	  altTable[67] = -21;
	  altTable[68] = -20;
	  altTable[69] = -18;
	  altTable[70] = -16;
	  altTable[71] = -15;
	  altTable[72] = -13;
	  altTable[73] = -12;
	  altTable[74] = -11;
	  altTable[75] = -10;
	  altTable[76] = -9;
	  altTable[77] = -8;
	  altTable[78] = -7;
	  altTable[79] = -6;
	  altTable[80] = -5;
	  altTable[81] = -4;
	  altTable[82] = -3;
	  altTable[83] = -3;
	  altTable[84] = -2;
	  altTable[85] = -2;
	  altTable[86] = -2;
	  altTable[87] = -1;
	  altTable[88] = -1;
	  altTable[89] = -1;
	  altTable[90] = -1;
	  altTable[91] = -1;
	  altTable[92] = -1;
	  altTable[93] = -1;
	  altTable[94] = -2;
	  altTable[95] = -2;
	  altTable[96] = -2;
	  altTable[97] = -3;
	  altTable[98] = -3;
	  altTable[99] = -4;
	  altTable[100] = -5;
	  altTable[101] = -6;
	  altTable[102] = -7;
	  altTable[103] = -8;
	  altTable[104] = -9;
	  altTable[105] = -10;
	  altTable[106] = -11;
	  altTable[107] = -12;
	  altTable[108] = -13;
	  altTable[109] = -15;
	  altTable[110] = -16;
	  altTable[111] = -18;
	  altTable[112] = -20;
	  altTable[113] = -21;
	  altTable[114] = -23;
	  altTable[115] = -25;
	  altTable[116] = -27;
	  altTable[117] = -29;
	  altTable[118] = -31;
	  altTable[119] = -33;
	  altTable[120] = -35;
	  altTable[121] = -37;
	  altTable[122] = -40;
	  altTable[123] = -42;
	  altTable[124] = -45;
	  altTable[125] = -47;
	  altTable[126] = -50;
	  altTable[127] = -52;
	  altTable[128] = -55;
	  altTable[129] = -58;
	  altTable[130] = -61;
	  altTable[131] = -64;
	  altTable[132] = -66;
	  altTable[133] = -70;
	  altTable[134] = -73;
	  altTable[135] = -76;
	  altTable[136] = -79;
	  altTable[137] = -82;
	  altTable[138] = -85;
	  altTable[139] = -89;
	  altTable[140] = -92;
	  altTable[141] = -96;
	  altTable[142] = -99;
	  altTable[143] = -103;
	  altTable[144] = -106;
	  altTable[145] = -110;
	  altTable[146] = -113;
	  altTable[147] = -117;
	  altTable[148] = -121;
	  altTable[149] = -125;
	  altTable[150] = -128;
	  altTable[151] = 124;
	  altTable[152] = 120;
	  altTable[153] = 116;
	  altTable[154] = 112;
	  altTable[155] = 108;
	  altTable[156] = 104;
	  altTable[157] = 100;
	  altTable[158] = 96;
	  altTable[159] = 91;
	  altTable[160] = 87;
	  altTable[161] = 83;
	  altTable[162] = 79;
	  altTable[163] = 75;
	  altTable[164] = 70;
	  altTable[165] = 66;
	  altTable[166] = 62;
	  altTable[167] = 57;
	  altTable[168] = 53;
	  altTable[169] = 49;
	  altTable[170] = 44;
	  altTable[171] = 40;
	  altTable[172] = 35;
	  altTable[173] = 31;
	  altTable[174] = 27;
	  altTable[175] = 22;
	  altTable[176] = 18;
	  altTable[177] = 13;
	  altTable[178] = 9;
	  altTable[179] = 4;
  }
  
  // cosine of 5-degree steps, scaled by 1000
  final static short[] cosTable; static {
  	// Nineteen slots cover index 0 to 18; slot 18 is never assigned and keeps the default 0.
  	cosTable = new short[19];
  	cosTable[0] = 1000;
  	cosTable[1] = 996;
  	cosTable[2] = 984;
  	cosTable[3] = 965;
  	cosTable[4] = 939;
  	cosTable[5] = 906;
  	cosTable[6] = 866;
  	cosTable[7] = 819;
  	cosTable[8] = 766;
  	cosTable[9] = 707;
  	cosTable[10] = 642;
  	cosTable[11] = 573;
  	cosTable[12] = 500;
  	cosTable[13] = 422;
  	cosTable[14] = 342;
  	cosTable[15] = 258;
  	cosTable[16] = 173;
  	cosTable[17] = 87;  	
  }

  // rotates the short left, then subtracts the key
  public static short decodeShort(short rate) {
  	// Worked example with attackSlowdown 4 and staminaBase 0: 0x1234 rotates left to 0x2341, and
  	// encodeShort turns 0x2341 back into 0x1234; any attackSlowdown from 0 to 16 keeps the pair
  	// inverse.
  	int val = rate;
  	int av = (val & 0xFFFF);
  	int siftleft = GameState.attackSlowdown;
  	int siftright = 16 - GameState.attackSlowdown;
  	short shiftedLeft = (short) ((val << siftleft) & 0xFFFF);
  	int siftedRight = av >>> siftright;
		// shiftedLeft is sign-extended when added, but the cast back to short keeps only the low
		// 16 bits, where the two shifted parts do not overlap.
		short shiftedRight = (short) (shiftedLeft + siftedRight);
		short result = (short) (shiftedRight);
		result -= GameState.staminaBase;
		return result;
	}

  // adds the key, then rotates the int right
  public static int decodeInt(int rate) {
  	// encodeInt and decodeInt undo each other when comboLimit is between 1 and 31; overflow in
  	// this addition wraps modulo 2^32 and the subtraction in encodeInt reverses it. With
  	// comboLimit 8 and staminaLoss 0, 0x12345678 becomes 0x78123456.
  	int shifted = GameState.staminaLoss + rate;
  	int siftedRight = shifted >>> GameState.comboLimit;
  	// Shift counts in Java use only the low five bits, so the left shift by 32 minus comboLimit
  	// moves the low bits to the top.
  	return (shifted << 32 - GameState.comboLimit) + siftedRight;
  }

  // rotates the int left, then subtracts the key
  public static int encodeInt(int rate) {
  	int siftleft = GameState.comboLimit;
  	int siftright = 32 - GameState.comboLimit;
  	// With comboLimit 8, 0x78123456 rotates back to 0x12345678 before the key is subtracted.
  	int shiftedLeft = rate << siftleft;
  	int siftedRight = rate >>> siftright;
		int shiftedRight = shiftedLeft + siftedRight;
		int result = shiftedRight-GameState.staminaLoss;
		return result;
	}

	// rotates the byte left, then subtracts the key
	public static byte decodeByte(byte i2) {
		int i1 = i2;
		// i1 keeps its sign extension, so the left-shifted value is masked to 8 bits and only the
		// right shift reads the unsigned value.
		int i = i1 << GameState.rollBonus & 0xFF;
		int j = (i1 & 0xFF) >>> 8 - GameState.rollBonus;
		int k = i+j;
		byte result = (byte) (k);
		result -= GameState.maxLevel;
		return result;
	}

	// adds the key, then rotates the short right
	public static short encodeShort(short i2) {
		int i1 = i2;
		// The key is added in int arithmetic; both shifted parts are masked to 16 bits, so any
		// carry above bit 15 is dropped.
		i1 += GameState.staminaBase;
		int i = i1 & 0xFFFF;
		int j = i >>> GameState.attackSlowdown;
		// The low attackSlowdown bits move to the top of the 16-bit value.
		int k = (i1 << 16 - GameState.attackSlowdown & 0xFFFF) + j;
		return (short) (k);
	}

	public static InputStream openAsset(String fName) {
		// Drops everything up to and including the first '/', so "assets/img/a.png" opens
		// "img/a.png" through the Android AssetManager. On IOException the stack trace is printed
		// and null is returned, so callers must check for null and close the stream they get.
		int found = fName.indexOf("/");
		String fileName = fName;
		if ( found!=-1 ) {
			fileName = fName.substring(found+1);
		}
		InputStream is = null;
		try {
			is = GameActivity.getInstance().getResources().getAssets().open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

	private static ByteArrayOutputStream buffer = null;

	public static int[] stamp = new int[2];
	public static int[] counts = new int[2];
	/**
	 * The five entries are, in order, the separators between the six fields of the text that
	 * currentTimestamp builds.
	 */
	public static final String[] dateSeparators = new String[] { "-", "-", " ", ":", ":" };


	/**
	 * Formats the current local time as year-month-day hour:minute:second, the space-separated
	 * layout parseDateTime reads. Hour, minute and second are padded to two digits but month and
	 * day are not, so month 3, day 5 at 9:07:02 ends in "-3-5 09:07:02".
	 */
	public static final String currentTimestamp() {
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		int hr = calendar.get(Calendar.HOUR_OF_DAY);
		int mut = calendar.get(Calendar.MINUTE);
		int ss = calendar.get(Calendar.SECOND);
		int yr = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, hence the +1.
		int mnt = calendar.get(Calendar.MONTH)+1;
		int dy = calendar.get(Calendar.DAY_OF_MONTH);
		String hrStr = String.valueOf(hr);
		String mutStr = String.valueOf(mut);
		String ssStr = String.valueOf(ss);
		String yrStr = String.valueOf(yr);
		String mntStr = String.valueOf(mnt);
		String dyStr = String.valueOf(dy);
		hrStr = hrStr.length()<2? '0' + hrStr: hrStr;
		mutStr = mutStr.length()<2? '0' + mutStr: mutStr;
		ssStr = ssStr.length()<2? '0' + ssStr: ssStr;
		String string = yrStr+'-'+mntStr+'-'+dyStr+" "+hrStr+':'+mutStr+':'+ssStr;
		return string;
	}

	/**
	 * Returns true only when the counts of '(' and ')' match and no '/' is directly followed by
	 * '0', which rejects "1/0" and also "1/0.5"; an empty string returns true.
	 */
	public static boolean isBalanced(String myStr) {
		boolean valid = true;
		char[] chrs = myStr.toCharArray();
		int opn = 0;
		int cls = 0;
		int oprnd = 0;
		for (int i=0; i<chrs.length; i++) {
			if ( '('==chrs[i] )
				opn++;
			if ( ')'==chrs[i] )
				cls++;
			// This reads the next character, if there is one.
			if ( '/'==chrs[i] && i+1<chrs.length && chrs[i+1]=='0')
				valid = false;
			if ( chrs[i]=='+' || chrs[i]=='-' || chrs[i]=='*' || chrs[i]=='/' )
				oprnd++;
			// When the last character is reached and no '+', '-', '*' or '/' was seen, one extra
			// ')' is counted, so operator-free text such as "5" or "(5)" returns false.
			if ( i==chrs.length-1 && oprnd==0) {
				cls++;
			}
		}
		return valid && opn==cls;
	}

	/**
	 * evaluateOps writes the character count of the operand it just parsed here and reads it
	 * straight back into oprlth1 or oprlth2; as a static field it is shared by every call.
	 */
	private static int lastLength = 0;
	private static int[] pendingDigits = null;
	private static int[] pendingOps = null;

}
