/*
 * Holds a status message as a type string plus a string-to-string field map, and converts it both
 * ways between UTF-8 JSON bytes and an Android Parcel. encode writes only the non-empty parts
 * under the keys msgType, msgFields, user, mentionedInfo and extra, and the byte-array constructor
 * reads the same keys back, with resolveMsgFields filling the map. writeToParcel and the Parcel
 * constructor must keep the same seven-value order, and CREATOR hands each parcel to that
 * constructor. JSON and encoding errors are logged through RLog, not thrown, so a bad payload
 * yields a partly filled message.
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
 * 状态消息
 */
@MessageTag(value = "RC:IWStatusMsg", flag = 16)
public class RCStatusMessage extends MessageContent {


    private static final String TAG = RCStatusMessage.class.getName();
    private static final String JSON_KEY_MSG_TYPE = "msgType";
    private static final String JSON_KEY_MSG_FIELD = "msgFields";
    /**
     * Threshold of 102400 bytes checked when decoding and encoding; going over it only logs an
     * error, and the data is still used.
     */
    private static final int JSON_MAX_LENGTH = 1024 * 100;



    public String messageType;

    /**
     * Stored by reference through the setter; after byte decoding it stays null unless msgFields
     * held at least one key.
     */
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
     * Stores both arguments as given; user, mention, destruct and extra values are not set here.
     */
    public RCStatusMessage(String messageType, Map<String, String> messageFields) {
        setMessageType(messageType);
        setMessageFields(messageFields);
    }


    /**
     * Reads in exactly the order writeToParcel writes: type, fields, user, mention, destruct flag
     * as 1 or 0, destruct time, extra. Changing one side alone misaligns every later read.
     */
    public RCStatusMessage(Parcel in) {
        setMessageType(ParcelUtils.readFromParcel(in));
        setMessageFields(ParcelUtils.readMapFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    /**
     * 反序列化
     *
     * @param data 待反序列化的数据
     */
    public RCStatusMessage(byte[] data) {
        // A null payload leaves every field unset instead of throwing.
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
        // Null here only when UTF-8 decoding failed above.
        if (null == jsonStr) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Every key is optional; an absent key leaves its field untouched.
            if (jsonObj.has(JSON_KEY_MSG_TYPE)) {
                setMessageType(jsonObj.optString(JSON_KEY_MSG_TYPE));
            }
            // resolveMsgFields catches its own JSONException, so a malformed msgFields value is
            // logged and the later keys are still read.
            if (jsonObj.has(JSON_KEY_MSG_FIELD)) {
                resolveMsgFields(jsonObj);
            }
            // getJSONObject throws if user is not an object, and the catch below then skips
            // mentionedInfo and extra too.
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
            if (!TextUtils.isEmpty(getMessageType())) {
                jsonObj.put(JSON_KEY_MSG_TYPE, getMessageType());
            }

            // An empty map is left out, so decoding the result gives a null messageFields rather
            // than an empty map.
            if (messageFields != null && !messageFields.isEmpty()) {
                jsonObj.put(JSON_KEY_MSG_FIELD, encodeMessageFieldsToJson());
            }

            // putOpt skips a null value, so a missing user adds no key.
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

        // Serialization runs even if a put above threw, so the payload keeps only the keys added
        // before that exception.
        try {
            byte[] data = jsonObj.toString().getBytes("UTF-8");
            if (data.length > JSON_MAX_LENGTH) {
                RLog.e(TAG, "RCCommandMessage length is larger than 40KB, length :" + data.length);
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Reached only when UTF-8 encoding is unavailable.
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; the boolean destruct flag travels as the int 1
        // or 0.
        ParcelUtils.writeToParcel(dest, getMessageType());
        ParcelUtils.writeToParcel(dest, getMessageFields());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
        ParcelUtils.writeToParcel(dest, getExtra());
    }


    public static final Parcelable.Creator<RCStatusMessage> CREATOR = new Parcelable.Creator<RCStatusMessage>() {
        @Override
        public RCStatusMessage createFromParcel(Parcel source) {
            return new RCStatusMessage(source);
        }

        @Override
        public RCStatusMessage[] newArray(int size) {
            return new RCStatusMessage[size];
        }
    };

    /**
     * Copies each entry into a flat JSON object with string values; on a JSONException it returns
     * null instead of a partial object.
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
     * Parses msgFields from its string form, so both a nested object and a string holding JSON are
     * accepted. Each value is read with optString, so a number becomes its text: {"n":5} stores
     * "5". Decoded keys overwrite entries already in the map.
     */
    private void resolveMsgFields(JSONObject json) {
        try {
            JSONObject extraFieldObj = new JSONObject(json.optString(JSON_KEY_MSG_FIELD));
            Iterator<String> keys = extraFieldObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = extraFieldObj.optString(key);

                // The map is created on the first key, so an empty msgFields object leaves
                // messageFields null.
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
        // Nothing special such as file descriptors is written, so 0.
        return 0;
    }


}
