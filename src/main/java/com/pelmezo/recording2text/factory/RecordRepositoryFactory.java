package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.network.pdf.TextFileLoader;

/**
 * Returns the TextFileLoader from ViewFactory.createSrcFileToTextRequest.
 */
public final class RecordRepositoryFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static TextFileLoader create(ViewFactory module) {
    TextFileLoader loader = module.createSrcFileToTextRequest();
    OooOO0.OooO0OO.OooO_2.OooO0Oo(loader);
    return loader;
  }
}
