/*
 * Runnable that asks the game activity singleton to exit the app.
 */
package app.battle;

import com.seltenor.sevn.game.GameActivity;

final class ExitTask implements Runnable {
   final Hero owner;

   ExitTask(Hero hero) {
      this.owner = hero;
   }

   @Override
   public final void run() {
      GameActivity.getInstance().exitApp();
   }
}
