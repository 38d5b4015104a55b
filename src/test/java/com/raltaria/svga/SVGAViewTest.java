/*
 * Drives SVGAView as a page would. The page instance records each event fired into firedEvents,
 * and the image view plays by posting one frame step at a time to the main looper. Each test
 * therefore calls playAnimation, advances the looper, and then reads the recorded statechange
 * events. eventTypes() empties the list after reading, so each call returns only the events fired
 * since the previous call.
 */
package com.raltaria.svga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SVGAViewTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * One instance per test; every view made by createListeningView fires into this instance's
     * firedEvents.
     */
    private final WXSDKInstance instance = new WXSDKInstance(application);

    private SVGAView createListeningView() {
        SVGAView view = new SVGAView(instance, null, new BasicComponentData());
        // createView must run before playAnimation so that the host view exists. Adding
        // statechange is what makes the view fire events; after removeEvent the view fires none.
        view.createView();
        view.addEvent("statechange");
        return view;
    }

    private List<String> eventTypes() {
        // A minute of looper time is enough to run every frame step the demo movie posts, so the
        // returned list is the whole playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        List<String> types = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> event : instance.firedEvents) {
            assertEquals("statechange", event.getKey());
            // Each event's data must be a fastjson JSONObject whose detail.type names the
            // callback, otherwise this cast fails.
            types.add(((JSONObject) event.getValue()).getJSONObject("detail").getString("type"));
        }
        instance.firedEvents.clear();
        return types;
    }

    private JSONObject firstEventDetail() {
        // Runs only the first posted step, so the list holds just the event for frame 0.
        shadowOf(Looper.getMainLooper()).runOneTask();
        return ((JSONObject) instance.firedEvents.get(0).getValue()).getJSONObject("detail");
    }

    @Test
    public void appHookRunsOnTheApplication() {
        // Passes as long as the hook runs on the application without throwing.
        new SVGA_AppProxy().onCreate(application);
    }

    @Test
    public void playsFromAnAssetAFileAndAUrl() throws Exception {
        byte[] demo = Files.readAllBytes(Paths.get("src/test/assets/demo.svga"));
        File file = File.createTempFile("demo", ".svga");
        Files.write(file.toPath(), demo);
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/demo.svga", exchange -> {
            exchange.sendResponseHeaders(200, demo.length);
            exchange.getResponseBody().write(demo);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/demo.svga";
            // The same movie is loaded by asset name, by temp-file path and by local URL, and each
            // must yield the 3-frame movie.
            for (String filePath : Arrays.asList("demo.svga", file.getPath(), url)) {
                SVGAView view = createListeningView();
                // loopCount 2 reaches the host view as loops 2. With 3 frames this gives three
                // onStep, one onRepeat, three more onStep and then onFinished.
                view.playAnimation(JSONObject.parseObject("{\"loopCount\":2}").fluentPut("filePath", filePath));

                // The drawable is already set when playAnimation returns, because parsing runs on
                // the calling thread.
                SVGADrawable drawable = (SVGADrawable) view.getHostView().getDrawable();
                assertEquals(3, drawable.getVideoItem().getFrames());
                assertEquals(2, view.getHostView().loops);
                JSONObject firstStep = firstEventDetail();
                assertEquals(0, firstStep.getIntValue("frame"));
                // The percentage is (frame + 1) / frames, so frame 0 of 3 gives 1/3.
                assertEquals(1 / 3.0, firstStep.getDoubleValue("percentage"), 1e-9);
                assertEquals(Arrays.asList("onStep", "onStep", "onStep", "onRepeat", "onStep", "onStep", "onStep",
                        "onFinished"), eventTypes());
            }
        } finally {
            // The server is stopped and the temp file deleted even when an assertion fails.
            server.stop(0);
            file.delete();
        }
    }

    @Test
    public void anUnreadableFileFiresOnErrorWhileListened() {
        SVGAView view = createListeningView();
        view.playAnimation(JSONObject.parseObject("{\"filePath\":\"/no/such.svga\"}"));
        // A missing file fires a single onError and no steps.
        assertEquals(Arrays.asList("onError"), eventTypes());

        view.removeEvent("statechange");
        // Once the listener is removed, neither the failed load nor a good play fires anything,
        // even though the looper runs the whole playback.
        view.playAnimation(JSONObject.parseObject("{\"filePath\":\"/no/such.svga\"}"));
        view.playAnimation(JSONObject.parseObject("{\"filePath\":\"demo.svga\"}"));
        assertEquals(Arrays.asList(), eventTypes());
    }

    @Test
    public void replaceListFillsTheDynamicEntityByKey() {
        SVGAView view = createListeningView();
        // The first four entries each carry a key, and the last two are an entry with no key and
        // an element that is not an object.
        view.playAnimation(JSONObject.parseObject("{\"filePath\":\"demo.svga\",\"replaceList\":["
                + "{\"key\":\"avatar\",\"replaceUrl\":\"http://127.0.0.1/a.png\"},"
                + "{\"key\":\"badge\",\"replaceImage\":\"placeholder.png\"},"
                + "{\"key\":\"name\",\"replaceString\":\"Ann\",\"color\":\"#ff0000\",\"fontSize\":12},"
                + "{\"key\":\"title\",\"replaceString\":\"Bo\",\"color\":\"not a color\"},"
                + "{\"replaceString\":\"no key\"}, \"not an object\"]}"));

        SVGADynamicEntity entity = ((SVGADrawable) view.getHostView().getDrawable()).getDynamicItem();
        assertEquals("http://127.0.0.1/a.png", entity.dynamicImageUrl.get("avatar"));
        // replaceImage must become a bitmap under its key; only that it is non-null is checked.
        assertNotNull(entity.dynamicImage.get("badge"));
        assertEquals("Ann", entity.dynamicText.get("name"));
        // The color #ff0000 parses to Color.RED, and fontSize 12 becomes the paint's text size.
        assertEquals(Color.RED, entity.dynamicTextPaint.get("name").getColor());
        assertEquals(12f, entity.dynamicTextPaint.get("name").getTextSize(), 0);
        // The unparsable color drops the title entry entirely, and the keyless and non-object
        // entries add nothing, so the total is 1 URL + 1 image + 1 text = 3.
        assertEquals(3, entity.dynamicImageUrl.size() + entity.dynamicImage.size() + entity.dynamicText.size());

        view.playAnimation(JSONObject.parseObject("{\"filePath\":\"demo.svga\",\"replaceList\":[]}"));
        // An empty replaceList leaves the drawable with no dynamic entity at all, not with an
        // empty one.
        assertNull(((SVGADrawable) view.getHostView().getDrawable()).getDynamicItem());
    }

    @Test
    public void pauseResumeAndCancelControlPlayback() {
        SVGAView view = createListeningView();
        view.playAnimation(JSON.parseObject("{\"filePath\":\"demo.svga\",\"clearsAfterStop\":false}"));
        // clearsAfterStop false reaches the host view as clearsAfterDetached false.
        assertFalse(view.getHostView().clearsAfterDetached);
        // One task plays frame 0, so the pause comes after exactly one onStep.
        shadowOf(Looper.getMainLooper()).runOneTask();
        view.pauseAnimation();
        assertEquals(Arrays.asList("onStep", "onPause"), eventTypes());

        view.resumeAnimation();
        // Resume continues from frame 1 rather than restarting: two more onStep, then onFinished,
        // since with no loopCount the movie plays once.
        assertEquals(Arrays.asList("onStep", "onStep", "onFinished"), eventTypes());

        // Resuming after the end starts playback again, and cancel stops it before any step runs.
        // No event fires, not even onPause.
        view.resumeAnimation();
        assertTrue(view.getHostView().isAnimating);
        view.cancelAnimation();
        assertEquals(Arrays.asList(), eventTypes());
        assertFalse(view.getHostView().isAnimating);
    }
}
