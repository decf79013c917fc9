/*
 * Builds combined records on the IO dispatcher: each file item listed by FileItemDbUtil is paired
 * with the TransHistoryBean found under its file path, and the pair is written through
 * FileExtItemDbUtil. Only after the whole loop finishes does upgradeState become true, so
 * observers can wait for it before reading the combined data.
 */
package com.pelmezo.recording2text.module.start.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.FileItemDbUtil
import com.pelmezo.recording2text.function.db.utils.TransHistoryBeanDbUtil
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DbUpgradeViewModel : BaseViewModel() {
    val upgradeState = MutableLiveData<Boolean>()
    fun startDbUpgrade() {
        Logger.logVerbose("DbUpgradeViewModel", "doDbUpgradeRunnable");
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                Logger.logVerbose("DbUpgradeViewModel", "数据升级 开始");
                val fileItems = FileItemDbUtil.list()
                for (fileItem in fileItems) {
                    val fileExtItem = FileExtItem()
                    fileExtItem.setFileItem(fileItem)
                    val itemDataByFilePath =
                        TransHistoryBeanDbUtil.queryItemDataByFilePath(fileItem.filePath)
                    // File items with no history entry for their path are skipped and get no
                    // FileExtItem record.
                    if (itemDataByFilePath == null) {
                        continue
                    }
                    fileExtItem.setTransHistoryBean(itemDataByFilePath)
                    FileExtItemDbUtil.insertOrReplace(fileExtItem)
                    Logger.logVerbose("DbUpgradeViewModel", "数据升级中 " + fileExtItem);
                }
                Logger.logVerbose("DbUpgradeViewModel", "数据升级 结束");
            }
            // Runs after withContext returns, back on viewModelScope's main dispatcher, which
            // setting value requires.
            upgradeState.value = true
        }
    }
}
