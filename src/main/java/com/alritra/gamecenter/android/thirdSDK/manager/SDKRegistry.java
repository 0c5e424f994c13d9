package com.alritra.gamecenter.android.thirdSDK.manager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The adapters registered for one kind of work: by name, or in a list when each of them takes
 * every call.
 */
public class SDKRegistry<T> {
    private final Map<String, T> named = new ConcurrentHashMap<>();
    private final List<T> all = new CopyOnWriteArrayList<>();

    public void regist(String name, T sdk) {
        named.put(name, sdk);
        regist(sdk);
    }

    public void regist(T sdk) {
        all.replaceAll(old -> old.getClass() == sdk.getClass() ? sdk : old);
        if (!all.contains(sdk)) {
            all.add(sdk);
        }
    }

    /**
     * The adapter registered under the name, null when there is none.
     */
    public T getSDK(String name) {
        return name == null ? null : named.get(name);
    }

    public List<T> getSDKs() {
        return all;
    }
}
