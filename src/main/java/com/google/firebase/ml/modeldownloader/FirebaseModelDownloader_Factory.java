/*
 * Builds FirebaseModelDownloader objects for the dependency-injection container from nine
 * providers, one for each constructor argument. The constructor, or the static create method, only
 * stores the providers. Each call to get then pulls one value from every provider, in constructor
 * order, and passes them to newInstance. newInstance calls the FirebaseModelDownloader constructor
 * directly, so callers that already hold the nine values can use it without any providers.
 */
package com.google.firebase.ml.modeldownloader;

import com.google.firebase.FirebaseOptions;
import com.google.firebase.ml.modeldownloader.dagger.internal.DaggerGenerated;
import com.google.firebase.ml.modeldownloader.dagger.internal.Factory;
import com.google.firebase.ml.modeldownloader.dagger.internal.Provider;
import com.google.firebase.ml.modeldownloader.dagger.internal.QualifierMetadata;
import com.google.firebase.ml.modeldownloader.dagger.internal.ScopeMetadata;
import com.google.firebase.ml.modeldownloader.internal.CustomModelDownloadService;
import com.google.firebase.ml.modeldownloader.internal.FirebaseMlLogger;
import com.google.firebase.ml.modeldownloader.internal.ModelFileDownloadService;
import com.google.firebase.ml.modeldownloader.internal.ModelFileManager;
import com.google.firebase.ml.modeldownloader.internal.SharedPreferencesUtil;

import java.util.concurrent.Executor;

/**
 * Two qualifiers are recorded because two bindings share the type Executor, and only the
 * Background and Blocking qualifiers tell the container which executor goes to which parameter.
 */
@DaggerGenerated
@QualifierMetadata({
  "com.google.firebase.annotations.concurrent.Background",
  "com.google.firebase.annotations.concurrent.Blocking"
})
@ScopeMetadata
public final class FirebaseModelDownloader_Factory implements Factory<FirebaseModelDownloader> {
  private final Provider<FirebaseOptions> firebaseOptionsProvider;

  private final Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider;

  private final Provider<ModelFileDownloadService> fileDownloadServiceProvider;

  private final Provider<CustomModelDownloadService> modelDownloadServiceProvider;

  private final Provider<ModelFileManager> fileManagerProvider;

  private final Provider<FirebaseMlLogger> eventLoggerProvider;

  // This and blockingExecutorProvider have the same type, so swapping them at a call site still
  // compiles but hands the downloader its executors in the wrong roles.
  private final Provider<Executor> bgExecutorProvider;

  private final Provider<Executor> blockingExecutorProvider;

  // Supplies the CustomModel.Factory that the downloader is given alongside its services.
  private final Provider<CustomModel.Factory> modelFactoryProvider;

  // No provider is called here, so no dependency is resolved until get runs; building the factory
  // itself cannot fail because of a missing dependency.
  public FirebaseModelDownloader_Factory(
      Provider<FirebaseOptions> firebaseOptionsProvider,
      Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider,
      Provider<ModelFileDownloadService> fileDownloadServiceProvider,
      Provider<CustomModelDownloadService> modelDownloadServiceProvider,
      Provider<ModelFileManager> fileManagerProvider,
      Provider<FirebaseMlLogger> eventLoggerProvider,
      Provider<Executor> bgExecutorProvider,
      Provider<Executor> blockingExecutorProvider,
      Provider<CustomModel.Factory> modelFactoryProvider) {
    this.firebaseOptionsProvider = firebaseOptionsProvider;
    this.sharedPreferencesUtilProvider = sharedPreferencesUtilProvider;
    this.fileDownloadServiceProvider = fileDownloadServiceProvider;
    this.modelDownloadServiceProvider = modelDownloadServiceProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.bgExecutorProvider = bgExecutorProvider;
    this.blockingExecutorProvider = blockingExecutorProvider;
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public FirebaseModelDownloader get() {
    // Each call to get invokes every provider's get exactly once, in parameter order. Whether the
    // downloader then receives new or shared service objects depends on how each provider is
    // bound, not on this method.
    return newInstance(
        firebaseOptionsProvider.get(),
        sharedPreferencesUtilProvider.get(),
        fileDownloadServiceProvider.get(),
        modelDownloadServiceProvider.get(),
        fileManagerProvider.get(),
        eventLoggerProvider.get(),
        bgExecutorProvider.get(),
        blockingExecutorProvider.get(),
        modelFactoryProvider.get());
  }

  // Static entry point that is equivalent to the constructor, so a factory can be wired without
  // naming the constructor.
  public static FirebaseModelDownloader_Factory create(
      Provider<FirebaseOptions> firebaseOptionsProvider,
      Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider,
      Provider<ModelFileDownloadService> fileDownloadServiceProvider,
      Provider<CustomModelDownloadService> modelDownloadServiceProvider,
      Provider<ModelFileManager> fileManagerProvider,
      Provider<FirebaseMlLogger> eventLoggerProvider,
      Provider<Executor> bgExecutorProvider,
      Provider<Executor> blockingExecutorProvider,
      Provider<CustomModel.Factory> modelFactoryProvider) {
    return new FirebaseModelDownloader_Factory(
        firebaseOptionsProvider,
        sharedPreferencesUtilProvider,
        fileDownloadServiceProvider,
        modelDownloadServiceProvider,
        fileManagerProvider,
        eventLoggerProvider,
        bgExecutorProvider,
        blockingExecutorProvider,
        modelFactoryProvider);
  }

  // The parameters are forwarded positionally, so their order must match the
  // FirebaseModelDownloader constructor. The two adjacent Executor parameters are the only pair
  // that the compiler cannot check against each other.
  public static FirebaseModelDownloader newInstance(
      FirebaseOptions firebaseOptions,
      SharedPreferencesUtil sharedPreferencesUtil,
      ModelFileDownloadService fileDownloadService,
      CustomModelDownloadService modelDownloadService,
      ModelFileManager fileManager,
      FirebaseMlLogger eventLogger,
      Executor bgExecutor,
      Executor blockingExecutor,
      CustomModel.Factory modelFactory) {
    return new FirebaseModelDownloader(
        firebaseOptions,
        sharedPreferencesUtil,
        fileDownloadService,
        modelDownloadService,
        fileManager,
        eventLogger,
        bgExecutor,
        blockingExecutor,
        modelFactory);
  }
}
