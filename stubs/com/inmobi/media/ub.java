// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): an ad view host.
package com.inmobi.media;

public class ub {
}
