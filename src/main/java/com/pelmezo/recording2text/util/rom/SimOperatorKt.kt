/*
 * Maps the SIM's operator code to a carrier label through TelephonyManager. The result is "/" when
 * the SIM is not READY or the code matches no group. Absent or locked SIM states only write a
 * verbose log.
 */
package com.pelmezo.recording2text.util.rom

import android.content.Context
import android.telephony.TelephonyManager
import com.pelmezo.recording2text.util.Logger

/**
 *  获取运营商
 * 中国移动：46000
 * 中国移动：46002
 * 中国联通：46001
 * 中国电信：46003
 */
fun getCarrierName(context: Context):String{
    // Default result, kept for every state other than READY and for unmatched codes.
    var operatorStr = "/"
    val manager =  context .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // Read once before the state check, but used only in the READY branch.
    val simOperatorStr = manager.simOperator
    when(manager.simState){
        TelephonyManager.SIM_STATE_ABSENT -> {
            Logger.logVerbose("OperatorUtil", "没有Sim卡");
        }
        TelephonyManager.SIM_STATE_PIN_REQUIRED -> {
            Logger.logVerbose("OperatorUtil", "Sim卡状态锁定，需要PIN解锁");
        }
        TelephonyManager.SIM_STATE_PUK_REQUIRED -> {
            Logger.logVerbose("OperatorUtil", "Sim卡状态锁定，需要PUK解锁");
        }
        TelephonyManager.SIM_STATE_NETWORK_LOCKED -> {
            Logger.logVerbose("OperatorUtil", "需要网络PIN码解锁");
        }
        TelephonyManager.SIM_STATE_READY -> {
            // Several codes share one label: for example, "46007" yields the same label as
            // "46000". A code in no group leaves operatorStr as "/".
            when {
                "46001"==simOperatorStr || "46006"==simOperatorStr || "46009"==simOperatorStr -> operatorStr = "中国联通"
                "46000"==simOperatorStr || "46002"==simOperatorStr || "46004"==simOperatorStr || "46007"==simOperatorStr -> operatorStr = "中国移动"
                "46003"==simOperatorStr || "46005"==simOperatorStr || "46011"==simOperatorStr -> operatorStr = "中国电信"
                "46020"==simOperatorStr -> operatorStr = "中国铁通"
            }
        }
        // UNKNOWN, and any state not listed above, keeps the default.
        TelephonyManager.SIM_STATE_UNKNOWN -> {
        }
    }
    return  operatorStr
}
