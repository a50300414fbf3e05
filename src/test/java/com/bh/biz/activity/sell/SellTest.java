/*
 * Before each selling-screen test the session is reset and App.user becomes the first merchant in
 * backend.data's s_merchants array; find lets subclasses look records up in that same data.
 */
package com.bh.biz.activity.sell;

import com.bh.biz.App;
import com.bh.biz.BackendTest;
import com.bh.biz.domain.User;
import com.bh.biz.utils.Contonts;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;

/** Base of the selling screens' tests: the stand-in's merchant is the older App.user (as its login answers). */
public abstract class SellTest extends BackendTest {

    @Before
    public void loginOlder() {
        App.logout();
        // This is a static field, so it is cleared here to keep one test's list from reaching the
        // next.
        Contonts.senduserlist = null;
        App.user = new Gson().fromJson(backend.data.getAsJsonArray("s_merchants").get(0), User.class);
    }

    /**
     * Scans the named array in order and returns the first object whose field, read as a string,
     * equals value, or null when none matches.
     */
    protected JsonObject find(String section, String field, String value) {
        for (com.google.gson.JsonElement e : backend.data.getAsJsonArray(section)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
