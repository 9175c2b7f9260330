/*
 * Base for request callbacks whose hooks do nothing by default. The constructor records the
 * subclass's type argument in dataType, which DefaultCallback uses to choose how a response body
 * is converted.
 */
package com.garlerel.android.okhttputil;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResultCallback<T> {

    public Type dataType;

    public ResultCallback() {
        dataType = getDataType(getClass());
    }

    /**
     * Only the direct superclass is read: new ResultCallback<User>(){} gives User, but a raw
     * subclass gives null, since Object has no generic superclass, and DefaultCallback then passes
     * the Response itself.
     */
    private static Type getDataType(Class<?> clazz) {
        Type type = null;
        Type superClass = clazz.getGenericSuperclass();
        if (!(superClass instanceof ParameterizedType)) {
            type = Object.class.getGenericSuperclass();
        } else {
            ParameterizedType parameterized = (ParameterizedType) superClass;
            type = parameterized.getActualTypeArguments()[0];
        }

        return type;
    }

    /**
     * 请求开始
     */
    public void onStart() {

    }

    /**
     * 请求结束 ， 不管成功与否都会调用
     */
    public void onFinish() {

    }

    /**
     * 请求出错
     */
    public void onFailure(Request request, Response response, IOException e) {

    }

    /**
     * 请求成功
     * @param data   当dataType为空或为Object时， 传递的是原始的Response对象； 为String时传递响应体字符串； 其他情况下，
     *               根据返回的实际内容用fastjson进行解析， 读取出错时调用onFailure回调
     *               如果希望此处解析为固定的数据结构，
     *               可以使用dataType = new TypeReference<ResultData<MyDTO>>(){}.getType();
     *               借助fastjson的TypeReference 得到type对象
     */
    public void onSuccess(Response response, T data) {

    }
}
