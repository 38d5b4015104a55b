/*
 * Builds each message class reflectively through its (String, Map) constructor, its byte[]
 * constructor and its CREATOR, so one loop covers all four. TYPES, OBJECT_NAMES and FLAGS are
 * parallel arrays read at the same index. The first test fills every field and checks both a JSON
 * round trip and a parcel round trip. The second checks the encoding of an empty message and what
 * null or non-JSON bytes decode to.
 */
package cn.rongcloud.imlib.iw.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs each case over the four message contents, which share one wire form. */
@RunWith(RobolectricTestRunner.class)
public class MessageContentTest {
    private static final List<Class<? extends MessageContent>> TYPES = Arrays.asList(RCNormalMessage.class,
            RCCommandMessage.class, RCStatusMessage.class, RCStorageMessage.class);
    /**
     * Each name must equal the MessageTag value of the class at the same index in TYPES, so
     * reordering one array without the others breaks the test.
     */
    private static final String[] OBJECT_NAMES = {"RC:IWNormalMsg", "RC:IWCmdMsg", "RC:IWStatusMsg", "RC:IWStorageMsg"};
    private static final int[] FLAGS = {3, 0, 16, 1};

    @Test
    public void eachMessageComesBackWholeThroughJsonAndParcel() throws Exception {
        for (int i = 0; i < TYPES.size(); i++) {
            Class<? extends MessageContent> type = TYPES.get(i);
            // getAnnotation returns null unless MessageTag has runtime retention, and the
            // tag.value() call on the next line would then throw.
            MessageTag tag = type.getAnnotation(MessageTag.class);
            assertEquals(OBJECT_NAMES[i], tag.value());
            assertEquals(FLAGS[i], tag.flag());

            // getConstructor matches exact parameter types, so each class must declare its
            // constructor as (String, Map), not with a narrower map type.
            MessageContent message = type.getConstructor(String.class, Map.class)
                    .newInstance("gift", Collections.singletonMap("count", "5"));
            message.setUserInfo(new UserInfo("u1", "Ann", "http://p/u1.png"));
            message.setMentionedInfo(new MentionedInfo(2, Arrays.asList("u2", "u3"), "@u2 @u3"));
            message.setExtra("x");
            message.setDestruct(true);
            // The destruct settings are checked only on the parcel copy below, because assertWhole
            // does not look at them.
            message.setDestructTime(30);

            // Decoding the encoded JSON through the byte-array constructor must restore every
            // field that assertWhole compares.
            assertWhole(type, type.getConstructor(byte[].class).newInstance((Object) message.encode()));

            Parcel parcel = Parcel.obtain();
            message.writeToParcel(parcel, 0);
            // The parcel must be rewound to position 0 before reading, or createFromParcel would
            // start after the written data.
            parcel.setDataPosition(0);
            // CREATOR is fetched as a public static field, so each class must expose it under that
            // exact name.
            MessageContent copy = (MessageContent) ((Parcelable.Creator<?>) type.getField("CREATOR").get(null))
                    .createFromParcel(parcel);
            assertWhole(type, copy);
            assertTrue(copy.isDestruct());
            assertEquals(30, copy.getDestructTime());
        }
    }

    /**
     * getMessageType and getMessageFields are looked up by name on the concrete class, so each
     * class must keep them public with those names. The user id is not compared, only the name and
     * the portrait.
     */
    private static void assertWhole(Class<?> type, MessageContent copy) throws Exception {
        assertEquals("gift", type.getMethod("getMessageType").invoke(copy));
        assertEquals(Collections.singletonMap("count", "5"), type.getMethod("getMessageFields").invoke(copy));
        assertEquals("Ann", copy.getUserInfo().getName());
        assertEquals("http://p/u1.png", copy.getUserInfo().getPortraitUri());
        assertEquals(Arrays.asList("u2", "u3"), copy.getMentionedInfo().getUserIdList());
        assertEquals("@u2 @u3", copy.getMentionedInfo().getMentionedContent());
        assertEquals("x", copy.getExtra());
    }

    @Test
    public void emptyValuesAreLeftOutAndBadBytesGiveAnEmptyMessage() throws Exception {
        for (Class<? extends MessageContent> type : TYPES) {
            // An empty type, an empty map and an empty extra must all be left out, so the encoding
            // is exactly the two bytes {}.
            MessageContent empty = type.getConstructor(String.class, Map.class).newInstance("", Collections.emptyMap());
            empty.setExtra("");
            assertArrayEquals("{}".getBytes("UTF-8"), empty.encode());

            // Both a null array and bytes that are not JSON must pass through the constructor
            // without throwing, and must leave the type and the fields null, not empty.
            for (byte[] bad : new byte[][] {null, "not json".getBytes("UTF-8")}) {
                MessageContent message = type.getConstructor(byte[].class).newInstance((Object) bad);
                assertNull(type.getMethod("getMessageFields").invoke(message));
                assertNull(type.getMethod("getMessageType").invoke(message));
            }
        }
    }
}
