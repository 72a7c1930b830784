/*
 * Reuses AllianceActivity's screen unchanged, except that the title comes from the title extra and
 * the channel extra is passed to the fragment under the argument name channel.
 */
package com.solrirex.cps.activity;

/**
 * 联盟频道商品列表：title、channel（tb/jd…）；其余同联盟商品页
 */
public class AllianceListActivity extends AllianceActivity {

    @Override
    protected String getTitleKey() {
        return "title";
    }

    @Override
    protected String getArgumentKey() {
        return "channel";
    }

    @Override
    protected String getDataKey() {
        return "channel";
    }
}
