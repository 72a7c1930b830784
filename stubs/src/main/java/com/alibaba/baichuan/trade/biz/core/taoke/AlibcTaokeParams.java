// Stand-in for Alibaba Baichuan (com.alibaba.baichuan.trade.biz.core.taoke): affiliate parameters of a trade page.
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {
}
