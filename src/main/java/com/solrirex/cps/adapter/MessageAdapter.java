/*
 * Binds each message-list row: a type icon, the body text, the sender name and time, and the
 * sender's avatar loaded from its URL string.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.MessageListEntity;

import java.util.List;

public class MessageAdapter extends BaseRcvAdapter<MessageListEntity.DatasEntity> {


    public MessageAdapter(Context context, int layoutId, List<MessageListEntity.DatasEntity> list) {
        super(context, layoutId, list);
    }

    @Override
    public void convert(ViewHolder holder, MessageListEntity.DatasEntity entity) {
        // Types "0", "1" and "2" pick the private, system and message icons; any other type, or
        // null, leaves the icon a recycled row already had.
        String type = entity.getMessage_type();
        if ("0".equals(type)) {
            holder.setImageResource(R.id.iv_icon_nature_message, R.drawable.icon_news_privat);
        } else if ("1".equals(type)) {
            holder.setImageResource(R.id.iv_icon_nature_message, R.drawable.icon_news_system);
        }else if ("2".equals(type)) {
            holder.setImageResource(R.id.iv_icon_nature_message, R.drawable.icon_news_message);
        }
        TextView view =  holder.getView(R.id.tv_cont_message_des);
        view.setText(entity.getMessage_body());
        holder.setText(R.id.tv_title_message_des, entity.getFrom_member_name()).setText(R.id.tv_time_message_des, entity.getMessage_time());
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.sdv_icon_message);
        // The avatar string is turned into a Uri, which the SimpleDraweeView loads on its own.
        simpleDraweeView.setImageURI(Uri.parse(entity.getFrom_member_avatar()));
    }
}
