/*
 * Performs an AJAX request described by an AjaxRequestDto and reports the outcome as an
 * "event_ajax_request" HandlerCenter event, carrying the token, a flag and, on success, the
 * response DTO as JSON. run() uses the synchronous doRequest over HttpURLConnection, which fills
 * in the status, the first value of each header and the UTF-8 body. getRequestFormNet sends the
 * request through RequestHttp.h5Request instead. Both paths post the same event name and flag
 * values, but the callback path sets no headers and always reports status 200.
 */
package com.garlerel.h5frame.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.garlerel.h5frame.event.HandlerCenter;
import com.garlerel.h5frame.network.dto.AjaxRequestDto;
import com.garlerel.h5frame.network.dto.AjaxResponseDto;
import com.garlerel.h5frame.util.StringUtils;
import com.garlerel.remoteservice.RequestHttp;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RequestTask implements Runnable {

    AjaxRequestDto request;
    String token;

    public RequestTask(AjaxRequestDto request, String token) {
        this.request = request;
        this.token = token;
    }

    /**
     * Set by doRequest and disconnected by run once the request has finished or failed.
     */
    HttpURLConnection huc = null;

    @Override
    public void run() {
        HashMap data = new HashMap();
        data.put("token", token);
        // Only IOException is caught. Any other exception escapes run after the finally block, and
        // no event is posted.
        try {
            AjaxResponseDto response = doRequest();
            data.put("flag", "success");
            data.put("response", response);
        } catch (IOException e) {
            e.printStackTrace();
            data.put("flag", "fail");
        } finally {
            if (huc != null)
                huc.disconnect();
        }
        //触发事件
        HandlerCenter.createEvent("event_ajax_request", JSON.toJSONString(data));
    }

    public void getRequestFormNet() {
        final long startTime = System.currentTimeMillis();
        Log.i("WV", this.token + ":request:" + request.getUrl());
        Log.i("WV", this.token + ":body:" + request.getBody());
        // Only the URL, headers and body are passed here; request.getMethod() is not used on this
        // path.
        RequestHttp.h5Request(request.getUrl(), request.getRequestHeaders(), request.getBody(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HashMap data = new HashMap();
                data.put("token", token);
                data.put("flag", "fail");
                HandlerCenter.createEvent("event_ajax_request", JSON.toJSONString(data));

            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("WV", "调用h5request请求接口返回数据:" + response);
                HashMap data = new HashMap();
                data.put("token", token);
                try {
                    AjaxResponseDto responseDto = new AjaxResponseDto();
                    responseDto.setToken(token);
                    responseDto.setRequest(request);
                    // Status and content type are fixed because the callback delivers only the
                    // body string; failures arrive at onError instead.
                    responseDto.setStatusCode(200);
                    responseDto.setContentType(0);
                    responseDto.setContent(response);
                    Log.i("WV", token + ":response in " + (System.currentTimeMillis() - startTime) + ":" + responseDto.getContent());
                    data.put("flag", "success");
                    data.put("response", responseDto);
                } catch (Exception e) {
                    e.printStackTrace();
                    data.put("flag", "fail");
                }
                HandlerCenter.createEvent("event_ajax_request", JSON.toJSONString(data));
            }
        });

    }


    public AjaxResponseDto doRequest() throws IOException {
        Log.i("WV", "wdq doRequest");
        final long startTime = System.currentTimeMillis();
        Log.i("WV", this.token + ":request:" + request.getUrl());
        Log.i("WV", this.token + ":body:" + request.getBody());
        URL url = new URL(request.getUrl());
        huc = (HttpURLConnection) url.openConnection();
        // Method, timeouts and headers must all be set before the body is written or the status is
        // read, since either of those sends the request.
        huc.setRequestMethod(request.getMethod());
        huc.setConnectTimeout(10 * 1000);
        huc.setReadTimeout(10 * 1000);
        for (Map.Entry<String, String> en : request.getRequestHeaders().entrySet()) {
            huc.setRequestProperty(en.getKey(), en.getValue());
        }
        // A body is sent only when it is not blank, encoded as UTF-8; a blank body leaves doOutput
        // false.
        if (StringUtils.isNotBlank(request.getBody())) {
            huc.setDoOutput(true);
            OutputStreamWriter osw = new OutputStreamWriter(huc.getOutputStream(), "utf-8");
            osw.write(request.getBody());
            osw.flush();

        }
        AjaxResponseDto responseDto = new AjaxResponseDto();
        responseDto.setToken(this.token);
        responseDto.setRequest(this.request);
        // Reading the response code sends the request if no body was written, and waits for the
        // status within the 10-second read timeout.
        responseDto.setStatusCode(huc.getResponseCode());
        Map<String, List<String>> responseHeaders = huc.getHeaderFields();
        HashMap<String, String> headerMap = new HashMap<String, String>();
        // Only the first value of each header is kept, so if two Set-Cookie headers arrive, the
        // JSON carries just one. Headers with no values are dropped.
        for (Map.Entry<String, List<String>> en : responseHeaders.entrySet()) {
            if (en.getValue() != null && en.getValue().size() > 0) {
                headerMap.put(en.getKey(), en.getValue().get(0));
            }
        }
        responseDto.setHeaderJSON(JSON.toJSONString(headerMap));
        responseDto.setContentType(0);

        // For a status of 400 or above, HttpURLConnection.getInputStream throws, so readContent
        // fails and run reports "fail" without the status code.
        responseDto.setContent(readContent(huc));

        Log.i("WV", this.token + ":response in " + (System.currentTimeMillis() - startTime) + ":" + responseDto.getContent());
        return responseDto;
    }


    public static String readContent(HttpURLConnection connection) throws IOException {
        // Decodes the body as UTF-8 whatever charset the response declares. The loop ends when
        // read returns -1 at end of stream.
        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
        try {
            StringBuffer sb = new StringBuffer();
            char[] buffer = new char[1024];
            int len = 0;
            while ((len = br.read(buffer)) > 0) {
                sb.append(buffer, 0, len);
            }
            return sb.toString();
        } finally {
            if (br != null)
                br.close();
        }


    }
}
