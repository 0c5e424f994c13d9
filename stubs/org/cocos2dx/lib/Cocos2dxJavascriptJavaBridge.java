package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Cocos2d-x engine's script bridge. No script engine runs here: each script the
 * app hands to the game is printed and kept, in order, for the start and the tests to read.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> EVALUATED = new CopyOnWriteArrayList<>();

    public static int evalString(String script) {
        EVALUATED.add(script);
        System.out.println("[js] " + script);
        return 0;
    }
}
