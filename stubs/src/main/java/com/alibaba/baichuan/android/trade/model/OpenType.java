// Stand-in for Alibaba Baichuan (com.alibaba.baichuan.android.trade.model): how a trade page opens.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    H5
}
