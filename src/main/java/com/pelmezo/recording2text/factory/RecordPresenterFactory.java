package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.module.record.presenter.SharePresenter;
import com.pelmezo.recording2text.module.record.presenter.TextToPdfPresenter;
import com.pelmezo.recording2text.network.pdf.TextFileLoader;
import com.pelmezo.recording2text.common.rx.SubtitleMerger;

/**
 * Builds a SharePresenter via ViewFactory.createSharePdfPresenter, passing the PDF presenter,
 * merger and text loader through unchanged.
 */
public final class RecordPresenterFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static SharePresenter create(ViewFactory module, TextToPdfPresenter textToPdfPresenter,
      SubtitleMerger sp, TextFileLoader srcFileToTextRequest) {
    SharePresenter presenter = module.createSharePdfPresenter(textToPdfPresenter, sp, srcFileToTextRequest);
    OooOO0.OooO0OO.OooO_2.OooO0Oo(presenter);
    return presenter;
  }
}
