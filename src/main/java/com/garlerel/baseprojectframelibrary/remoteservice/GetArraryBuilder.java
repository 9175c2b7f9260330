/*
 * Collects GET query parameters as an ordered list of key/value pairs rather than a map, so one
 * key can be added more than once. Both params and addParams feed that list. build appends the
 * list to the URL and then creates the request from the base builder's url, tag, params, headers
 * and id.
 */
package com.garlerel.baseprojectframelibrary.remoteservice;

import android.net.Uri;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.request.GetRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetArraryBuilder extends GetBuilder {

    private List<Param> paramList = new ArrayList<Param>();

    @Override
    public RequestCall build() {
        if (paramList.size() > 0) {
            // Uri.Builder encodes each pair, so "/list" with pairs (id,1) and (id,2) becomes
            // "/list?id=1&id=2".
            url = appendParams(url, paramList);
        }
        return new GetRequest(url, tag, params, headers, id).build();
    }

    protected String appendParams(String url, List<Param> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Param param : params) {
            builder.appendQueryParameter(param.key, param.val);
        }
        return builder.build().toString();
    }

    @Override
    public GetArraryBuilder params(Map<String, String> params) {
        // Pairs follow the iteration order of the map passed in, which depends on the map's type.
        Set<String> keys = params.keySet();
        for (String key : keys) {
            paramList.add(new Param(key, params.get(key)));
        }
        return this;
    }

    @Override
    public GetArraryBuilder addParams(String key, String val) {
        this.paramList.add(new Param(key,val));
        return this;
    }

    class Param {
        Param(String key, String val) {
            this.key = key;
            this.val = val;
        }

        String key;
        String val;
    }

}
