/*
 * Reads the error text out of a JSON response body and, when there is one, shows it over the top
 * activity as a LoadingDialog2 message.
 */
package com.solrirex.cps.widget;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.solrirex.cps.application.OutSourseApp;

/**
 * 接口返回出错时，把返回里的 datas.error 提示给用户
 */
public class ResponseTipDialog {

    public static void show(String response) {
        String error = null;
        try {
            // Text that is not JSON throws JsonParseException, and a top level that is not an
            // object throws IllegalStateException. The catch below handles both and only logs
            // them.
            JsonElement datas = new JsonParser().parse(response).getAsJsonObject().get("datas");
            if (datas != null && datas.isJsonObject()) {
                JsonObject object = datas.getAsJsonObject();
                if (object.has("error") && !object.get("error").isJsonNull()) {
                    error = object.get("error").getAsString();
                }
            }
        } catch (JsonParseException | IllegalStateException e) {
            LogUtils.log("ResponseTipDialog", String.valueOf(e));
        }
        // Nothing is shown in any of these cases: datas is missing, datas is not an object, error
        // is null or JSON null, or error is an empty string.
        if (error != null && error.length() > 0) {
            new LoadingDialog2(OutSourseApp.getTopActivity()).showMessage(error, 3);
        }
    }
}
