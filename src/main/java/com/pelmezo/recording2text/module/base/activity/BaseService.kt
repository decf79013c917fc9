/*
 * Empty abstract Service base that adds no behaviour; subclasses implement everything.
 */
package com.pelmezo.recording2text.module.base.activity

import android.app.Service

abstract class BaseService : Service() {
}
