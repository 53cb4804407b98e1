/*
 * Shows the messages left by the last request and lets the player page through them or post a new
 * one. Only an array reply replaces the list. Posting spans two calls: onInput only stores the
 * typed text, and the next update sends request 31, then returns to tab 0 and reloads from the
 * first message. The page buttons reload in steps of PAGE.
 */
package zjq.scene.screen;

import java.util.Vector;

import app.game.scene.GameView;
import app.game.scene.InputDialog;
import app.net.RequestDispatcher;
import compat.midp.lib.ui.Graphics;

/**
 * Mail: the messages posted on the server, as the menu asked for them (request 0 with kind 1,
 * from 0, 8 of them; the reply is left in RequestDispatcher.result). During the tutorial the menu
 * opens it without asking, so a reply of another kind shows no rows. Tab 0 lists them, a page of 8
 * at a time (request 0 again); tab 1 writes one: the text is typed in an InputDialog and posted
 * with request 31, after which the list is asked for again.
 */
public class MailScene extends EventScene {
    static final String[] TABS = {"MAIL", "WRITE"};
    /** Messages a page, as the menu asks for them. */
    static final int PAGE = 8;
    public byte tab;
    /**
     * Index of the first message shown; it moves only when a load's send succeeds.
     */
    int start = 0;
    public String[] messages = new String[0];
    /** The text typed for request 31 (InputDialog answers on the UI thread; update sends it). */
    String typed;

    public MailScene(GameView view, byte tab) {
        super(view);
        this.bounds[0] = panelCells(40, 20, GameView.screenWidth - 40, GameView.screenHeight - 20);
        this.tab = tab;
        show(RequestDispatcher.result);
    }

    void show(Object reply) {
        // A reply that is not a String[], including null, keeps the current messages.
        if (reply instanceof String[]) {
            this.messages = (String[]) reply;
        }
    }

    /** Asks for a page of messages (request 0). */
    void load(int start) {
        Vector args = new Vector();
        args.addElement(new Integer(1));
        args.addElement(new Integer(start));
        args.addElement(new Integer(PAGE));
        RequestDispatcher.reset();
        if (RequestDispatcher.send(0, args)) {
            // On a failed send, both start and the list stay as they were.
            this.start = start;
            show(RequestDispatcher.result);
        }
    }

    public void onInput(int code) {
        this.typed = InputDialog.lastInput;
    }

    short[][] rows() {
        // Messages that do not fit the list area are not drawn.
        return rowRects(this.bounds[0][1], Math.min(rowsIn(this.bounds[0][1]), this.messages.length));
    }

    public void paint(Graphics g) {
        drawPanel(g, this.bounds[0][0]);
        short[][] tabs = buttonRects(this.bounds[0][2], 2);
        for (int i = 0; i < tabs.length; i++) {
            // The current tab is marked with brackets, e.g. "[MAIL]".
            drawButton(g, tabs[i], (i == this.tab ? "[" : "") + TABS[i] + (i == this.tab ? "]" : ""), 0);
        }
        short[][] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            drawRow(g, this.messages[i], rows[i]);
        }
        short[][] pages = buttonRects(this.bounds[0][3], 2);
        drawButton(g, pages[0], "<", 0);
        drawButton(g, pages[1], ">", 0);
    }

    public void update() {
        if (this.typed != null) {
            Vector args = new Vector();
            args.addElement(this.typed);
            // Cleared before sending, so the text is posted at most once even if the request
            // fails.
            this.typed = null;
            RequestDispatcher.reset();
            if (RequestDispatcher.send(31, args)) {
                this.tab = 0;
                load(0);
            }
            // A post uses the whole tick, and taps are read again on the next update.
            return;
        }
        // Indices 0 and 1 are the tabs, and 2 and 3 are the page buttons.
        short[][] rects = new short[4][];
        System.arraycopy(buttonRects(this.bounds[0][2], 2), 0, rects, 0, 2);
        System.arraycopy(buttonRects(this.bounds[0][3], 2), 0, rects, 2, 2);
        int hit = tapped(rects);
        if (hit == 0) {
            this.tab = 0;
            load(0);
        } else if (hit == 1) {
            this.tab = 1;
            // The dialog's answer comes back through onInput, which leaves it in typed.
            new InputDialog(this, 31, TABS[1], "");
        } else if (hit == 2) {
            load(Math.max(0, this.start - PAGE));
        } else if (hit == 3 && this.messages.length == PAGE) {
            load(this.start + PAGE);
        }
    }
}
