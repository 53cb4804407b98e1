/*
 * Stand-in for the ad SDK's random-pick helper that the game-centre code borrows: n distinct
 * random indices below size (-1 fills the places beyond size).
 */
package cn.domob.android.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class c {
    private static final Random random = new Random();

    public static int[] a(int size, int n) {
        ArrayList<Integer> all = new ArrayList<Integer>();
        for (int i = 0; i < size; i++) {
            all.add(i);
        }
        Collections.shuffle(all, random);
        int[] picked = new int[n];
        for (int i = 0; i < n; i++) {
            picked[i] = i < size ? all.get(i) : -1;
        }
        return picked;
    }
}
