/*
 * Stand-in for the Egret runtime engine, which is not served. It keeps the options, the loading view
 * and the runtime interfaces it is handed and makes a plain placeholder view. It runs no game script
 * and renders nothing: whoever plays the game script calls a registered interface by name through
 * callRuntimeInterface and reads what the app delivered back through getDelivered.
 */
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EgretGameEngine {
    private HashMap<String, Object> options;
    private View loadingView;
    private View engineView;
    private final HashMap<String, Object> runtimeInterfaces = new HashMap<String, Object>();
    private final List<String[]> delivered = new ArrayList<String[]>();

    public void game_engine_set_options(HashMap<String, Object> options) {
        this.options = options;
    }

    public void game_engine_set_loading_view(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setRuntimeInterface(String name, Object runtimeInterface) {
        runtimeInterfaces.put(name, runtimeInterface);
    }

    public void game_engine_init(Context context) {
        engineView = new View(context);
        engineView.setBackgroundColor(Color.rgb(0x20, 0x60, 0x30));
    }

    public View game_engine_get_view() {
        return engineView;
    }

    public void game_engine_onResume() {
    }

    public void game_engine_onPause() {
    }

    public void game_engine_onStop() {
    }

    /** The app calls the game script: kept in order for whoever plays the script. */
    public void callEgretInterface(String name, String parameter) {
        System.out.println("egret <- " + name + " " + parameter);
        delivered.add(new String[] { name, parameter });
    }

    /** The game script calls the app: the interface's callback(String), whose type is the app's own. */
    public void callRuntimeInterface(String name, String message) throws Exception {
        Object runtimeInterface = runtimeInterfaces.get(name);
        if (runtimeInterface == null) {
            throw new IllegalArgumentException("no runtime interface " + name);
        }
        Method callback = runtimeInterface.getClass().getMethod("callback", String.class);
        callback.setAccessible(true);
        callback.invoke(runtimeInterface, message);
    }

    public HashMap<String, Object> getOptions() {
        return options;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public List<String[]> getDelivered() {
        return delivered;
    }
}
