/*
 * Opens a tapped message-list row in the in-app web screen. The row's title becomes the page
 * title, and the row's url field is appended to a fixed server base address.
 */
package com.talberen.dustcatcher.ui.activity.home;

import android.view.View;

import com.talberen.dustcatcher.ui.activity.WebActivity;
import com.library.base.adapter.OnRecyclerItemListener;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.Ffa210449;

class MessageListItemListener implements OnRecyclerItemListener {
    final MessageListActivity messageListActivity;

    MessageListItemListener(MessageListActivity messageListActivity) {
        if (this == null) {
            Ffa210449.access$0();
        }
        Exist.started();
        this.messageListActivity = messageListActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (this == null) {
            Ffa210449.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // position indexes the activity's messageListAdapter, so it must be a valid row. The url
        // is joined by plain concatenation, so a url of notice/5.html yields the base followed
        // directly by notice/5.html.
        WebActivity.startThis(this.messageListActivity.getContext(), this.messageListActivity.messageListAdapter.getItem(position).getTitle(), "http://test.example:8089/" + this.messageListActivity.messageListAdapter.getItem(position).getUrl());
    }
}
