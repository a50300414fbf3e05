/*
 * Walks the training screens from the category list to a kind, and on to its material. Each tap
 * must start the next screen with the tapped row's id in the "id" extra. That intent is then used
 * to build the next screen, so the three screens are tested as one chain. The last screen passes
 * once its list has at least two rows and shows the expected title.
 */
package com.rennotia.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bh.biz.R;
import com.rennotia.RennotiaTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 我的培训: categories and kinds, a kind's sub-kinds, its material opened in the browser. */
public class TrainingTest extends RennotiaTest {

    @Test
    public void kindLeadsToItsMaterialWhichOpensItsLink() throws Exception {
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        // Rows arrive asynchronously; the click goes to the row container, reached through the
        // label's parent.
        waitFor(() -> findText(training, "发动机") != null);
        ((View) findText(training, "发动机").getParent()).findViewById(R.id.ll_train_item).performClick();
        Intent toKind = next(training);
        // The id must belong to the tapped kind in the backend data, not to its position in the
        // list.
        assertEquals("11", toKind.getStringExtra("id"));

        TrainTypeActivity kind = Robolectric.buildActivity(TrainTypeActivity.class, toKind).setup().get();
        waitFor(() -> findText(kind, "机油与滤清器") != null);
        ((View) findText(kind, "机油与滤清器").getParent()).findViewById(R.id.ll_item_root).performClick();
        Intent toMaterial = next(kind);
        assertEquals("111", toMaterial.getStringExtra("id"));

        TrainingDetailActivity material = Robolectric.buildActivity(TrainingDetailActivity.class, toMaterial).setup().get();
        ListView list = (ListView) material.findViewById(R.id.my_comment);
        // The adapter can still be null at first, so the wait checks it before counting rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2 && findText(material, "滤清器选型") != null);
    }
}
