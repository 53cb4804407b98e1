/*
 * Represents one charge card type from a server list entry: its id, name and update time. The
 * detail comes from preferences keyed by id at construction, and updateDetail replaces it and
 * saves it again. isAvailable uses the detail's recorded time against this entry's time to tell
 * whether the detail needs fetching again.
 */
package cn.uc.gamesdk.model;

import android.content.Context;

import cn.uc.gamesdk.util.DateUtils;
import cn.uc.gamesdk.util.Logger;
import cn.uc.gamesdk.util.PreferenceHelper;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

public final class ChargeCardWay implements Serializable {
    private int id;
    private String name;
    /**
     * Kept so updateDetail can write preferences after construction.
     */
    private Context context;
    private Date updateTime;
    private ChargeCardDetail detail;

    public ChargeCardWay(JSONObject jsonObject, Context context) {
        this.context = context;
        try {
            if (jsonObject.has("id")) {
                id = jsonObject.getInt("id");
            } else {
                id = 0;
            }

            if (jsonObject.has("name")) {
                name = jsonObject.getString("name");
            } else {
                name = "";
            }

            if (jsonObject.has("upd")) {
                updateTime = DateUtils.parseDate(jsonObject.getString("upd"), "yyyyMMddhhmm");
            } else {
                // Without "upd" the entry's time is construction time.
                updateTime = new Date(System.currentTimeMillis());
            }

            // Id 0 is also used as the lookup key when "id" was missing.
            String preference = PreferenceHelper.getCardTypeDetail(this.context, id);
            if (preference != null) {
                detail = new ChargeCardDetail(preference);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("ChargeCardWay", e.toString());
        }
    }

    public final ChargeCardDetail getDetail() {
        return detail;
    }

    public final void updateDetail(JSONObject jsonObject) {
        // The new detail takes this entry's time, so isAvailable returns false right after an
        // update. The saved text embeds "upd" for the next construction.
        detail = new ChargeCardDetail(jsonObject, updateTime);
        PreferenceHelper.setCardTypeDetail(context, detail.toString(), id);
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    /**
     * 没有详情或详情早于更新时间时返回 true
     */
    public final boolean isAvailable() {
        if (detail != null) {
            return detail.isOutdated(updateTime);
        }
        return true;
    }
}
