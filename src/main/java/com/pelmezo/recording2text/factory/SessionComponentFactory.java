/*
 * Supplies the SubtitleMerger built by the module's createShareHelper, and throws a
 * NullPointerException on a null result. RecordPresenterFactory takes this type as its merger
 * argument.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.common.rx.SubtitleMerger;

public final class SessionComponentFactory {
  public static SubtitleMerger create(ViewFactory module) {
    SubtitleMerger merger = module.createShareHelper();
    Preconditions.checkNotNullFromProvides(merger);
    return merger;
  }
}
