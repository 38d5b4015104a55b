/*
 * Wraps an SVGA player view as a Weex component that script code drives through playAnimation,
 * pauseAnimation, resumeAnimation and cancelAnimation, each run on the UI thread. playAnimation
 * reads its options, sets loops on the host view, and picks a decoder by the shape of filePath:
 * network for an "http" prefix, the file system for a path with a "/", and the app assets
 * otherwise. Every decode that completes goes through replaceResourceList to swap images or text
 * by key before the drawable is set and started. Playback callbacks and decode errors become
 * "statechange" events shaped as {"detail":{"type":...}}, sent only while the _statechange flag
 * set by addEvent and cleared by removeEvent is true.
 */
package com.raltaria.svga;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextPaint;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;

public class SVGAView extends WXComponent<SVGAImageView> {
    /**
     * Tracks whether a "statechange" listener is registered. Every callback and error path builds
     * its event object anyway and checks this flag just before fireEvent, so with no listener the
     * events are dropped.
     */
    private Boolean _statechange = false;
    public SVGAView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public SVGAView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
    @Override
    protected SVGAImageView initComponentHostView(Context context) {
        // The callback is attached once, when the host view is created. So it serves every later
        // playAnimation call on the same component.
        SVGAImageView imageView = new SVGAImageView(context);
        imageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                JSONObject dict = new JSONObject();
                try{
                    dict.put("type","onPause");
                    JSONObject param = new JSONObject();
                    param.put("detail",dict);
                    if (_statechange){
                        fireEvent("statechange",param);
                    }
                }catch (JSONException exception){
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                JSONObject dict = new JSONObject();
                try{
                    dict.put("type","onFinished");
                    JSONObject param = new JSONObject();
                    param.put("detail",dict);
                    if (_statechange){
                        fireEvent("statechange",param);
                    }
                }catch (JSONException exception){
                    exception.printStackTrace();
                }
            }

            @Override
            public void onRepeat() {
                JSONObject dict = new JSONObject();
                try{
                    dict.put("type","onRepeat");
                    JSONObject param = new JSONObject();
                    param.put("detail",dict);
                    if (_statechange){
                        fireEvent("statechange",param);
                    }
                }catch (JSONException exception){
                    exception.printStackTrace();
                }
            }

            @Override
            public void onStep(int frame, double percentage) {
                // onStep is the only callback that adds data beyond the type. Frame 12 at 0.5
                // yields detail {"type":"onStep","frame":12,"percentage":0.5}.
                JSONObject dict = new JSONObject();
                try{
                    dict.put("type","onStep");
                    dict.put("frame",frame);
                    dict.put("percentage",percentage);
                    JSONObject param = new JSONObject();
                    param.put("detail",dict);
                    if (_statechange){
                        fireEvent("statechange",param);
                    }
                }catch (JSONException exception){
                    exception.printStackTrace();
                }
            }
        });
        return imageView;
    }
    @Override
    public void addEvent(String type) {
        // super is called first so the base component still registers the event. Only
        // "statechange" touches the flag, and other types pass through unchanged.
        super.addEvent(type);
        if (type.equals("statechange")){
            _statechange = true;
        }
    }

    @Override
    public void removeEvent(String type) {
        // Clearing the flag silences all four playback callbacks and the decode error paths
        // together.
        super.removeEvent(type);
        if (type.equals("statechange")){
            _statechange = false;
        }
    }
    /**
     * Builds the replacements one entry at a time. An entry counts only if it is a JSONObject with
     * a non-empty "key" and one non-empty source, taken in the order replaceUrl, then
     * replaceImage, then replaceString. Other entries are skipped without error. Returns null only
     * for an empty array; a non-empty array returns an entity even when no entry applied.
     */
    public SVGADynamicEntity replaceResourceList(JSONArray ary){
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        Iterator it = ary.iterator();
        while (it.hasNext()){
            Object next = it.next();
            if (next instanceof JSONObject){

                JSONObject element = (JSONObject) next;
                String replaceUrl = "";
                String key = "";
                String replaceImage = "";
                String replaceString = "";
                String color = "";

                // -1 marks "fontSize not given", so the default of 28 stays in place below.
                int fontSize = -1;
                if (element.containsKey("replaceUrl")){
                    replaceUrl     =   element.getString("replaceUrl");
                }
                if (element.containsKey("key")){
                    key     =   element.getString("key");
                }
                if (element.containsKey("replaceImage")){
                    replaceImage     =   element.getString("replaceImage");
                }
                if (element.containsKey("replaceString")){
                    replaceString     =   element.getString("replaceString");
                }
                if (element.containsKey("color")){
                    color     =   element.getString("color");
                }
                if (element.containsKey("fontSize")){
                    fontSize     =   element.getInteger("fontSize");
                }

                // An entry with key "k" holding both replaceUrl and replaceString uses only the
                // URL, because the branches are exclusive.
                if (replaceUrl.length()>0&&key.length()>0){
                    dynamicEntity.setDynamicImage(replaceUrl,key);
                }else if(replaceImage.length()>0&&key.length()>0){
                    // replaceImage names a file inside the app assets, which is decoded to a
                    // bitmap. If opening it fails, only this entry is dropped and the loop goes
                    // on.
                    AssetManager mgr = getContext().getAssets();
                    try {
                        InputStream inStream = mgr.open(replaceImage);
                        Bitmap bmpout = BitmapFactory.decodeStream(inStream);
                        inStream.close();
                        dynamicEntity.setDynamicImage(bmpout,key);
                    }catch (IOException exception){
                        exception.printStackTrace();
                    }
                }else if (replaceString.length()>0&&key.length()>0){
                    TextPaint textPaint = new TextPaint();
                    // Text defaults to white at size 28; "color" goes through Color.parseColor, so
                    // it must be a format that method accepts, such as "#RRGGBB"; an entry with any
                    // other color is skipped.
                    textPaint.setColor(Color.WHITE);
                    if (color.length()>0){
                        try {
                            textPaint.setColor(Color.parseColor(color));
                        }catch (IllegalArgumentException exception){
                            exception.printStackTrace();
                            // continue drops just this text entry, so an unparsable color never
                            // falls back to white.
                            continue;
                        }
                    }
                    // The default size is set first and then overridden, so fontSize 36 gives 36,
                    // while an absent fontSize leaves 28.
                    textPaint.setTextSize(28);
                    if (fontSize != -1){
                        textPaint.setTextSize(fontSize);
                    }
                    dynamicEntity.setDynamicText(replaceString,textPaint,key);
                }
            }
        }
        // size() counts every entry, including skipped ones, so a list of only invalid entries
        // still yields an empty, non-null entity.
        if (ary.size() > 0){
            return dynamicEntity;
        }
        return null;
    }
    @JSMethod(uiThread = true)
    public  void playAnimation(JSONObject param){
        String filePath = "";
        int loopCount = 1;
        if (param.containsKey("filePath")){
            filePath = param.getString("filePath");
        }
        if(param.containsKey("loopCount")){
            loopCount = param.getIntValue("loopCount");
        }
        // Loops and fill mode are set on the host view before the decode begins, so they are
        // already in place when a completion handler starts playback.
        getHostView().setLoops(loopCount);
        getHostView().setFillMode(SVGAImageView.FillMode.Clear);
        Boolean clearsAfterStop = true;
        // The host view's clears-after-detached setting changes only when the key is present;
        // otherwise the view keeps whatever it had.
        if(param.containsKey("clearsAfterStop")){
            clearsAfterStop = param.getBoolean("clearsAfterStop");
            getHostView().setClearsAfterDetached(clearsAfterStop);
        }
        // An empty default makes replaceResourceList return null, which selects the plain drawable
        // without replacements.
        JSONArray replaceList = new JSONArray();
        if (param.containsKey("replaceList")){
            replaceList = param.getJSONArray("replaceList");
        }
        // The "http" prefix also covers "https". For other non-empty paths, a "/" means the file
        // system: "anim/a.svga" splits into 2 parts and is read as a file path, while "a.svga"
        // gives 1 part and is loaded from assets.
        if (filePath.startsWith("http")) {
            SVGAParser parser = new SVGAParser(getContext());
            try {
                URL url = new URL(filePath);
                // The copy into a local gives the anonymous completion an effectively final
                // reference to capture.
                JSONArray finalReplaceList = replaceList;
                parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADynamicEntity dynamicEntity = replaceResourceList(finalReplaceList);
                        // A null entity means replaceList was empty, so the video is drawn as is.
                        // Both branches then start playback right away.
                        if (dynamicEntity!=null){
                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                            getHostView().setImageDrawable(drawable);
                            getHostView().startAnimation();
                        }else{
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            getHostView().setImageDrawable(drawable);
                            getHostView().startAnimation();
                        }
                    }

                    @Override
                    public void onError() {
                        // A decode failure reports the same event shape as a playback callback,
                        // with type "onError".
                        try{
                            JSONObject dict = new JSONObject();
                            dict.put("type","onError");
                            JSONObject param = new JSONObject();
                            param.put("detail",dict);
                            if (_statechange){
                                fireEvent("statechange",param);
                            }
                        }catch (JSONException exception){
                            exception.printStackTrace();
                        }
                    }
                },null);
            } catch (Exception e) {
                // This catch takes a malformed URL from new URL, and anything decodeFromURL throws
                // directly, and reports it as the same "onError" event.
                e.printStackTrace();
                JSONObject dict = new JSONObject();
                dict.put("type","onError");
                JSONObject event = new JSONObject();
                event.put("detail",dict);
                if (_statechange){
                    fireEvent("statechange",event);
                }
            }
        } else if (filePath != null && filePath.length() > 0) {
            // The split only counts path segments to choose between the file system and the
            // assets; the full filePath is still what gets opened.
            String[] pathParts = filePath.split("/");
            if (pathParts.length > 1){
                SVGAParser parser = new SVGAParser(getContext());
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(filePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                JSONArray finalReplaceList = replaceList;
                parser.decodeFromInputStream(fileInputStream,"",new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // Same completion logic as the network branch. The replacement list is
                        // applied only after decoding, so replacement assets are loaded then.
                        SVGADynamicEntity dynamicEntity = replaceResourceList(finalReplaceList);
                        if (dynamicEntity!=null){
                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                            getHostView().setImageDrawable(drawable);
                            getHostView().startAnimation();
                        }else{
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            getHostView().setImageDrawable(drawable);
                            getHostView().startAnimation();
                        }
                    }

                    @Override
                    public void onError() {
                        try{
                            JSONObject dict = new JSONObject();
                            dict.put("type","onError");
                            JSONObject param = new JSONObject();
                            param.put("detail",dict);
                            if (_statechange){
                                fireEvent("statechange",param);
                            }
                        }catch (JSONException exception){
                            exception.printStackTrace();
                        }
                    }
                },true,null,null);
            }else{
                SVGAParser parser = new SVGAParser(getContext());
                JSONArray finalReplaceList = replaceList;
                // A path without "/" is treated as an asset name relative to the assets root.
                parser.decodeFromAssets(filePath, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADynamicEntity dynamicEntity = replaceResourceList(finalReplaceList);
                        if (dynamicEntity!=null){
                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                            getHostView().setImageDrawable(drawable);
                            getHostView().startAnimation();
                        }else{
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            getHostView().setImageDrawable(drawable);
                            getHostView().startAnimation();
                        }
                    }

                    @Override
                    public void onError() {
                        try{
                            JSONObject dict = new JSONObject();
                            dict.put("type","onError");
                            JSONObject param = new JSONObject();
                            param.put("detail",dict);
                            if (_statechange){
                                fireEvent("statechange",param);
                            }
                        }catch (JSONException exception){
                            exception.printStackTrace();
                        }
                    }
                },null);

            }
        }
    }
    @JSMethod(uiThread = true)
    public void pauseAnimation(){
        // Delegates directly to the host view; no event is built here, so a pause is reported only
        // through the callback's onPause.
        getHostView().pauseAnimation();
    }
    @JSMethod(uiThread = true)
    public void resumeAnimation(){
        // Resuming reuses startAnimation, since the host view is given no separate resume call
        // here.
        getHostView().startAnimation();
    }
    @JSMethod(uiThread = true)
    public void cancelAnimation(){
        // Stops through the host view. Whether the frame is cleared then depends on the view's own
        // settings, including the clearsAfterStop value passed in playAnimation.
        getHostView().stopAnimation();
    }
}
