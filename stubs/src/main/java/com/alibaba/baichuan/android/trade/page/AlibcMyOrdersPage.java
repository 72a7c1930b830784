// Stand-in for Alibaba Baichuan (com.alibaba.baichuan.android.trade.page): the signed-in account's orders; there is no account here.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {

    public AlibcMyOrdersPage(int status, boolean allOrder) {
    }

    @Override
    public String getUrl() {
        return null;
    }
}
