package com.solrirex.cps.utilclasses;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.solrirex.cps.bean.OrderValuesEntity;
import com.solrirex.cps.util.JsonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The pay pages' bridge to WeChat in-app pay, added to a WebView as "wxpay_native".
 */
public class JavaScriptinterface {
    private Context context;

    /**
     * Pay requests are registered with the WeChat API from this context.
     */
    public JavaScriptinterface(Context context) {
        this.context = context;
    }

    /**
     * json holds the order's WeChat pay values: appid, partnerid, prepayid, package, noncestr,
     * timestamp and sign.
     */
    @JavascriptInterface
    public void pay(String json) {
        OrderValuesEntity.DatasEntity datas = JsonUtils.fromJson(json, OrderValuesEntity.DatasEntity.class);
        IWXAPI api = WXAPIFactory.createWXAPI(context, datas.getAppid());
        PayReq request = new PayReq();
        request.appId = datas.getAppid();
        request.partnerId = datas.getPartnerid();
        request.prepayId = datas.getPrepayid();
        request.packageValue = datas.getPackageX();
        request.nonceStr = datas.getNoncestr();
        request.timeStamp = datas.getTimestamp();
        request.sign = datas.getSign();
        api.sendReq(request);
    }
}
