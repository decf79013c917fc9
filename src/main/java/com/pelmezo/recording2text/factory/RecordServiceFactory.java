package com.pelmezo.recording2text.factory;

import android.content.Context;

import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.repository.CloudRepository;
import com.pelmezo.recording2text.cloud.upload.CloudUploadTaskModel;

/**
 * Builds a CloudUploadTaskModel via ViewFactory.createTextRecordRepository and forwards the
 * dispatcher and repository unchanged.
 */
public final class RecordServiceFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static CloudUploadTaskModel create(ViewFactory module, Context context,
      UseCaseDispatcher useCaseDispatcher, CloudRepository cloudRepository) {
    CloudUploadTaskModel model = module.createTextRecordRepository(context, useCaseDispatcher, cloudRepository);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(model);
    return model;
  }
}
