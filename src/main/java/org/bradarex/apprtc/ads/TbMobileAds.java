/*
 * Sets up ad mediation from a JSON array of network entries. initialize parses it into
 * AdNetworkConfig records, orders them into the shared adNetworks list by their index, builds an
 * AdNetwork with an adapter-specific Bundle for each, and starts each adapter with an interstitial
 * configuration. Adapter callbacks record READY or NOT_READY in one shared TbInitializationStatus
 * and bump a static counter, and the caller's listener receives that status once every listed
 * network has reported. A null, empty or unparsable config, or an empty array, falls back to plain
 * MobileAds.initialize on a new thread. All state is static, so a new config replaces the previous
 * networks and statuses.
 */
package org.bradarex.apprtc.ads;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.ads.mediation.applovin.AppLovinMediationAdapter;
import com.google.ads.mediation.unity.UnityMediationAdapter;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TbMobileAds {
  private TbMobileAds() {
  }

  /**
   * The string from the last initialize call; a later call with an equal non-null string returns
   * at once, without touching state or calling the listener.
   */
  private static String lastConfig = null;

  /**
   * Shape of one element of the JSON array Gson reads; index is the 1-based position the network
   * takes in adNetworks.
   */
  public static class AdNetworkConfig {

    public static class AdUnitId {
      public String admobAdUnitId;
      public String networkAdUnitId;
    }

    public String name;
    public AdUnitId[] adUnitIds;
    public Integer index;
    public String accountId;
  }

  /**
   * One configured network, which doubles as the AdapterStatus stored under its adapterClass, so
   * two entries with the same name leave only the last status in the map.
   */
  public static class AdNetwork implements AdapterStatus {

    private final String accountId;
    public final String adapterClass;

    public AdNetwork(String adapterClass, String accountId, AdNetworkConfig.AdUnitId[] adUnitIds) {
      this.accountId = accountId;
      this.adapterClass = adapterClass;
      this.config = new Bundle();

      // The account id goes into the Bundle under the key the named adapter reads; a name matching
      // no constant gets an empty Bundle.
      if (adapterClass.equals(APPLOVIN_ADAPTER)) {
        this.config.putString("sdkKey", accountId);
      } else if (adapterClass.equals(INMOBI_ADAPTER)) {
        this.config.putString("accountid", accountId);
      } else if (adapterClass.equals(UNITY_ADAPTER)) {
        this.config.putString("gameId", accountId);
      } else if (adapterClass.equals(MINTEGRAL_ADAPTER)) {
        // Mintegral expects accountId as "app_id,app_key"; without a comma tokens[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] tokens = accountId.split(",");
        this.config.putString("app_id", tokens[0]);
        this.config.putString("app_key", tokens[1]);
      } else if (adapterClass.equals(ADMOB_ADAPTER)) {
        this.config.putString("accountid", accountId);
      }

      // adUnitIdsMap already exists here because field initializers run before the constructor
      // body. A repeated admobAdUnitId keeps the last networkAdUnitId, and a null adUnitIds array
      // throws NullPointerException.
      for (AdNetworkConfig.AdUnitId adUnitId : adUnitIds) {
        adUnitIdsMap.put(adUnitId.admobAdUnitId, adUnitId.networkAdUnitId);
      }
    }

    public final Bundle config;
    public State state = State.NOT_READY;
    Map<String, String> adUnitIdsMap = new HashMap<>();
    public Adapter adapter;

    @NonNull
    @Override
    public String getDescription() {
      return adapterClass;
    }

    @NonNull
    @Override
    public State getInitializationState() {
      return state;
    }

    @Override
    public int getLatency() {
      return 0;
    }
  }

  /**
   * Filled by initialize in index order and read by the completion counter; cleared for every new
   * config.
   */
  public static final List<AdNetwork> adNetworks = new ArrayList<>();
  private static final TbInitializationStatus initializationStatus = new TbInitializationStatus();
  public static final String INMOBI_ADAPTER = "InMobi";
  public static final String ADMOB_ADAPTER = "Admob";
  public static final String MINTEGRAL_ADAPTER = "Mintegral";
  public static final String UNITY_ADAPTER = "Unity";
  public static final String APPLOVIN_ADAPTER = "AppLovin";

  /**
   * Counts completion callbacks from every adapter and each network without one; the listener
   * fires when this equals adNetworks.size().
   */
  private static int noOfAdaptersInitializationCompleted = 0;

  /**
   * Maps a configured name to a new adapter instance; an unknown name yields null, which
   * initialize counts as an immediately completed network.
   */
  private static Adapter createAdNetworkAdapter(String adNetworkClass) {
    switch (adNetworkClass) {
      case INMOBI_ADAPTER:
        return new InMobiMediationAdapterCustom();
      case MINTEGRAL_ADAPTER:
        return new MintegralMediationAdapterCustom();
      case ADMOB_ADAPTER:
        return new AdmobAdapterCustom();
      case UNITY_ADAPTER:
        return new UnityMediationAdapter();
      case APPLOVIN_ADAPTER:
        return new AppLovinMediationAdapter();
    }

    return null;
  }

  public static void initialize(
    @NonNull final Context context,
    @NonNull final OnInitializationCompleteListener listener) {
    initialize(context, listener, null);
  }

  public static void initialize(
    @NonNull final Context context,
    @NonNull final OnInitializationCompleteListener listener,
    final String serializedConfig) {
    if (lastConfig != null && lastConfig.equals(serializedConfig)) {
      return;
    }
    lastConfig = serializedConfig;
    adNetworks.clear();
    initializationStatus.getAdapterStatusMap().clear();
    lastTriedAdNetworkIndex = -1;

    // Without a usable mediation config, fall back to plain MobileAds initialization.
    if (serializedConfig == null || serializedConfig.isEmpty()) {
      new Thread(() -> MobileAds.initialize(context, listener)).start();
      return;
    }


    AdNetworkConfig[] configs;
    try {
      configs = new Gson().fromJson(serializedConfig, AdNetworkConfig[].class);
    } catch (JsonSyntaxException e) {
      new Thread(() -> MobileAds.initialize(context, listener)).start();
      return;
    }

    if (configs == null || configs.length == 0) {
      new Thread(() -> MobileAds.initialize(context, listener)).start();
      return;
    }

    // Order the networks by their 1-based index.
    for (int i = 0; i < configs.length; i++) {
      // For each position i+1 the first entry with that index wins, so duplicate indexes keep only
      // the first, and an index that is null or outside 1..length is dropped. Example: indexes [2,
      // 1, 5] give position 1 then position 2 from the first two entries; 5 exceeds the length 3,
      // so that network is not added.
      for (int j = 0; j < configs.length; j++) {
        if (configs[j].index != null && configs[j].index == i + 1) {
          AdNetworkConfig config = configs[j];
          AdNetwork adNetwork = new AdNetwork(config.name, config.accountId, config.adUnitIds);
          adNetworks.add(adNetwork);
          break;
        }
      }
    }

    // Reset after the list is built and before any adapter starts, so this round's callbacks count
    // from zero against adNetworks.size().
    noOfAdaptersInitializationCompleted = 0;

    for (AdNetwork adNetwork : adNetworks) {
      adNetwork.adapter = createAdNetworkAdapter(adNetwork.adapterClass);

      // A network without an adapter counts as completed, so the listener still fires.
      if (adNetwork.adapter == null) {
        onAdNetworkInitializationCompleted(listener);
        continue;
      }

      // Failure and success both count toward completion; only the recorded state differs.
      // Networks without an adapter get no entry in the status map.
      final InitializationCompleteCallback callback = new InitializationCompleteCallback() {
        @Override
        public void onInitializationFailed(@NonNull String s) {
          adNetwork.state = AdapterStatus.State.NOT_READY;
          initializationStatus.setStatus(adNetwork.adapterClass, adNetwork);

          onAdNetworkInitializationCompleted(listener);
        }

        @Override
        public void onInitializationSucceeded() {
          adNetwork.state = AdapterStatus.State.READY;
          initializationStatus.setStatus(adNetwork.adapterClass, adNetwork);

          onAdNetworkInitializationCompleted(listener);
        }
      };

      // Each adapter is started with a single interstitial configuration carrying the Bundle built
      // in the AdNetwork constructor.
      List<MediationConfiguration> mediationConfigurations = Collections.singletonList(
        new MediationConfiguration(AdFormat.INTERSTITIAL, adNetwork.config));

      adNetwork.adapter.initialize(context, callback, mediationConfigurations);
    }

  }

  /**
   * Counts one more network as completed; the listener gets the shared status with the last one.
   */
  private static void onAdNetworkInitializationCompleted(OnInitializationCompleteListener listener) {
    noOfAdaptersInitializationCompleted++;
    // The equality test fires the listener once, when the last network reports. For example, with
    // three networks it fires on the third call.
    if (listener != null && noOfAdaptersInitializationCompleted == adNetworks.size()) {
      listener.onInitializationComplete(initializationStatus);
    }
  }

  public static int lastTriedAdNetworkIndex = -1;

  /**
   * Static bridges for the plain MobileAds initialization that initialize starts on its own thread.
   */
  public static void initializeMobileAdsWithListener(Context context, OnInitializationCompleteListener listener) {
    MobileAds.initialize(context, listener);
  }

  public static void initializeMobileAdsWithCallback(Context context, OnInitializationCompleteListener listener) {
    MobileAds.initialize(context, listener);
  }

  /**
   * Holds the live map that initialize clears and the callbacks fill; the listener receives this
   * same instance, not a copy.
   */
  public static class TbInitializationStatus implements InitializationStatus {
    private final Map<String, AdapterStatus> map = new HashMap<>();

    @NonNull
    @Override
    public Map<String, AdapterStatus> getAdapterStatusMap() {
      return map;
    }

    public void setStatus(String network, AdapterStatus state) {
      map.put(network, state);
    }
  }
}
