package com.pelmezo.recording2text.tracking.helpers

import com.pelmezo.recording2text.R

/**
 * The statistic name of a pay click from the VIP reminder: the reminder reports whether the
 * membership has not run out yet (about to expire) or has.
 */
fun getExpiredStatisticId(notExpired: Boolean): Int =
    if (notExpired) R.string.statistic_vip_reminder_expiring else R.string.statistic_vip_reminder_expired
