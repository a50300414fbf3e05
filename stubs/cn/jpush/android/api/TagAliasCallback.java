/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api): the answer to setting an alias
 * and tags (code 0 = done).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
