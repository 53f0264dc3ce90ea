/*
 * Two-method callback through which every loader reports parsed data or an error message.
 */
package com.fennotro.m.app.data.request;

public interface ResponseCallback
{

    public void onSuccess(Object object);

    public void onError(String msg);
}
