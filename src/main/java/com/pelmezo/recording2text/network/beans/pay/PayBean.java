package com.pelmezo.recording2text.network.beans.pay;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.pelmezo.recording2text.network.beans.translate.BaseResponse;

/**
 * The order that api/v4/payapporder returns: its number, the Alipay order string (paygateway) and,
 * for WeChat Pay, the fields of the pay request (payappurl).
 */
@Keep
public class PayBean extends BaseResponse {
    private String orderno;
    private String paygateway;
    private PayappurlBean payappurl;

    public String getOrderno() {
        return orderno;
    }

    public String getPaygateway() {
        return paygateway;
    }

    public PayappurlBean getPayappurl() {
        return payappurl;
    }

    /**
     * The fields of a WeChat Pay request, as WeChat's PayReq takes them.
     */
    @Keep
    public static class PayappurlBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private long timestamp;
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
