package com.garlerel.h5frame.service;

import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.jscontext.Config;

import java.util.List;

/**
 * 原生代码扩展接口，用于扩展H5中可使用原生代码执行的具体功能
 */
public interface NativeService {
    /**
     * 该服务在JS上下文中的对象名称
     * @return
     */
    String getName();

    /**
     * 服务初始化操作
     * @param config
     */
    void init(Config config);

    /**
     * 获取服务中所有的ActivityResultHandler实例
     * @return
     */
    List<ActivityResultHandler> getActivityResultHandler();


    /**
     * H5事件触发
     * @param eventName 事件名称
     * @param arg 参数
     */
    void onEvent(String eventName, String arg);
}
