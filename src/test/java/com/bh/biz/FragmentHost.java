package com.bh.biz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

/** The host of an older page that nothing in the tree hosts: the page set before the start is added in onCreate. */
public class FragmentHost extends FragmentActivity {
    public static Fragment page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(0x7f0b0001);
        setContentView(root);
        getSupportFragmentManager().beginTransaction().add(0x7f0b0001, page).commitNow();
    }
}
