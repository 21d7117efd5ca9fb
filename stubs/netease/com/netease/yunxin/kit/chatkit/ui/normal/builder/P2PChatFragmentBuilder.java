// Stand-in for the NetEase ChatKit's P2PChatFragmentBuilder: makes the one-to-one chat fragment.
package com.netease.yunxin.kit.chatkit.ui.normal.builder;

import androidx.fragment.app.Fragment;

import com.netease.yunxin.kit.chatkit.ui.normal.page.fragment.ChatP2PFragment;

public class P2PChatFragmentBuilder {
    public Fragment build() { return new ChatP2PFragment(); }
}
