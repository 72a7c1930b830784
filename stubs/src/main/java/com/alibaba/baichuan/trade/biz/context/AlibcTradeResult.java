// Stand-in for Alibaba Baichuan (com.alibaba.baichuan.trade.biz.context): the result of a trade.
package com.alibaba.baichuan.trade.biz.context;

import java.util.ArrayList;
import java.util.List;

public class AlibcTradeResult {

    public PayResult payResult = new PayResult();

    public static class PayResult {
        public List<String> paySuccessOrders = new ArrayList<>();
    }
}
