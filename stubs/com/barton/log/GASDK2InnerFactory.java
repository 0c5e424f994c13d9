// Stand-in for the analytics SDK (com.barton.log): it makes the tracker. Nothing is sent
// anywhere: each event is printed as "[gasdk] name {params}" and kept in EVENTS.
package com.barton.log;

import com.barton.log.builder.GAConfiguration;
import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;
import com.barton.log.logapi.IGASDK;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GASDK2InnerFactory {
    /**
     * Every event tracked in this process, oldest first.
     */
    public static final List<Event> EVENTS = new CopyOnWriteArrayList<>();

    public static class Event {
        public final EventType type;
        public final String name;
        /**
         * The configuration's common params, the user id once set, then the event's own.
         */
        public final Map<String, String> params;

        Event(EventType type, String name, Map<String, String> params) {
            this.type = type;
            this.name = name;
            this.params = params;
        }
    }

    public static IGASDK createGASDK(final GAConfiguration configuration) {
        System.out.println("[gasdk] created: " + configuration.baseUrl + " game " + configuration.gameId + " project "
                + configuration.projectId + " client " + configuration.clientId);
        return new IGASDK() {
            private String userId;

            @Override
            public void track(EventType type, String name, ParamsBuilder builder) {
                Map<String, String> params = new LinkedHashMap<>(configuration.commonParams);
                if (userId != null) {
                    params.put("user_id", userId);
                }
                params.putAll(builder.build());
                EVENTS.add(new Event(type, name, params));
                System.out.println("[gasdk] " + name + " " + params);
            }

            @Override
            public void setUserId(String id) {
                userId = id;
            }
        };
    }
}
