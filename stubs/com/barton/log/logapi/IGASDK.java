// Stand-in for the analytics SDK (com.barton.log): its tracker.
package com.barton.log.logapi;

import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;

public interface IGASDK {
    void track(EventType type, String name, ParamsBuilder params);

    void setUserId(String userId);
}
