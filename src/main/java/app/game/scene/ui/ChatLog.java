/*
 * Shows prewrapped text pages in a panel and moves on with taps. paint draws from the current page
 * and line and records in shown how many lines fitted. nextPage uses that count to scroll within a
 * page before moving on, so it depends on a paint having run first. drawPages and updatePages are
 * a second mode for subclasses: several whole pages fill the box at once and a tap steps past all
 * of them.
 */
package app.game.scene.ui;

import app.game.scene.GameView;
import app.game.scene.TextPage;
import app.game.scene.TileMap;
import compat.midp.lib.ui.Graphics;
import java.util.Vector;
import zjq.scene.screen.EventScene;

/**
 * Paged text dialog. Callers wrap each page's lines to the width of the text box bounds[0][1]
 * (TileMap.wrapLines/wrapText with font 0) and add it with addPage. A tap shows the rest of a page
 * that does not fit the box, then the next page; a tap on the last page removes the dialog from
 * GameView.screens.
 */
public class ChatLog extends EventScene {
    /**
     * TextPage entries in the order added; with none, paint draws only the panel and the first tap
     * closes.
     */
    public Vector pages = new Vector();
    /** Index of the page shown. */
    public int page = 0;
    /** First line shown of the current page. */
    public int line = 0;
    /** Lines of the current page that the last paint fitted in the text box. */
    protected int shown = 0;

    public ChatLog(GameView view) {
        super(view);
    }

    public void addPage(TextPage textPage) {
        this.pages.addElement(textPage);
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        if (this.page < this.pages.size()) {
            // This count is what nextPage scrolls by.
            this.shown = drawLines(g, ((TextPage) this.pages.elementAt(this.page)).lines, this.line, this.bounds[0][1]);
        }
        // "page/pages" in the bottom-right corner when there is more than one page
        if (this.pages.size() > 1) {
            short[] panel = this.bounds[0][0];
            // 8 | 32 anchors the text by its right and bottom edges, as MIDP Graphics anchors do.
            this.view.tileMap.drawStringFormatted(g, (this.page + 1) + "/" + this.pages.size(), panel[2] - 8, panel[3] - 4, 8 | 32, TEXT_COLOR, 0);
        }
    }

    public void update() {
        // Any tap anywhere on the screen advances.
        if (TileMap.hitTest(fullScreen()) != -1) {
            nextPage();
        }
    }

    /**
     * Shows the rest of the current page, or the next page; past the last page the dialog closes.
     */
    public void nextPage() {
        if (this.page < this.pages.size()) {
            String[] lines = ((TextPage) this.pages.elementAt(this.page)).lines;
            if (this.shown > 0 && this.line + this.shown < lines.length) {
                this.line += this.shown;
                return;
            }
        }
        // The next page starts at its first line, and shown waits for that page's paint.
        this.line = 0;
        this.shown = 0;
        this.page++;
        if (this.page >= this.pages.size()) {
            close();
        }
    }

    /**
     * Draws whole pages from the current one down the box while they fit (the first always
     * does). Returns how many were drawn.
     */
    protected int drawPages(Graphics g, short[] box) {
        int y = box[1];
        int count = 0;
        for (int i = this.page; i < this.pages.size(); i++) {
            String[] lines = ((TextPage) this.pages.elementAt(i)).lines;
            // A page that alone overflows the box is still drawn when it comes first.
            if (count > 0 && y + lines.length * this.view.fontHeights[0] > box[3]) {
                break;
            }
            for (int j = 0; j < lines.length; j++) {
                y += this.view.tileMap.drawStringFormatted(g, lines[j], box[0], y, 0, TEXT_COLOR, 0);
            }
            count++;
        }
        return count;
    }

    /**
     * After drawPages: a tap shows the pages after those drawn; past the last page the dialog
     * closes.
     */
    protected void updatePages() {
        if (TileMap.hitTest(fullScreen()) != -1) {
            // Expects shown to hold drawPages's count; with 0 it steps one page.
            this.page += this.shown > 0 ? this.shown : 1;
            if (this.page >= this.pages.size()) {
                close();
            }
        }
    }

    /**
     * Draws lines from first down the box, in font 0, while they fit (the first always does).
     * Returns how many were drawn.
     */
    protected int drawLines(Graphics g, String[] lines, int first, short[] box) {
        int y = box[1];
        int count = 0;
        for (int i = first; i < lines.length; i++) {
            // The first line is drawn even if it is taller than the box.
            if (count > 0 && y + this.view.fontHeights[0] > box[3]) {
                break;
            }
            // y moves down by the height that drawStringFormatted reports.
            y += this.view.tileMap.drawStringFormatted(g, lines[i], box[0], y, 0, TEXT_COLOR, 0);
            count++;
        }
        return count;
    }
}
