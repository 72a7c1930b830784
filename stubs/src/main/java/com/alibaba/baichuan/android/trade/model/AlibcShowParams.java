// Stand-in for Alibaba Baichuan (com.alibaba.baichuan.android.trade.model): how to show a trade page.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public AlibcShowParams(OpenType openType, boolean needClose) {
    }
}
