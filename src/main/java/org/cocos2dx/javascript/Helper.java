/*
 * Class holding only a private static map of objects.
 */
package org.cocos2dx.javascript;

import java.util.Map;

public class Helper {

    private static Map<String, Object> mm;
}
