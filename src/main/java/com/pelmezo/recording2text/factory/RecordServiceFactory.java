/*
 * Builds a CloudUploadTaskModel by passing the context, use-case dispatcher and cloud repository
 * to the module's createTextRecordRepository. A null result makes Dagger's check throw a
 * NullPointerException.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import android.content.Context;

import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.repository.CloudRepository;
import com.pelmezo.recording2text.cloud.upload.CloudUploadTaskModel;

public final class RecordServiceFactory {
  public static CloudUploadTaskModel create(ViewFactory module, Context context,
      UseCaseDispatcher useCaseDispatcher, CloudRepository cloudRepository) {
    CloudUploadTaskModel model = module.createTextRecordRepository(context, useCaseDispatcher, cloudRepository);
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
