/*
 * Pairs wrapped lines with a kind; runDialogue uses kind 1 for text and kind 4 for rewards.
 */
package app.game.scene;

/** RPG 剧情台词条目 */
public final class TextPage {
    public String[] lines;
    public int kind;

    public TextPage(String[] lines, int kind) {
        this.lines = lines;
        this.kind = kind;
    }
}
