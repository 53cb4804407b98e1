package zjq.scene.screen;

import app.game.scene.GameView;
import com.sdk.data.ItemRecord;

/**
 * Gifts received from other players: opened from the menu after request 29 with arg 2, or with
 * the list that came with the save (GameView.giftList). What it shows is written in a later issue;
 * until then a tap outside its panel closes it.
 */
public class GiftScene extends EventScene {
    /** Set once the pending gifts have been handled, so the menu stops counting them. */
    public static boolean opened = false;
    public ItemRecord[] gifts;

    public GiftScene(GameView view) {
        super(view);
    }

    public GiftScene(GameView view, ItemRecord[] gifts) {
        super(view);
        this.gifts = gifts;
    }
}
