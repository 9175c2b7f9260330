/*
 * Broadcasts string events to Android Handlers. Each event travels as a Message whose Bundle holds
 * an "event" string and a "data" string. Handlers join with reg and leave with unReg. createEvent
 * either sends the message to every registered handler or to one given handler. The registry is a
 * static set, so all callers in the process share it.
 */
package com.garlerel.h5frame.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashSet;

/**
 * Handler中心，用于事件分发
 */
public class HandlerCenter {

	/** 应用升级 */
	public static final String EVENT_APPLICATION_UPDATE = "event_application_update";

	/** 下载文件完成 */
	public static final String EVENT_DOWNLOAD_FILE_COMPLETE = "event_download_file_complete";

	
	/** WebView后退 */
	public static final String EVENT_WEBVIEW_BACK = "EVENT_WEBVIEW_BACK";
	
	/** WebView缩放*/
	public static final String EVENT_SET_WEBVIEW_ZOOM = "event_set_webview_zoom";
	
	/** WebView历史清除*/
	public static final String EVENT_WEBVIEW_HISTORY_CLEAR = "event_webview_history_clear";
	
	
	/** 向原生发送AJAX请求*/
	public static final String EVENT_AJAX_REQUEST = "event_ajax_request";
	
	
	/** 文件下载进度*/
	public static final String EVENT_URL_DOWNLOAD_PROGRESS = "EVENT_URL_DOWNLOAD_PROGRESS";
	
	
	/** APP下载开始*/
	public static final String EVENT_APP_DOWNLOAD_START = "event_app_download_start";
	
	/** APP下载进度*/
	public static final String EVENT_APP_DOWNLOAD_PROGRESS = "event_app_download_progress";
	
	/** 获取存储权限*/
	public static final String EVENT_GET_STORAGE_PERMISSION = "event_get_stroage_permission";

	/** 员工选择器框架事件*/
	public static final String EVENT_EMPLOYEE_SELECTOR = "EVENT_EMPLOYEE_SELECTOR";

	/** 显示社交分享事件*/
	public static final String EVENT_SHOW_SOCIAL_SHARE = "event_show_social_share";


	/**
	 * A handler registered twice is stored once, so a single unReg removes it.
	 */
	private static HashSet<Handler> handlers = new HashSet<Handler>();

	/**
	 * The template message m is never queued itself. With no handlers registered, the event is
	 * simply dropped.
	 */
	public static void createEvent(String event, String data) {
		Message m = new Message();
		Bundle bd = new Bundle();
		bd.putString("event", event);
		bd.putString("data", data);
		m.setData(bd);
		for (Handler h : handlers) {
			// A message can be queued once only: each handler gets its own copy.
			h.sendMessage(Message.obtain(m));
		}
	}

	/**
	 * Sends straight to the given handler, whether or not it is in the registry.
	 */
	public static void createEvent(Handler handler, String event, String data) {
		Message m = new Message();
		Bundle bd = new Bundle();
		bd.putString("event", event);
		bd.putString("data", data);
		m.setData(bd);
		handler.sendMessage(m);
	}

	public static void reg(Handler h) {
		handlers.add(h);
	}

	/**
	 * Removing a handler that was never registered does nothing.
	 */
	public static void unReg(Handler h) {
		handlers.remove(h);
	}
}
