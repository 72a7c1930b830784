package com.solrirex.cps.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.MsgDesEntity;

import java.util.List;

/**
 * 信息
 */
public class MsgDesAdapter extends BaseRcvAdapter<MsgDesEntity.DatasEntity> {

    /**
     * This field is shared by the whole adapter and is overwritten on every bind, so the click
     * handlers copy its value when they are created and open their own row's URL.
     */
    private String url;

    public MsgDesAdapter(Context context, int layoutId, List<MsgDesEntity.DatasEntity> list) {
        super(context, layoutId, list);
    }

    @Override
    public void convert(ViewHolder holder, MsgDesEntity.DatasEntity entity) {
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.sdv_icon_des);
        simpleDraweeView.setImageURI(Uri.parse(entity.getFrom_member_avatar()));
        holder.setText(R.id.tv_time_msg_des, entity.getMessage_time());// 时间
        // Only messages that carry a link object get a click handler; others are set as plain
        // text and any handler left from a recycled row is removed.
        if (entity.getMessage_body_a() != null) {
            url = entity.getMessage_body_a().getUrl();
            final String linkUrl = url;
            TextView view = holder.getView(R.id.tv_cont_msg_des);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(linkUrl));
                    context.startActivity(intent);
                }
            });
            view.setText(buildLinkText(entity.getMessage_body(), entity.getMessage_body_a().getText()));
        } else {
            TextView view = holder.getView(R.id.tv_cont_msg_des);
            view.setOnClickListener(null);
            holder.setText(R.id.tv_cont_msg_des, entity.getMessage_body());
        }
    }

    /**
     * Colours and makes clickable the first occurrence of linkText within text. If linkText is
     * absent, indexOf returns -1 and setSpan throws for the negative start.
     */
    private SpannableString buildLinkText(String text, String linkText) {
        final String linkUrl = url;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(linkUrl));
                context.startActivity(intent);
            }
        };
        SpannableString spannableString = new SpannableString(text);
        int start = text.indexOf(linkText);
        int end = start + linkText.length();
        // INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start but not at its end.
        spannableString.setSpan(new ClickListenerSpan(clickListener), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#17A1E5")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
