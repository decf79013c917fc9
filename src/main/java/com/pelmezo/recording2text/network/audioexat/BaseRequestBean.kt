/*
 * Base for signed request beans: build() stamps the device id, a clock-adjusted timestamp and the
 * product info, then signs every non-null field. getMap reads field values by reflection, from the
 * runtime subclass up to this class, into a name-sorted map, so subclass fields join the signature
 * with no extra code. Call build() after setting a subclass's own fields, since later changes are
 * not covered by datasign.
 */
package com.pelmezo.recording2text.network.audioexat

import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.AppPreferences
import java.util.TreeMap

/**
 * DES: 基础请求对象
 * 其他请求都要继承这个
 */
open class BaseRequestBean {
    var productinfo: String? = null  // 流程校
    var clientip: String? = null  // 客户端ip
    var timestamp: Long? = null  // 时间
    var datasign: String? = null  // 签名
    var deviceid: String? = null  // 设备id

    fun build() {
        if (AppPreferences.getInstance().hasAgreedPolicy()) {
            // Set only once the policy is agreed; otherwise it keeps its old value, and a null id
            // is left out of the signed map.
            deviceid = ProjectUtil.getMD5(AppUtil.getAndroidID(AppContext.application) ?: "")
        }
        // Seconds, shifted by the stored clock offset: 1,700,000,000,123 ms with an offset of -5
        // gives 1,699,999,995.
        timestamp = System.currentTimeMillis() / 1000 + Global.timeDifference
        productinfo = Global.PRODUCT_INFO

        val map = getMap()
        // The old signature must not feed into the new one, which matters when build() runs more
        // than once.
        map.remove("datasign")
        datasign = ProjectUtil.getMD5(MD5Utils.appendArgumentMapToMd5String(map))
    }

    /**
     * 利用反射将基类和子类的所有属性装进map中
     */
    protected fun getMap(): MutableMap<String, Any> {
        // Sorted keys give the signing input a fixed order, whatever order the fields are declared
        // in.
        val map = TreeMap<String, Any> { s, s1 -> s.compareTo(s1) }
        try {
            var cls: Class<*>? = javaClass
            while (cls != null) {
                for (field in cls.declaredFields) {
                    field.isAccessible = true
                    val value = field.get(this)
                    value?.let {
                        val name = field.name
                        map[name] = value
                    }
                }
                // Stops here so the superclasses of this class are not walked.
                if (cls == BaseRequestBean::class.java) {
                    break
                }
                cls = cls.superclass
            }
        } catch (e: Exception) {
            // A reflection failure returns the fields gathered so far instead of aborting build().
            e.printStackTrace()
        }
        return map
    }
}
