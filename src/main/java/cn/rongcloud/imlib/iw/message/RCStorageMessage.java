/*
 * Holds a stored message made of a type string and key-value fields, and converts it between UTF-8
 * JSON bytes and an Android Parcel. encode emits msgType, msgFields, user, mentionedInfo and extra
 * only when each is present, and the byte-array constructor reads those same optional keys,
 * handing msgFields to resolveMsgFields. The Parcel constructor must read the seven values in the
 * order writeToParcel writes them, and CREATOR routes parcels to it. Failures are logged through
 * RLog and swallowed, so callers can receive a message with some fields unset or a null byte
 * array.
 */
package cn.rongcloud.imlib.iw.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IW定义的存储消息
 */
@MessageTag(value = "RC:IWStorageMsg", flag = 1)
public class RCStorageMessage extends MessageContent {
    private static final String TAG = RCStorageMessage.class.getName();
    private static final String JSON_KEY_MSG_TYPE = "msgType";
    private static final String JSON_KEY_MSG_FIELD = "msgFields";
    /**
     * Limit of 102400 bytes; exceeding it during decode or encode only logs, nothing is truncated
     * or rejected.
     */
    private static final int JSON_MAX_LENGTH = 1024 * 100;
    // 消息类型
    public String messageType;
    // 消息内容 使用kv形式表示的内容
    public Map<String, String> messageFields;

    public String getMessageType() {
        return this.messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public Map<String, String> getMessageFields() {
        return this.messageFields;
    }

    public void setMessageFields(Map<String, String> messageFields) {
        this.messageFields = messageFields;
    }

    /**
     * Keeps the given map itself, so later changes to it by the caller show up in this message.
     */
    public RCStorageMessage(String messageType, Map<String, String> messageFields) {
        setMessageType(messageType);
        setMessageFields(messageFields);
    }

    /**
     * Mirror of writeToParcel: type, fields, user, mention, destruct flag (1 means true), destruct
     * time, then extra. Both sides must change together.
     */
    public RCStorageMessage(Parcel in) {
        setMessageType(ParcelUtils.readFromParcel(in));
        setMessageFields(ParcelUtils.readMapFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    /**
     * 反序列化消息
     *
     * @param data 待反序列化的字节数组
     */
    public RCStorageMessage(byte[] data) {
        // Null input returns early with every field left unset.
        if (null == data) {
            RLog.e(TAG, "data is null ");
            return;
        }

        String jsonStr = null;

        try {
            if (data.length > JSON_MAX_LENGTH) {
                RLog.e(TAG, "RCStatusMessage length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException", e);
        }

        // Only null when the UTF-8 conversion above threw.
        if (null == jsonStr) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Keys are checked one by one, so a payload without msgType keeps messageType null.
            if (jsonObj.has(JSON_KEY_MSG_TYPE)) {
                setMessageType(jsonObj.optString(JSON_KEY_MSG_TYPE));
            }
            // Errors inside resolveMsgFields are caught there, so decoding continues with user,
            // mentionedInfo and extra.
            if (jsonObj.has(JSON_KEY_MSG_FIELD)) {
                resolveMsgFields(jsonObj);
            }
            // A user value that is not a JSON object throws here, and the catch skips every key
            // after it.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {

            // Null and empty strings are both left out, so either decodes back as a null type.
            if (!TextUtils.isEmpty(getMessageType())) {
                jsonObj.put(JSON_KEY_MSG_TYPE, getMessageType());
            }

            // Empty maps are not written; decoding then leaves messageFields null, not empty.
            if (messageFields != null && !messageFields.isEmpty()) {
                jsonObj.put(JSON_KEY_MSG_FIELD, encodeMessageFieldsToJson());
            }

            // getJSONUserInfo may return null, in which case the user key is absent.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }

            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        // Runs even after a failed put above, encoding whatever keys were already added.
        try {
            byte[] data = jsonObj.toString().getBytes("UTF-8");
            if (data.length > JSON_MAX_LENGTH) {
                RLog.e(TAG, "RCCommandMessage length is larger than 40KB, length :" + data.length);
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Only reached if UTF-8 is unsupported, giving callers a null payload.
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor; the destruct flag is written as 1 or 0.
        ParcelUtils.writeToParcel(dest, getMessageType());
        ParcelUtils.writeToParcel(dest, getMessageFields());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    /**
     * Used by Android to rebuild messages from a Parcel via the Parcel constructor.
     */
    public static final Parcelable.Creator<RCStorageMessage> CREATOR = new Parcelable.Creator<RCStorageMessage>() {
        @Override
        public RCStorageMessage createFromParcel(Parcel source) {
            return new RCStorageMessage(source);
        }

        @Override
        public RCStorageMessage[] newArray(int size) {
            return new RCStorageMessage[size];
        }
    };

    /**
     * Builds a flat JSON object from the map entries; any JSONException makes it return null
     * rather than a partly built object.
     */
    private JSONObject encodeMessageFieldsToJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            Iterator<String> keys = messageFields.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                jsonObject.put(key, messageFields.get(key));

            }
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads msgFields through optString and parses that text again, so a nested object and a JSON
     * string both work. Values come back as strings: {"id":12} stores "12". Matching keys replace
     * existing entries.
     */
    private void resolveMsgFields(JSONObject json) {
        try {
            JSONObject extraFieldObj = new JSONObject(json.optString(JSON_KEY_MSG_FIELD));
            Iterator<String> keys = extraFieldObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = extraFieldObj.optString(key);

                // Created only when a key exists, so {} for msgFields keeps messageFields null.
                if (null == messageFields) {
                    messageFields = new HashMap<String, String>();
                }
                messageFields.put(key, value);
            }

        } catch (JSONException e) {
            RLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
