/*
 * Supplies the TextFileLoader made by the module's createSrcFileToTextRequest, and throws a
 * NullPointerException when it is null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.network.pdf.TextFileLoader;

public final class RecordRepositoryFactory {
  public static TextFileLoader create(ViewFactory module) {
    TextFileLoader loader = module.createSrcFileToTextRequest();
    Preconditions.checkNotNullFromProvides(loader);
    return loader;
  }
}
