package com.pelmezo.recording2text.factory;

import com.pelmezo.recording2text.common.rx.SubtitleMerger;

/**
 * Returns the SubtitleMerger produced by ViewFactory.createShareHelper.
 */
public final class SessionComponentFactory implements OooOO0o.OooO00o.oo0o0Oo {
  public static SubtitleMerger create(ViewFactory module) {
    SubtitleMerger merger = module.createShareHelper();
    OooOO0.OooO0OO.OooO_2.OooO0Oo(merger);
    return merger;
  }
}
