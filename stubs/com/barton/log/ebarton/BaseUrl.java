// Stand-in for the analytics SDK (com.barton.log): which of its collectors to send to.
package com.barton.log.ebarton;

public enum BaseUrl {
    INTERNAL
}
