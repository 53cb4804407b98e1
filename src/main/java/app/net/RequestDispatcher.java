/*
 * Runs blocking network requests for the game through shared static state. sendAndWait stores the
 * arguments in pendingArgs, sets waiting, posts a Message whose what is the request type to the
 * GameActivity handler, and spins until waiting is cleared. startLoading shows an optional
 * progress dialog and starts a NetRequestThread. The handlers (landing, archive download and
 * upload, attribute upload) talk to Logger and write their results into GameView, GameState and
 * AppConfig fields. reset must run before the first sendAndWait, because sendAndWait synchronizes
 * on instance and that is null until getInstance runs.
 */
package app.net;

import android.app.ProgressDialog;
import android.os.Message;
import android.util.Log;

import com.gamesdk.client.SessionManager;
import com.sdk.api.Logger;
import com.gamesdk.data.ArchiveFile;
import com.gamesdk.data.SaveData;
import com.seltenor.sevn.game.GameActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;

import app.game.scene.ServerInfo;
import app.game.scene.AppConfig;
import app.game.scene.GameState;
import app.game.scene.GameView;
import app.menu.SceneList;

public final class RequestDispatcher implements SceneList {
    private static RequestDispatcher instance;
    /**
     * Outcome of the latest request, which callers read after sendAndWait returns; reset clears
     * result, success, retryCount and paused before each send.
     */
    public static Object result = null;
    public static int retryCount = 0;
    public static boolean success = false;
    // volatile: sendAndWait spins on it while the request thread clears it
    public static volatile boolean waiting = false;
    public static boolean paused = false;
    /**
     * Set from the show argument of sendAndWait; startLoading opens the dialog only when it is
     * true.
     */
    public static boolean showProgress = true;
    /**
     * Shared with ProgressDismissListener, which sets it back to null on dismiss so that the next
     * load builds a new dialog.
     */
    public static ProgressDialog progressDialog = null;
    public static Vector pendingArgs;
    public static Thread loaderThread;
    /**
     * Counts sendAndWait calls since startup and is used only in the log line.
     */
    public static int requestCount = 0;

    public static int state;

    private RequestDispatcher() {
        this.state = 0;
    }

    /**
     * Returns "0" only when landing succeeds; then landing data is copied into the session, and a
     * failure there is printed but still returns "0". A reply of "1" stores the renderer in
     * GameState.loadingTag and returns null, and any other reply returns null.
     */
    public static Object handleLanding(Vector handleArgs) {

        String result = null;

        SessionManager.resetSession();
        Logger.reconnect();

        // Element 1 of the arguments must be a String; uploadFile passes [false,
        // ServerInfo.defaultServer], so the server value is the one used.
        result = Logger.landing((String) handleArgs.elementAt(1));
        if (result.equals("0")) {
            try {
                AppConfig.session.game.landingData = Logger.getLandingData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (result.equals("1")) {
            result = null;
            GameState.loadingTag = Logger.getRenderer();
        } else {
            result = null;
        }

        System.out.println("landing==" + result + "==");
        return result;
    }

    /**
     * Produces the lowercase hex MD5 of the bytes, 32 characters long; callers keep substring(8,
     * 24), the middle 16 characters covering digest bytes 4 to 11.
     */
    private static String toMd52(byte[] b) {
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(b);
            byte[] digest = md.digest();
            StringBuilder md5StrBuff = new StringBuilder();
            for (int k = 0; k < digest.length; k++) {
                // Masking with 0xFF reads the byte as unsigned, so -1 becomes "ff" rather than
                // "ffffffff"; a value such as 0x0A gives "a", which is then padded to "0a".
                String string = Integer.toHexString(0xFF & digest[k]);
                if (string.length() < 2)
                    string = "0" + string;

                md5StrBuff.append(string).append("");
            }
            md5 = md5StrBuff.toString();

        } catch (NoSuchAlgorithmException e) {
            String errmsg = "toMd5(): " + e;
            Log.v("he--------------------------------ji", errmsg);
            throw new RuntimeException(e);
        }

        return md5;
    }

    /**
     * Clears the last request's outcome before a new send, and makes sure the instance that
     * sendAndWait synchronizes on exists.
     */
    public static void reset() {
        getInstance();
        result = null;
        success = false;
        retryCount = 0;
        paused = false;
    }

    /**
     * Lazy creation with no locking, so the first call should come from one thread.
     */
    public static RequestDispatcher getInstance() {
        if (instance == null)
            instance = new RequestDispatcher();
        return instance;
    }

    public static boolean send(int msgType, Vector param) {

        return RequestDispatcher.sendAndWait(msgType, param, true);
    }

    public static boolean sendAndWait(int msgType, Vector param, boolean show) {
        // Holding the instance lock makes concurrent senders run one after another, and each keeps
        // the lock until its own request is done.
        synchronized (instance) {
            requestCount++;
            System.out.println("type==" + msgType + " netNumber==" + requestCount);
            pendingArgs = param;
            waiting = true;
            Message msg = new Message();
            msg.what = msgType;
            showProgress = show;
            GameActivity.getInstance().handler.sendMessage(msg);
            // Spins until the request thread clears the waiting flag.
            while (showProgress && waiting) {
            }
        }
        return success;
    }

    /**
     * Returns the archive's SaveData, or null when the download, key fetch, digest check or save
     * verification fails.
     */
    public static Object loadArchive() {
        Object result = null;
        result = Logger.downloadArchive();
        if (result != null) {
            ArchiveFile file = (ArchiveFile) result;
            GameView.sceneTag = file.getSceneTag();
            // Scene tag and row data fall back to Logger's own getters when the archive lacks
            // them; tile data has no fallback.
            if (GameView.sceneTag == null) {
                GameView.sceneTag = Logger.getSceneTag();
            }

            GameView.playTime = file.getRowData();
            if (GameView.playTime == null) {
                GameView.playTime = Logger.getRowData();
            }

            GameView.serverData = file.getTileData();

            SaveData keepFood = file.getSaveData();
            if (keepFood != null) {

                String md5 = toMd52(keepFood.getBytes());
                // A non-empty save without a key fetches one; if that fetch returns null, the
                // method returns null at once.
                if (keepFood.getBytes().length > 0 && keepFood.getKey() == null) {
                    String objectTemp = Logger.getArchiveKey();
                    System.out.println("objectTemp==" + objectTemp);
                    if (objectTemp == null) {
                        return objectTemp;
                    }
                    keepFood.setKey(objectTemp);
                }

                System.out.println("md5=" + md5.substring(8, 24) + " loadMd5=" + keepFood.getMd5());
                // The check is skipped when the stored digest is null or empty; otherwise the 16
                // middle hex characters must match, or the result is null.
                if (keepFood.getMd5() != null
                        && keepFood.getMd5().length() != 0
                        && !md5.substring(8, 24).equals(
                                keepFood.getMd5())) {
                    result = null;
                } else {
                    // Saves of zero or one byte are accepted without verifySave; longer ones are
                    // rejected if verifySave returns false or throws.
                    if (keepFood.getBytes() != null && keepFood.getBytes().length > 1) {
                        try {
                            if (!AppConfig.session.game.verifySave(keepFood.getBytes()))
                                result = null;
                            else
                                result = keepFood;
                        } catch (Exception e1) {
                            result = null;
                            e1.printStackTrace();
                        }
                    } else {
                        result = keepFood;
                    }
                    if (result != null) {
                        GameView.giftList = Logger.getSpriteSheets(0, 9);
                        // A null sprite sheet list is requested a second time, and the second
                        // reply is kept even if it is null.
                        if (GameView.giftList == null) {
                            GameView.giftList = Logger.getSpriteSheets(0, 9);
                        }
                    }
                }
            } else {
                result = null;
            }
        }
        System.out.println("Loading archive==" + result + "==");
        return result;
    }

    /**
     * The dialog cannot be cancelled, so it stays open until something dismisses it, and the
     * request then runs on its own thread stored in loaderThread.
     */
    public static void startLoading(int nCmdId, Vector vPrivate) {
        if (showProgress) {
            RequestDispatcher.getInstance();
            progressDialog = new ProgressDialog(GameActivity.getInstance());
            progressDialog.setCancelable(false);
            progressDialog.setTitle("");
            progressDialog.setMessage("loading……");
            progressDialog.setIndeterminate(false);
            progressDialog.setOnDismissListener(new ProgressDismissListener(
                    RequestDispatcher.getInstance()));
            progressDialog.show();
        }
        NetRequestThread req = new NetRequestThread(nCmdId, vPrivate);
        loaderThread = req;
        loaderThread.start();
    }

    /**
     * Returns "0" when the upload succeeds and null otherwise; a save that fails verification
     * returns null with no upload attempt.
     */
    public static Object uploadFile() {
        Object result = null;
        byte[] dataStream = getArchiveBytes();
        if (dataStream == null) {
            // This second read is thrown away, and null is still returned.
            dataStream = getArchiveBytes();
            result = null;
            return result;
        }
        String md5 = toMd52(dataStream);
        System.out.println("md5=" + md5 + " md5.substring(8, 24)="
                + md5.substring(8, 24));
        // The 16 middle hex characters of the save's MD5 are sent with the bytes.
        result = Logger.uploadArchive(dataStream, md5.substring(8, 24));
        System.out.println("Upload file==" + result + "==" + dataStream);
        if (result != null && result.equals("0")) {
            // Upload succeeded; the result stays "0".
        } else {
            Logger.reconnect();
            Vector newArgs = new Vector();
            newArgs.addElement(new Boolean(false));

            newArgs.addElement(ServerInfo.defaultServer);
            int index = 0;

            result = null;
            // There are at most two retries, each made up of a reconnect, a landing, a 100 ms
            // pause and a new upload. The counter only advances inside the println argument, so
            // taking out that log line would remove the loop's bound.
            while (result == null && index < 2) {
                Logger.reconnect();
                System.out.println("登陆失败重连==" + (index++) + " GTWGame.isConnected()="
                        + Logger.isConnected());
                result = handleLanding(newArgs);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    result = Logger.uploadArchive(dataStream, md5.substring(8, 24));
                    // Any reply other than "0" is turned to null, so the loop retries while
                    // attempts remain.
                    if (result != null && result.equals("0"))
                        ;
                    else
                        result = null;
                }
            }
        }
        return result;
    }

    /**
     * Element 0 of the attribute Vector must be an int[] and element 1 a byte[]; Logger's string
     * reply is returned as is.
     */
    public static Object getUploadAttribute() {
        Object result;
        Vector tmpNewAttr = AppConfig.session.game.getUploadAttributes();
        String tmpNewAttrStr = Logger.uploadAttributes((int[]) tmpNewAttr.elementAt(0),
                (byte[]) tmpNewAttr.elementAt(1));
        result = tmpNewAttrStr;

        System.out.println("Get_upload_attribute==" + result + "==");

        return result;
    }

    /**
     * Returns the current save, or null when verifySave rejects it or throws.
     */
    private static byte[] getArchiveBytes() {
        byte[] dataStream = AppConfig.session.game.save();
        try {
            if (!AppConfig.session.game.verifySave(dataStream))
                dataStream = null;
        } catch (Exception e) {
            e.printStackTrace();

            dataStream = null;
        }
        return dataStream;

    }

}
