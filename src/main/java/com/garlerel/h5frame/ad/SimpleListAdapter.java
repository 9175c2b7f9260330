/*
 * Base list adapter that keeps a list of items and one row layout, inflating a row only when no
 * view is recycled and handing each row to a subclass's setData. A url-to-path map lets image
 * loads finish later: onUrlComplete stores the path and refreshes only for urls already in the
 * map, and setLst empties the map when it replaces the data.
 */
package com.garlerel.h5frame.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter{
    List<T> lst = new ArrayList<>();
    int resource=0;
    HashMap<String,String> imagePathMap=new HashMap<>();

    public SimpleListAdapter(Context ctx, int resource){
        this.resource=resource;
    }

    public List<T> getLst() {
        return lst;
    }

    public void setLst(List<T> lst) {
        imagePathMap.clear();
        this.lst = lst;
        this.notifyDataSetChanged();
    }

    /**
     * A url not already present as a key is ignored, so its entry must be added before the load
     * completes.
     */
    public void onUrlComplete(String url,String path){
        if(imagePathMap.containsKey(url)){
            imagePathMap.put(url,path);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int i) {
        return lst.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret=convertView;
        if(ret==null){
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            ret = li.inflate(this.resource, null);
        }

        setData(ret,this.lst.get(position));

        return ret;
    }

    protected abstract void setData(View view,T t);
}
