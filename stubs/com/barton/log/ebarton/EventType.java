// Stand-in for the analytics SDK (com.barton.log): the kinds of events.
package com.barton.log.ebarton;

public enum EventType {
    LOGIN,
    PAY
}
