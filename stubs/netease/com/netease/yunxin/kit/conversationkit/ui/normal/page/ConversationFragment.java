// Stand-in for the NetEase ConversationKit's ConversationFragment: the conversation list page, a plain
// fragment with a plain view.
package com.netease.yunxin.kit.conversationkit.ui.normal.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class ConversationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
