/*
 * Takes the GameInfo out of a GameInfoMessage and hands it to the activity's showGameInfo. The
 * message is read only when the task runs, not when it is built.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.controller.game.GameInfoMessage;
import com.rendabex.sdk.module.rendabex.GameInfo;

final class ShowPersonalInfoTask implements Runnable {

    private PersonalActivity activity;
    private final GameInfoMessage gameInfo;

    ShowPersonalInfoTask(PersonalActivity activity, GameInfoMessage gameInfo) {
	this.activity = activity;
	this.gameInfo = gameInfo;
    }

    @Override
    public final void run() {
	GameInfo game = gameInfo.getGame();
	activity.showGameInfo(game);
    }
}
