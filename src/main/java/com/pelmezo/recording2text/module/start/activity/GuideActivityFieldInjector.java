/*
 * Stores the supplied OcpcReportUseCase in the userSourceOcpcReq field of a GuideActivity, so
 * dependency injection can set that field from outside the activity.
 */
package com.pelmezo.recording2text.module.start.activity;

import com.pelmezo.recording2text.account.token.OcpcReportUseCase;

public final class GuideActivityFieldInjector {
  public static void injectField(GuideActivity instance, OcpcReportUseCase guideActivityOcpcReportUseCase) {
    instance.userSourceOcpcReq = guideActivityOcpcReportUseCase;
  }
}
