// Stand-in for the InMobi SDK (not served by Maven Central): the SDK's ad configuration; none is kept.
package com.inmobi.commons.core.configs;

public class AdConfig {
}
