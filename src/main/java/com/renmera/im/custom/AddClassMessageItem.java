/*
 * Renders a custom chat message type inside the RongIM message list. isMessageViewType claims
 * every AddClassMessageContent, and the view holder inflates the add-class layout. Binding fills
 * in the title, the button text and an image, and picks the bubble background from the send
 * direction. Tapping the button opens the message's jump URL through UrlRouter, and
 * getSummarySpannable supplies the one-line preview text.
 */
package com.renmera.im.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.view.LKTextView;
import com.renmera.im.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class AddClassMessageItem extends BaseMessageItemProvider<AddClassMessageContent> {




    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        return ViewHolder.createViewHolder(viewGroup.getContext(), viewGroup, R.layout.im_item_message_add_class);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder viewHolder1, AddClassMessageContent addClassMessageContent, UiMessage uiMessage, int i, List<UiMessage> list, final IViewProviderListener<UiMessage> iViewProviderListener) {
        // Sent messages get the right-side bubble background; received messages, and any other
        // direction, get the default shape.
        if (uiMessage.getMessage().getMessageDirection().equals(Message.MessageDirection.SEND)) {
            viewHolder.itemView.setBackgroundResource(R.drawable.im_bg_item_shape_right);
        } else {
            viewHolder.itemView.setBackgroundResource(R.drawable.im_bg_item_shape);
        }
        viewHolder.setText(R.id.tv_add_class_title, addClassMessageContent.getTitle());
        LKTextView tvButton = (LKTextView) viewHolder.getView(R.id.lk_add_class_button);
        tvButton.setText(addClassMessageContent.getButton());
        ImageView ivContent = (ImageView) viewHolder.getView(R.id.iv_add_class_img_content);
        // Glide loads the image URI asynchronously and ties the request to the image view, so
        // rebinding the same view replaces the earlier load.
        Glide.with(ivContent).load(addClassMessageContent.getImageUri()).into(ivContent);
        tvButton.setOnClickListener((View v) -> {
            Tracker.onClick(v);
            // A null or empty jump URL leaves the button inert apart from analytics tracking.
            if (!TextUtils.isEmpty(addClassMessageContent.getJumpUrl())) {
                new UrlRouter(viewHolder.getContext()).router(addClassMessageContent.getJumpUrl());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof AddClassMessageContent;
    }

    @Override
    public Spannable getSummarySpannable(Context context, AddClassMessageContent addClassMessageContent) {
        // Fallback preview, meaning "you have a new message", used when the content is null or has
        // an empty title; otherwise the title itself becomes the summary.
        String content = "您有一条新消息";
        if (addClassMessageContent != null && !TextUtils.isEmpty(addClassMessageContent.getTitle())) {
            content = addClassMessageContent.getTitle();
        }
        return new SpannableString(content);
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, AddClassMessageContent addClassMessageContent, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Returns false for every tap on the message body; the only click action this provider
        // sets up is the button listener.
        return false;
    }

}
