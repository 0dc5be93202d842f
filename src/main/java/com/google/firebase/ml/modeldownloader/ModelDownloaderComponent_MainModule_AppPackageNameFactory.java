/*
 * Supplies the app's package name as a String binding qualified with javax.inject.Named, taken
 * from the application Context. get takes the Context from its provider and passes it to
 * appPackageName, which reads the name through PackageNames.get.
 */
package com.google.firebase.ml.modeldownloader;

import android.content.Context;

import com.google.firebase.ml.modeldownloader.dagger.internal.DaggerGenerated;
import com.google.firebase.ml.modeldownloader.dagger.internal.Factory;
import com.google.firebase.ml.modeldownloader.dagger.internal.Preconditions;
import com.google.firebase.ml.modeldownloader.dagger.internal.Provider;
import com.google.firebase.ml.modeldownloader.dagger.internal.QualifierMetadata;
import com.google.firebase.ml.modeldownloader.dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class ModelDownloaderComponent_MainModule_AppPackageNameFactory
    implements Factory<String> {
  private final Provider<Context> applicationContextProvider;

  public ModelDownloaderComponent_MainModule_AppPackageNameFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public String get() {
    return appPackageName(applicationContextProvider.get());
  }

  public static String appPackageName(Context applicationContext) {
    // checkNotNullFromProvides throws if PackageNames.get returns null, so anything injected with
    // this named String never receives null.
    return Preconditions.checkNotNullFromProvides(
        PackageNames.get(applicationContext));
  }

  public static ModelDownloaderComponent_MainModule_AppPackageNameFactory create(
      Provider<Context> applicationContextProvider) {
    return new ModelDownloaderComponent_MainModule_AppPackageNameFactory(applicationContextProvider);
  }
}
