// Stand-in for Alibaba Baichuan (com.alibaba.baichuan.android.trade.page): a trade page.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    /** The page's web address, or null when it can only be shown for a signed-in account. */
    public abstract String getUrl();
}
