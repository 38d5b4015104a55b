package io.rong.imlib.model;

import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM SDK's base of message contents, which can't be had here: it holds the user
 * info, mentioned info, destruct flag and time and extra that every content carries, and gives the
 * JSON form of the user and mentioned info.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;
    private boolean destruct;
    private long destructTime;
    private String extra;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    public boolean isDestruct() {
        return destruct;
    }

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    public long getDestructTime() {
        return destructTime;
    }

    public void setDestructTime(long destructTime) {
        this.destructTime = destructTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The user info as {"id", "name", "portrait"}, or null when unset. */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null) {
            return null;
        }
        try {
            return new JSONObject().put("id", userInfo.getUserId()).put("name", userInfo.getName())
                    .put("portrait", userInfo.getPortraitUri());
        } catch (JSONException e) {
            return null;
        }
    }

    /** The mentioned info as {"type", "userIdList", "mentionedContent"}, or null when unset. */
    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null) {
            return null;
        }
        try {
            JSONArray userIds = mentionedInfo.getUserIdList() == null ? null : new JSONArray(mentionedInfo.getUserIdList());
            return new JSONObject().put("type", mentionedInfo.getType()).put("userIdList", userIds)
                    .put("mentionedContent", mentionedInfo.getMentionedContent());
        } catch (JSONException e) {
            return null;
        }
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        return new UserInfo(json.optString("id", null), json.optString("name", null), json.optString("portrait", null));
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject json) {
        JSONArray userIds = json.optJSONArray("userIdList");
        List<String> userIdList = null;
        if (userIds != null) {
            userIdList = new ArrayList<>();
            for (int i = 0; i < userIds.length(); i++) {
                userIdList.add(userIds.optString(i));
            }
        }
        return new MentionedInfo(json.optInt("type"), userIdList, json.optString("mentionedContent", null));
    }
}
