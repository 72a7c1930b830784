/*
 * Forwards taps on a span's text range to a wrapped View.OnClickListener, so one listener serves
 * both spans and ordinary views.
 */
package com.solrirex.cps.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

class ClickListenerSpan extends ClickableSpan implements View.OnClickListener
{
    private final View.OnClickListener delegate;

    public ClickListenerSpan(View.OnClickListener delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View widget)
    {
        delegate.onClick(widget);
    }
}
