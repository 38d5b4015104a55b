/*
 * Defines a message content with the same data and wire format as RCCommandMessage, a type string
 * plus a string-to-string field map along with the inherited user, mention, destruct and extra
 * data, but registered under its own tag and flag. encode writes UTF-8 JSON with the keys msgType,
 * msgFields, user, mentionedInfo and extra, and the byte[] constructor reads them back.
 * writeToParcel and the Parcel constructor share one fixed value order. Size overruns and JSON
 * errors are logged, never thrown.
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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常规消息
 */
@MessageTag(value = "RC:IWNormalMsg", flag = 3)
public class RCNormalMessage extends MessageContent {
    /**
     * 100 * 1024 = 102400 bytes; going past it only produces a log entry, on both the decode and
     * the encode side.
     */
    private static final int JSON_MAX_LENGTH = 100 * 1024;
    private static final String TAG = "cn.rongcloud.imlib.iw.message.RCNormalMessage";

    /**
     * Keys used by both encode and the byte[] constructor, so they must stay identical on both
     * sides.
     */
    private static final String JSON_KEY_MSG_TYPE = "msgType";
    private static final String JSON_KEY_MSG_FIELD = "msgFields";

    /**
     * Public as well as exposed through accessors; an unset value remains null.
     */
    public String messageType;
    public Map<String,String> messageFields;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public Map<String, String> getMessageFields() {
        return this.messageFields;
    }

    /**
     * The map is kept by reference, not copied, so the caller's later edits appear here.
     */
    public void setMessageFields(Map<String, String> messageFields) {
        this.messageFields = messageFields;
    }

    /**
     * 构造函数。
     *
     * @param msgType 消息类型。
     * @param msgFields 消息数据。
     */
    public RCNormalMessage(String msgType, Map<String, String> msgFields) {
        setMessageType(msgType);
        setMessageFields(msgFields);
    }

    /**
     * Must read in the same order that writeToParcel writes: type, fields, user, mention, destruct
     * flag, destruct time, extra.
     */
    public RCNormalMessage(Parcel in) {
        setMessageType(ParcelUtils.readFromParcel(in));
        setMessageFields(ParcelUtils.readMapFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));

        // An int of 1 means destruct is on; any other value means off.
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));

        setExtra(ParcelUtils.readFromParcel(in));
    }

    /**
     * Fills the message from JSON bytes; each key missing from the JSON leaves its value unset.
     */
    public RCNormalMessage(byte[] data) {
        // Null input leaves the message with all of its values null.
        if (null == data) {
            RLog.e(TAG, "data is null ");
            return;
        }

        String jsonStr = null;
        try {
            // For example, a 150000-byte payload is logged as oversized and is still decoded.
            if (data.length > JSON_MAX_LENGTH) {
                RLog.e(TAG, "RCNormalMessage length is larger than 40KB, length :" + data.length);
            }
            // Every Java platform must support UTF-8, so the catch below should not run in
            // practice.
            jsonStr = new String(data, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException", e);
        }

        if (null == jsonStr) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }

        // A JSONException partway through, such as mentionedInfo not being an object, stops at
        // that key; earlier values stay set and later keys are skipped.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has(JSON_KEY_MSG_TYPE)) {
                this.setMessageType(jsonObj.optString(JSON_KEY_MSG_TYPE));
            }

            if (jsonObj.has(JSON_KEY_MSG_FIELD)){
                this.resolveMsgFields(jsonObj);
            }

            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

            if (jsonObj.has("extra")) {
                this.setExtra(jsonObj.optString("extra"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Leaves out an empty type, a null or empty field map, null user or mention JSON and an empty
     * extra. For example, a message with only extra "x" encodes to an object holding just extra
     * "x". Destruct data is never part of the JSON.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getMessageType())){
                jsonObj.put(JSON_KEY_MSG_TYPE,getMessageType());
            }

            if (this.getMessageFields()!=null && !this.getMessageFields().isEmpty()) {
                JSONObject object = this.encodeMessageFieldsToJson();
                jsonObj.put(JSON_KEY_MSG_FIELD,object);
            }

            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

            if (this.getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }

            if (!TextUtils.isEmpty(this.getExtra())) {
                jsonObj.put("extra", this.getExtra());
            }

        } catch (JSONException e) {
            // After a logged JSON failure, the keys that were already added are still turned into
            // bytes.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            byte[] data = jsonObj.toString().getBytes("UTF-8");
            if (data.length > JSON_MAX_LENGTH) {
                RLog.e(TAG, "RCCommandMessage length is larger than 40KB, length :" + data.length);
            }
            return data;
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Returned only when the UTF-8 conversion fails.
        return null;
    }

    /**
     * Lets Android rebuild this message from a Parcel via the Parcel constructor and create arrays
     * of it.
     */
    public static final Parcelable.Creator<RCNormalMessage> CREATOR = new Parcelable.Creator<RCNormalMessage>() {

        @Override
        public RCNormalMessage createFromParcel(Parcel source) {
            return new RCNormalMessage(source);
        }

        @Override
        public RCNormalMessage[] newArray(int size) {
            return new RCNormalMessage[size];
        }
    };


    /**
     * This write order is the parcel layout, so it must match the Parcel constructor's reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getMessageType());
        ParcelUtils.writeToParcel(dest, getMessageFields());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());

        // Encoded as 1 or 0 for the reader's comparison with 1.
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());

        ParcelUtils.writeToParcel(dest, getExtra());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a flat JSON object from the map entries; it runs only for a non-null, non-empty map
     * and returns null on a JSONException.
     */
    private JSONObject encodeMessageFieldsToJson(){
        JSONObject jsonObject = new JSONObject();

        try{
            Set<String> set = messageFields.keySet();
            Iterator<String> it = set.iterator();
            while (it.hasNext()){
                String key = it.next();
                String value = messageFields.get(key);
                jsonObject.put(key,value);
            }
        }catch (JSONException e){
            return null;
        }
        return  jsonObject;
    }

    /**
     * Takes msgFields as text via optString and parses it again, so it accepts a nested object or
     * a JSON string. Values are converted to strings, for example true becomes "true". The map is
     * created on the first key, so {} leaves messageFields null, and entries merge into any map
     * already present.
     */
    private void resolveMsgFields(JSONObject jsonObject){
        try {
            JSONObject jsonObjects = new JSONObject(jsonObject.optString(JSON_KEY_MSG_FIELD));
            Iterator<String> iterator = jsonObjects.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                String value = jsonObjects.optString(key);
                if (messageFields == null) {
                    messageFields = new HashMap<String, String>();
                }
                messageFields.put(key,value);

            }
        }catch (JSONException e){
            // Parsing the msgFields text is the only step that can throw, so the map is unchanged
            // when it fails.
            RLog.e(TAG,e.getMessage());
        }
    }

}
