/*
 * Gives names to six HTTP status codes as int constants, so server responses can be compared by
 * name.
 */
package com.velvovex.redmine.domain.api.error;

public class ServerCode {
    //200
    public static final int OK = 200;

    //400
    public static final int BAD_REQUEST = 400;

    //404
    public static final int NOT_FOUND = 404;

    //401
    public static final int UNAUTHORIZED = 401;

    //403
    public static final int FORBIDDEN = 403;

    //500
    public static final int INTERNAL_SERVER_ERROR = 500;
}
