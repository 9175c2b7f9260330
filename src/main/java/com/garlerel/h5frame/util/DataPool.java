/*
 * Holds responses matched to waiting callers by token, in a list shared between threads and
 * guarded by one lock. Producers add responses, and a consumer removes the first response whose
 * token equals its own. When the list is full, the oldest entries are dropped to make room.
 */
package com.garlerel.h5frame.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于缓存多个线程请求一系列请求数据的池
 * <p/>
 * ①线程启动请求并带上token '请求服务'
 * <br/>
 * ②线程睡眠
 * <br/>
 * ③消息回调入池 '本类'
 * <br/>
 * ④消息回调中唤醒对应线程并传参'本类'
 * <br/>
 * ⑤'请求服务'的线程服务调用本类方法得到返回数据并处理业务
 */
public abstract class DataPool<T extends TokenDto> {

    /**
     * 最大的缓存数量，默认1000条记录
     */
    public static final int MAX_DATA_LENGTH = 1000;

    /**
     * 数据池
     */
    private List<T> dataList = new ArrayList<>();

    private Object dataLock = new Object();

    /**
     * 添加一个数据
     *
     * @param resp 待添加的对象
     */
    public void addToPool(T resp) {
        // Eviction removes index 0, the oldest entry, so the size never exceeds MAX_DATA_LENGTH;
        // with 1000 entries present, adding one drops the first and leaves 1000.
        synchronized (dataLock) {
            while (dataList.size() >= MAX_DATA_LENGTH) {
                dataList.remove(0);
            }
            dataList.add(resp);
        }
    }

    /**
     * 取出数据并删除
     *
     * @param token 数据token
     * @return
     */
    public T popData(String token) {
        // This is a linear scan: with duplicate tokens, the earliest one added is returned first.
        // It returns null when nothing matches, and the token argument must not be null.
        synchronized (dataLock) {
            int idx = -1;
            for (int i = 0 ; i < dataList.size() ; i++) {
                if (token.equals(dataList.get(i).getToken())) {
                    idx = i;
                    break;
                }
            }
            if (idx < 0) {
                return null;
            }
            T resp = dataList.get(idx);
            dataList.remove(idx);
            return resp;
        }
    }

}
