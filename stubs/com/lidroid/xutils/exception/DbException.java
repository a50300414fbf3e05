/* Stand-in for xUtils 2: the checked error of its database calls. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String msg) {
        super(msg);
    }
}
