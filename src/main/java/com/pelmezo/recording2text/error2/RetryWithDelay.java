/*
 * RxJava retryWhen handler. When the source fails with an IOException it resubscribes after a
 * fixed delay, up to maxRetries times. Any other throwable, or an IOException past the limit, goes
 * on as the final error.
 */
package com.pelmezo.recording2text.error2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.pelmezo.recording2text.util.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements
    Function<Observable<? extends Throwable>, Observable<?>> {
  private final String tag = RetryWithDelay.class.getSimpleName();
    private final int maxRetries;
    private final long retryDelayMillis;
    /**
     * Kept on the instance and never reset, so one instance shares its limit across every
     * subscription that uses it.
     */
    private int retryCount = 0;
    private String logPrefix = "";

    public RetryWithDelay(final int maxRetries, final long retryDelayMillis,String logPrefix) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.logPrefix = logPrefix;
    }

    @Override
  public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
    return observable
        .flatMap(new Function<Throwable, Observable<?>>() {
          @Override
          public Observable<?> apply(Throwable throwable) throws Exception {
            Logger.logWtf(tag, logPrefix+" "+retryCount);
            if (throwable instanceof IOException) {
              Logger.logWtf(tag, logPrefix+" " + "IOException "+retryCount);
              // Pre-increment: with maxRetries 3, failures one to three retry, and the fourth
              // gives 4 <= 3, false.
              boolean shouldRetry = ++retryCount <= maxRetries;
              if (shouldRetry) {//需要重试，处理：返回delay
                // The timer's single emission is what tells retryWhen to resubscribe after the
                // delay.
                return Observable.timer(
                    retryDelayMillis,
                    TimeUnit.MILLISECONDS);
              }
            } else {
              Logger.logWtf(tag, logPrefix+" " + "not IOException "+retryCount);
            }
            // Returning the error ends the retry loop and passes the throwable downstream.
            return Observable.error(throwable);//不需要重试，处理：返回error
          }
        });
  }
}
