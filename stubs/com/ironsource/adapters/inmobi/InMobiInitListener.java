// Stand-in for the ironSource / LevelPlay SDK (not served by Maven Central): told when the InMobi adapter has started.
package com.ironsource.adapters.inmobi;

public interface InMobiInitListener {
}
