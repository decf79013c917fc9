/*
 * Builds the app's backend services and the repositories that use them. Each result comes from the
 * ServiceProvider singleton, from RetrofitServiceFactory or from SingleModule. Only
 * provideTranslateRepository takes arguments: the scheduler and response transformers and the
 * device info, which the caller supplies.
 */
package com.pelmezo.recording2text.di;

import com.pelmezo.recording2text.account.token.AccountInfoService;
import com.pelmezo.recording2text.api.service.UtmSourceApi;
import com.pelmezo.recording2text.repository.CloudRepository;
import com.pelmezo.recording2text.common.DeviceInfo;
import com.pelmezo.recording2text.factory.RetrofitServiceFactory;
import com.pelmezo.recording2text.factory.ServiceProvider;
import com.pelmezo.recording2text.network.repository.net.HttpRepository;
import com.pelmezo.recording2text.network.repository.net.SingleModule;
import com.pelmezo.recording2text.provider.rx.ResponseTransformer;
import com.pelmezo.recording2text.provider.rx.SchedulerTransformer;
import com.pelmezo.recording2text.translation.repository.TranslateRepository;

/**
 * Application-wide bindings of the graph: the backend services and the repositories built on
 * them. AppComponentImpl keeps one instance of each.
 */
public final class AppModule {

  public AccountInfoService provideAccountInfoService() {
    // The account service is created on the Retrofit instance for the base URL.
    return RetrofitServiceFactory.create(ServiceProvider.INSTANCE.getBaseUrlRetrofit());
  }

  public HttpRepository provideHttpRepository() {
    SingleModule module = SingleModule.INSTANCE;
    // All five services come from the same SingleModule instance and are passed in this order. The
    // order must match the parameters of provideUserRepository.
    return module.provideUserRepository(module.provideNormalService(), module.provideLocalService(),
        module.provideText2VoiceService(), module.provideOcpcService(), module.provideSpeakerService());
  }

  public TranslateRepository provideTranslateRepository(SchedulerTransformer schedulerTransformer,
      ResponseTransformer responseTransformer, DeviceInfo deviceInfo) {
    return new TranslateRepository(ServiceProvider.INSTANCE.createBaseUrlService(), schedulerTransformer,
        responseTransformer, deviceInfo);
  }

  public UtmSourceApi provideUtmSourceApi() {
    return ServiceProvider.INSTANCE.createOcpcService();
  }

  public CloudRepository provideCloudRepository() {
    // The cloud service is created first and then passed to the provider, which builds the
    // repository around it.
    return ServiceProvider.INSTANCE.createCloudRepository(ServiceProvider.INSTANCE.createCloudService());
  }
}
