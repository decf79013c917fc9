/*
 * Assembles a SharePresenter by handing the PDF presenter, subtitle merger and text loader, in
 * that order, to the module's createSharePdfPresenter. Dagger's null check throws a
 * NullPointerException if the module returns null.
 */
package com.pelmezo.recording2text.factory;

import dagger.internal.Preconditions;
import com.pelmezo.recording2text.module.record.presenter.SharePresenter;
import com.pelmezo.recording2text.module.record.presenter.TextToPdfPresenter;
import com.pelmezo.recording2text.network.pdf.TextFileLoader;
import com.pelmezo.recording2text.common.rx.SubtitleMerger;

public final class RecordPresenterFactory {
  public static SharePresenter create(ViewFactory module, TextToPdfPresenter textToPdfPresenter,
      SubtitleMerger sp, TextFileLoader srcFileToTextRequest) {
    SharePresenter presenter = module.createSharePdfPresenter(textToPdfPresenter, sp, srcFileToTextRequest);
    Preconditions.checkNotNullFromProvides(presenter);
    return presenter;
  }
}
