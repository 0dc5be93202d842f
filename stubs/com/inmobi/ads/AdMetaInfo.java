// Stand-in for the InMobi SDK (not served by Maven Central): the metadata of a loaded ad; none is kept.
package com.inmobi.ads;

public final class AdMetaInfo {
}
